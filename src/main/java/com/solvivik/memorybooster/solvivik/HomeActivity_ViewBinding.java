package com.solvivik.memorybooster.solvivik;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.b.b_2;
import butterknife.b.c_2;

import com.fancyclean.solvivik.memorybooster.R;
import com.ramijemli.percentagechartview.PercentageChartView;

/**
 * Binds HomeActivity's layout to its fields. Every clickable view here goes to the same
 * onViewClicked, so that handler has to tell them apart by the view it receives.
 */
public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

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
    // txtBoost is both a field and a click target. The view found here is reused for the field and
    // the listener, and the description string names both uses.
    view = c_2.b(source, R.id_2.txtBoost, "field 'txtBoost' and method 'onViewClicked'");
    target.txtBoost = c_2.a(view, R.id_2.txtBoost, "field 'txtBoost'", TextView.class);
    txtBoostView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    // The field txtPercentage is filled from the txtPercentage2 id, not txtPercentage, so renaming
    // the id in the layout breaks this binding.
    target.txtPercentage = c_2.c(source, R.id_2.txtPercentage2, "field 'txtPercentage'", TextView.class);
    target.tvFreeRamTop = c_2.c(source, R.id_2.tvFreeRamTop, "field 'tvFreeRamTop'", TextView.class);
    target.ivLabelNew = c_2.c(source, R.id_2.ivLabelNew, "field 'ivLabelNew'", ImageView.class);
    target.tvUsedRamTop = c_2.c(source, R.id_2.tvUsedRamTop, "field 'tvUsedRamTop'", TextView.class);
    target.progressBar = c_2.c(source, R.id_2.progressBar, "field 'progressBar'", PercentageChartView.class);
    // recyclerViewMoreApps comes from the plain recyclerView id.
    target.recyclerViewMoreApps = c_2.c(source, R.id_2.recyclerView, "field 'recyclerViewMoreApps'", RecyclerView.class);
    // From here on the views are click-only. No field on target holds them, and only the private
    // view fields of this class keep a reference.
    view = c_2.b(source, R.id_2.imgBattery, "method 'onViewClicked'");
    imgBatteryView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    view = c_2.b(source, R.id_2.imgSystem, "method 'onViewClicked'");
    imgSystemView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    view = c_2.b(source, R.id_2.ivRate, "method 'onViewClicked'");
    ivRateView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    view = c_2.b(source, R.id_2.ivShare, "method 'onViewClicked'");
    ivShareView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    view = c_2.b(source, R.id_2.linearWAStickers, "method 'onViewClicked'");
    linearWAStickersView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    view = c_2.b(source, R.id_2.linearWAStatusSaver, "method 'onViewClicked'");
    linearWAStatusSaverView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    view = c_2.b(source, R.id_2.linearWACleaner, "method 'onViewClicked'");
    linearWACleanerView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
    view = c_2.b(source, R.id_2.imgCleaner, "method 'onViewClicked'");
    imgCleanerView = view;
    view.setOnClickListener(new b_2() {
      @Override
      public void a(View v) {
        target.onViewClicked(v);
      }
    });
  }
}
