/*
 * Connects CPUMainActivity to its inflated layout. The constructor looks up the tab bar and view
 * pager into the activity's fields. It sends clicks on the back and copy views to the activity's
 * single onViewClicked handler, which must tell them apart by the view it receives. unbind undoes
 * this and may run only once.
 */
package com.solvivik.memorybooster.solvivik;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fancyclean.solvivik.memorybooster.R;
import com.solvivik.memorybooster.custombottombar.BubbleTabBar;

public class CPUMainActivity_ViewBinding implements Unbinder {
  private CPUMainActivity target;

  /**
   * Kept only so unbind can detach this view's click listener later.
   */
  private View ivBackView;

  private View ivCopyView;

  public CPUMainActivity_ViewBinding(final CPUMainActivity target, View source) {
    this.target = target;

    View view;
    target.bubbleTabBar = Utils.findRequiredViewAsType(source, R.id.bubbleTabBar, "field 'bubbleTabBar'", BubbleTabBar.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    // A required lookup throws an exception naming the described field or method if the id is not
    // found under source.
    view = Utils.findRequiredView(source, R.id.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivCopy, "method 'onViewClicked'");
    ivCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CPUMainActivity target = this.target;
    // A second unbind call lands here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bubbleTabBar = null;
    target.mViewPager = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivCopyView.setOnClickListener(null);
    ivCopyView = null;
  }
}
