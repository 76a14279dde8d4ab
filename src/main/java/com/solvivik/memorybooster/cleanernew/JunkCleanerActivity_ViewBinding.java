/*
 * Wires a JunkCleanerActivity's view fields to views found by id in a source view, and routes
 * clicks on three views to the activity's onViewClicked. The constructor fills the fields and
 * attaches debounced listeners. It keeps each clickable view in its own field so unbind can detach
 * that listener later. unbind nulls every bound field and listener and then clears the target, so
 * a second call throws IllegalStateException.
 */
package com.solvivik.memorybooster.cleanernew;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fancyclean.solvivik.memorybooster.R;

public class JunkCleanerActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null at the end of unbind; that null is what makes a repeated unbind fail.
   */
  private JunkCleanerActivity target;

  /**
   * Kept only so unbind can remove the click listener; tvCleanUp, imgBack and tvClean each have
   * one such field.
   */
  private View tvCleanUpView;

  private View imgBackView;

  private View tvCleanView;

  public JunkCleanerActivity_ViewBinding(final JunkCleanerActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, when the id is absent from
    // source or the view has another type.
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tvSize, "field 'tvSize'", TextView.class);
    target.recylerView = Utils.findRequiredViewAsType(source, R.id.recylerView, "field 'recylerView'", RecyclerView.class);
    // The lookup is split into findRequiredView and castView so the raw view can also receive the
    // click listener.
    view = Utils.findRequiredView(source, R.id.tvCleanUp, "field 'tvCleanUp' and method 'onViewClicked'");
    target.tvCleanUp = Utils.castView(view, R.id.tvCleanUp, "field 'tvCleanUp'", TextView.class);
    tvCleanUpView = view;
    // DebouncingOnClickListener passes a click on to doClick but ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivScanning = Utils.findRequiredViewAsType(source, R.id.ivScanning, "field 'ivScanning'", ImageView.class);
    target.relativeProgress = Utils.findRequiredViewAsType(source, R.id.relativeProgress, "field 'relativeProgress'", LinearLayout.class);
    target.relativeMainInfo = Utils.findRequiredViewAsType(source, R.id.relativeMainInfo, "field 'relativeMainInfo'", RelativeLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvSizeSelectedFiles = Utils.findRequiredViewAsType(source, R.id.tvSizeSelectedFiles, "field 'tvSizeSelectedFiles'", TextView.class);
    target.relativeCleaning = Utils.findRequiredViewAsType(source, R.id.relativeCleaning, "field 'relativeCleaning'", LinearLayout.class);
    target.ivCleaning = Utils.findRequiredViewAsType(source, R.id.ivCleaning, "field 'ivCleaning'", ImageView.class);
    target.flAdplaceholder = Utils.findRequiredViewAsType(source, R.id.fl_adplaceholder, "field 'flAdplaceholder'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.imgBack, "field 'imgBack' and method 'onViewClicked'");
    target.imgBack = Utils.castView(view, R.id.imgBack, "field 'imgBack'", ImageView.class);
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.relativeNativeStartApp = Utils.findRequiredViewAsType(source, R.id.relativeNativeStartApp, "field 'relativeNativeStartApp'", RelativeLayout.class);
    // tvClean gets a listener but no field in the activity, so tvCleanView holds the only
    // reference to it here.
    view = Utils.findRequiredView(source, R.id.tvClean, "method 'onViewClicked'");
    tvCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    JunkCleanerActivity target = this.target;
    // Guards against unbinding twice, since target is cleared as the last step.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");


    target.tvSize = null;
    target.recylerView = null;
    target.tvCleanUp = null;
    target.ivScanning = null;
    target.relativeProgress = null;
    target.relativeMainInfo = null;
    target.progressBar = null;
    target.tvSizeSelectedFiles = null;
    target.relativeCleaning = null;
    target.ivCleaning = null;
    target.flAdplaceholder = null;
    target.imgBack = null;
    target.relativeNativeStartApp = null;

    // Removing the listeners stops the views holding the anonymous classes that reference the
    // activity.
    tvCleanUpView.setOnClickListener(null);
    tvCleanUpView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
    tvCleanView.setOnClickListener(null);
    tvCleanView = null;

    this.target = null;
  }
}
