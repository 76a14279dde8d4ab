package com.solvivik.memorybooster.solvivik;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.fancyclean.solvivik.memorybooster.R;
import com.solvivik.memorybooster.custombottombar.BubbleTabBar;

/**
 * Binds CPUMainActivity's layout: fills bubbleTabBar and mViewPager from source and sends clicks
 * on both ivBack and ivCopy to the one onViewClicked, which has to tell them apart by the view it
 * receives.
 */
public class CPUMainActivity_ViewBinding implements Unbinder {
  private CPUMainActivity target;

  private View ivBackView;

  private View ivCopyView;

  public CPUMainActivity_ViewBinding(final CPUMainActivity target, View source) {
    this.target = target;

    View view;
    target.bubbleTabBar = c_2.c(source, R.id_2.bubbleTabBar, "field 'bubbleTabBar'", BubbleTabBar.class);
    target.mViewPager = c_2.c(source, R.id_2.pager, "field 'mViewPager'", ViewPager.class);
    view = c_2.b(source, R.id_2.ivBack, "method 'onViewClicked'");
    ivBackView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    view = c_2.b(source, R.id_2.ivCopy, "method 'onViewClicked'");
    ivCopyView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
  }
}
