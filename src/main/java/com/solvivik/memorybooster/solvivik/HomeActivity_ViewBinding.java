/*
 * Wires HomeActivity to its layout. The constructor fills seven view fields of the activity and
 * attaches a debounced click listener to nine views. Every listener forwards to the activity's one
 * onViewClicked(View) method, which must tell the views apart by the clicked view. The clicked
 * views are also kept in this binding's fields so unbind can detach their listeners afterwards.
 * unbind clears target first, so a repeated call throws instead of running on nulls.
 */
package com.solvivik.memorybooster.solvivik;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fancyclean.solvivik.memorybooster.R;
import com.ramijemli.percentagechartview.PercentageChartView;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * One field per clicked view; these are read only in unbind, to remove the listeners.
   */
  private View txtBoostView;

  private View imgBatteryView;

  private View imgSystemView;

  private View ivRateView;

  private View ivShareView;

  private View linearWAStickersView;

  private View linearWAStatusSaverView;

  private View linearWACleanerView;

  private View imgCleanerView;

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    // txtBoost is both a bound field and a click target, so it is found once as a plain View and
    // then cast, rather than looked up twice.
    view = Utils.findRequiredView(source, R.id.txtBoost, "field 'txtBoost' and method 'onViewClicked'");
    // castView throws if the view found under txtBoost is not a TextView.
    target.txtBoost = Utils.castView(view, R.id.txtBoost, "field 'txtBoost'", TextView.class);
    txtBoostView = view;
    // The debouncing listener drops a click that arrives while a previous debounced click is still
    // pending, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Each of these field-only lookups needs the id to exist and the view to match the requested
    // type. Either miss throws during construction, before the remaining click listeners are set.
    target.txtPercentage = Utils.findRequiredViewAsType(source, R.id.txtPercentage, "field 'txtPercentage'", TextView.class);
    target.tvFreeRamTop = Utils.findRequiredViewAsType(source, R.id.tvFreeRamTop, "field 'tvFreeRamTop'", TextView.class);
    target.ivLabelNew = Utils.findRequiredViewAsType(source, R.id.ivLabelNew, "field 'ivLabelNew'", ImageView.class);
    target.tvUsedRamTop = Utils.findRequiredViewAsType(source, R.id.tvUsedRamTop, "field 'tvUsedRamTop'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", PercentageChartView.class);
    target.recyclerViewMoreApps = Utils.findRequiredViewAsType(source, R.id.recyclerViewMoreApps, "field 'recyclerViewMoreApps'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.imgBattery, "method 'onViewClicked'");
    imgBatteryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgSystem, "method 'onViewClicked'");
    imgSystemView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivRate, "method 'onViewClicked'");
    ivRateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivShare, "method 'onViewClicked'");
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearWAStickers, "method 'onViewClicked'");
    linearWAStickersView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearWAStatusSaver, "method 'onViewClicked'");
    linearWAStatusSaverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.linearWACleaner, "method 'onViewClicked'");
    linearWACleanerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.imgCleaner, "method 'onViewClicked'");
    imgCleanerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is saved in a local and cleared first; the fields below are nulled through the
    // saved reference.
    this.target = null;

    target.txtBoost = null;
    target.txtPercentage = null;
    target.tvFreeRamTop = null;
    target.ivLabelNew = null;
    target.tvUsedRamTop = null;
    target.progressBar = null;
    target.recyclerViewMoreApps = null;

    // Listeners come off the same nine views bound in the constructor. Every array element is
    // non-null after a constructor that finished without throwing.
    for (View view : new View[]{txtBoostView, imgBatteryView, imgSystemView, ivRateView, ivShareView,
        linearWAStickersView, linearWAStatusSaverView, linearWACleanerView, imgCleanerView}) {
      view.setOnClickListener(null);
    }
  }
}
