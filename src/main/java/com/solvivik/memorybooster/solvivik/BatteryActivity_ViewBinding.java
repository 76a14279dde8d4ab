/*
 * Connects BatteryActivity's annotated fields and click handlers to the views of an inflated
 * layout. The constructor looks up each required id, casts the view to the field's type and stores
 * it on target. It wires btnOptimize to onClickOptimized and imgBack to goBack through debouncing
 * listeners, and unbind reverses all of this. unbind may run only once, because it clears target
 * and throws if called again.
 */
package com.solvivik.memorybooster.solvivik;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.fanrunqi.waveprogress.WaveProgressView;

import com.fancyclean.solvivik.memorybooster.R;
import com.loopeer.shadow.ShadowView;
import com.scwang.wave.MultiWaveHeader;

import eo.view.batterymeter.BatteryMeterView;

import uk.co.barbuzz.beerprogressview.BeerProgressView;

public class BatteryActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null as the marker that the bindings are already
   * cleared.
   */
  private BatteryActivity target;

  /**
   * The click views are kept only so unbind can detach their listeners.
   */
  private View btnOptimizeView;
  private View imgBackView;

  /**
   * The layout must contain every id looked up here; a missing one makes the lookup throw, with
   * the quoted text naming the field or method that needed it.
   */
  public BatteryActivity_ViewBinding(final BatteryActivity target, View source) {
    this.target = target;

    View view;
    target.beerProgressView = Utils.findRequiredViewAsType(source, R.id.beerProgressView, "field 'beerProgressView'", BeerProgressView.class);
    target.waveProgress = Utils.findRequiredViewAsType(source, R.id.waveProgress, "field 'waveProgress'", WaveProgressView.class);
    target.tvHealth = Utils.findRequiredViewAsType(source, R.id.tvHealth, "field 'tvHealth'", TextView.class);
    target.tvVolt = Utils.findRequiredViewAsType(source, R.id.tvVolt, "field 'tvVolt'", TextView.class);
    target.tvTemp = Utils.findRequiredViewAsType(source, R.id.tvTemp, "field 'tvTemp'", TextView.class);
    target.txtCapacity = Utils.findRequiredViewAsType(source, R.id.txtCapacity, "field 'txtCapacity'", TextView.class);
    // btnOptimize is both a bound field and a click target, so it is looked up once, then cast and
    // given a listener.
    view = Utils.findRequiredView(source, R.id.btnOptimize, "field 'btnOptimize' and method 'onClickOptimized'");
    target.btnOptimize = Utils.castView(view, R.id.btnOptimize, "field 'btnOptimize'", TextView.class);
    btnOptimizeView = view;
    // The debouncing listener collapses rapid repeated clicks, so a quick double tap reaches
    // onClickOptimized once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOptimized();
      }
    });
    target.tvBatteryLevel = Utils.findRequiredViewAsType(source, R.id.tvBatteryLevel, "field 'tvBatteryLevel'", TextView.class);
    target.batteryMeter = Utils.findRequiredViewAsType(source, R.id.batteryMeter, "field 'batteryMeter'", BatteryMeterView.class);
    target.txtBatteryPercentage = Utils.findRequiredViewAsType(source, R.id.txtBatteryPercentage, "field 'txtBatteryPercentage'", TextView.class);
    target.waveHeader = Utils.findRequiredViewAsType(source, R.id.waveHeader, "field 'waveHeader'", MultiWaveHeader.class);
    target.tvOptimizing = Utils.findRequiredViewAsType(source, R.id.tvOptimizing, "field 'tvOptimizing'", TextView.class);
    target.cardViewOptimize = Utils.findRequiredViewAsType(source, R.id.cardViewOptimize, "field 'cardViewOptimize'", ShadowView.class);
    // imgBack has no field in the activity; only its view is kept here for its listener.
    view = Utils.findRequiredView(source, R.id.imgBack, "method 'goBack'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goBack();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable while its fields are cleared after this.target
    // has been set to null.
    BatteryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beerProgressView = null;
    target.waveProgress = null;
    target.tvHealth = null;
    target.tvVolt = null;
    target.tvTemp = null;
    target.txtCapacity = null;
    target.btnOptimize = null;
    target.tvBatteryLevel = null;
    target.batteryMeter = null;
    target.txtBatteryPercentage = null;
    target.waveHeader = null;
    target.tvOptimizing = null;
    target.cardViewOptimize = null;

    // Removing the listeners stops the views from calling back into the unbound activity.
    btnOptimizeView.setOnClickListener(null);
    btnOptimizeView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
