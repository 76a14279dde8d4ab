/*
 * Displays live battery status and runs a timed optimizing animation, with ads placed around it.
 * onCreate binds the views and calls setupBatteryInfo, which registers batteryReceiver for
 * ACTION_BATTERY_CHANGED and reads the sticky intent; every later broadcast goes through
 * updateBatteryUi. startOptimizing unregisters the receiver, and scheduleOptimizeEnd re-registers
 * it through setupBatteryInfo three seconds later, so the two steps must stay paired. On back, a
 * loaded rewarded interstitial is shown and the activity finishes however that ad ends.
 */
package com.solvivik.memorybooster.solvivik;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fanrunqi.waveprogress.WaveProgressView;

import com.fancyclean.solvivik.memorybooster.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;
import com.loopeer.shadow.ShadowView;
import com.scwang.wave.MultiWaveHeader;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;

import app.ads.AdBannerHelper;
import app.ads.AppPrefKeys;
import app.config.PrefsHelper;
import app.toast.core.ui.widget.KToast;

import eo.view.batterymeter.BatteryMeterView;

import uk.co.barbuzz.beerprogressview.BeerProgressView;

/**
 * Shows battery level, health, temperature, voltage and capacity. The first tap on Optimize goes
 * through an interstitial ad before the optimizing animation starts. After that,
 * AppPrefKeys.isBatteryOptimized is true and later taps start optimizing directly.
 */
public class BatteryActivity extends Activity {

	@BindView(R.id.beerProgressView) BeerProgressView beerProgressView;
	@BindView(R.id.waveProgress) WaveProgressView waveProgress;
	@BindView(R.id.tvHealth) TextView tvHealth;
	@BindView(R.id.tvVolt) TextView tvVolt;
	@BindView(R.id.tvTemp) TextView tvTemp;
	@BindView(R.id.txtCapacity) TextView txtCapacity;
	@BindView(R.id.btnOptimize) TextView btnOptimize;
	@BindView(R.id.tvBatteryLevel) TextView tvBatteryLevel;
	@BindView(R.id.batteryMeter) BatteryMeterView batteryMeter;
	@BindView(R.id.txtBatteryPercentage) TextView txtBatteryPercentage;
	@BindView(R.id.waveHeader) MultiWaveHeader waveHeader;
	@BindView(R.id.tvOptimizing) TextView tvOptimizing;
	@BindView(R.id.cardViewOptimize) ShadowView cardViewOptimize;

	/**
	 * Holds the last value getBatteryCapacity computed; if the reflective lookup throws, the
	 * previous value (null at first) is returned unchanged.
	 */
	String capacity;
	String healthStatus;
	String temperature;
	String voltage;
	/**
	 * Hex color applied to the Optimize button text once optimization is done.
	 */
	String optimizedColor = "#30d4e6";

	/**
	 * The sticky ACTION_BATTERY_CHANGED intent returned by registerReceiver, read at once for
	 * level and health before any broadcast arrives.
	 */
	Intent batteryIntent;

	IntentFilter intentFilter;

	int batteryLevel;
	/**
	 * True from startOptimizing until the delayed end in scheduleOptimizeEnd; while it is set,
	 * onBackPressed refuses to leave and shows a wait toast.
	 */
	boolean isOptimizing = false;
	String batteryLevelText;

	AdBannerHelper adHelper;
	InterstitialAd interstitialAd;
	StartAppAd startAppAd;
	RewardedInterstitialAd rewardedInterstitialAd;
	/**
	 * StartApp display listener used by onClickOptimized; closing the ad marks optimization done
	 * and starts the animation.
	 */
	AdDisplayListener adListener;

	/**
	 * Registered in setupBatteryInfo and unregistered by startOptimizing and onDestroy; it hands
	 * ACTION_BATTERY_CHANGED intents to updateBatteryUi.
	 */
	private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context ctxt, Intent intent) {
			if (intent.getAction().equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) {
				updateBatteryUi(intent);
			}
		}
	};

	/**
	 * Requests a fresh AdMob interstitial and rewarded interstitial, takes a StartApp ad from
	 * adHelper and builds its listener. adHelper must already exist, which onCreate ensures by
	 * creating it before calling this. It runs again after each interstitial is dismissed, so a
	 * new one is ready for the next tap.
	 */
	private void loadAds() {
		InterstitialAd.load(this, PrefsHelper.getString("admob_inter_id"),
				new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						// A null field makes onClickOptimized fall back to StartApp or start
						// optimizing directly.
						interstitialAd = null;
					}

					@Override
					public void onAdLoaded(InterstitialAd ad) {
						interstitialAd = ad;
						// Attaching the callback on load is what later reloads ads and starts the
						// animation when the ad closes.
						setInterstitialCallback(ad);
					}
				});

		// The rewarded ad id comes from a string resource, while the interstitial id is read from
		// PrefsHelper.
		RewardedInterstitialAd.load(this, getString(R.string.admob_reward_interstitial),
				new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
					@Override
					public void onAdFailedToLoad(LoadAdError loadAdError) {
						Log.d("=====", "RewardedInterstitialAd : onAdFailedToLoad");
					}

					@Override
					public void onAdLoaded(RewardedInterstitialAd ad) {
						rewardedInterstitialAd = ad;
						Log.d("====", "RewardedInterstitialAd : onAdLoaded");
						setRewardedInterstitialCallback(rewardedInterstitialAd);
					}
				});

		startAppAd = adHelper.loadStartAppAd();
		adListener = new AdDisplayListener() {
			@Override
			public void adHidden(Ad ad) {
				AppPrefKeys.isBatteryOptimized = true;
				startOptimizing();
			}

			@Override
			public void adClicked(Ad ad) {

			}

			@Override
			public void adDisplayed(Ad ad) {

			}

			@Override
			public void adNotDisplayed(Ad ad) {

			}
		};
	}

	/**
	 * Each call registers batteryReceiver again. This works at both call sites: onCreate registers
	 * it the first time, and the delayed call in scheduleOptimizeEnd only follows startOptimizing,
	 * which unregistered it.
	 */
	private void setupBatteryInfo() {
		intentFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		batteryIntent = registerReceiver(batteryReceiver, intentFilter);
		beerProgressView.setBubbleColor(ContextCompat.getColor(this, R.color.colorBlue));
		beerProgressView.setMax(100);
		beerProgressView.setAmplitude(4);

		waveProgress.setMaxProgress(100);
		// The level extra defaults to -1 when absent. EXTRA_SCALE is not read, so the level is
		// used directly as a percentage of a fixed maximum of 100.
		batteryLevel = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

		// The beer view is always filled to 100, whatever the battery level.
		beerProgressView.setBeerProgress(100);

		waveProgress.setCurrent(batteryLevel, String.valueOf(batteryLevel) + "%");
		waveProgress.setText("#ffffff", 100);
		waveProgress.setWaveColor("#FF4081");
		updateBatteryHealth(batteryIntent);
		updateBatteryUi(batteryIntent);


		DisplayMetrics metrics = new DisplayMetrics();

		getWindowManager().getDefaultDisplay().getMetrics(metrics);

	}

	/**
	 * Dismissal and failure to show take the same path, reloading ads and starting the animation
	 * on the UI thread. onClickOptimized has already set isBatteryOptimized before showing this
	 * ad.
	 */
	private void setInterstitialCallback(InterstitialAd interstitialAd) {

		interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				loadAds();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						startOptimizing();
					}
				});

			}

			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				// A failed show is treated like a dismissal, so the user still reaches the
				// optimizing animation.
				onAdDismissedFullScreenContent();
			}

			@Override
			public void onAdShowedFullScreenContent() {

			}
		});

	}

	/**
	 * This ad always closes the activity: both dismissal and failure to show call finish, as does
	 * the reward listener in onBackPressed.
	 */
	private void setRewardedInterstitialCallback(RewardedInterstitialAd rewardedAd) {
		rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
			@Override
			public void onAdDismissedFullScreenContent() {
				Log.d("====", "onAdDismissedFullScreenContent");
				finish();
			}

			@Override
			public void onAdFailedToShowFullScreenContent(AdError adError) {
				Log.d("=====", "onAdFailedToShowFullScreenContent");
				finish();
			}

			@Override
			public void onAdShowedFullScreenContent() {
				Log.d("=====", "onAdShowedFullScreenContent");
			}
		});
	}

	private void updateBatteryUi(Intent batt_info) {

		batteryLevel = batt_info.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);

		txtBatteryPercentage.setText(" " + String.valueOf(batteryLevel) + "%");
		batteryMeter.setChargeLevel(batteryLevel);

		// Boundaries for the meter color: 20 is low, 21–50 is medium and 51 and above is green, so
		// 15 is low, 35 medium and 75 green; a missing level (-1) falls into the low branch.
		if (batteryLevel > 20 && batteryLevel <= 50) {
			batteryMeter.setColor(getResources().getColor(R.color.medium_battery));
		} else if (batteryLevel > 50) {
			batteryMeter.setColor(getResources().getColor(R.color.ic_green));
		} else if (batteryLevel <= 20) {
			batteryMeter.setColor(getResources().getColor(R.color.low_battery));
		}

		// set visibility
		if (batteryLevel < 90) {
			// The Optimize card is offered only below 90%. Once isBatteryOptimized is true, the block
			// below hides it again at any level.
			cardViewOptimize.setVisibility(View.VISIBLE);
		} else {
			cardViewOptimize.setVisibility(View.GONE);
		}
		// optimization already done: show the finished state
		if (AppPrefKeys.isBatteryOptimized) {
			btnOptimize.setClickable(false);
			btnOptimize.setText(getResources().getString(R.string.str_battery_optimizeDone));
			btnOptimize.setTextColor(Color.parseColor(optimizedColor));
			tvBatteryLevel.setVisibility(View.VISIBLE);
			tvBatteryLevel.setText(batteryLevelText);
			btnOptimize.setBackgroundColor(Color.parseColor("#00000000"));
			beerProgressView.setVisibility(View.VISIBLE);
			waveHeader.setVisibility(View.GONE);
			tvOptimizing.setVisibility(View.VISIBLE);
			btnOptimize.setVisibility(View.VISIBLE);
			cardViewOptimize.setVisibility(View.GONE);
			tvOptimizing.setText(getString(R.string.str_battery_optimizeDone));
			tvOptimizing.setTextColor(getResources().getColor(R.color.colorBlue));
			isOptimizing = false;
		}
	}

	/**
	 * Reads the platform's hidden PowerProfile class by reflection: it constructs it with this
	 * context and calls getAveragePower("battery.capacity"). The boxed result is unboxed to double
	 * and then truncated to a whole number.
	 */
	public String getBatteryCapacity() {
		Object powerProfile = null;
		final String POWER_PROFILE_CLASS = "com.android.internal.os.PowerProfile";
		try {
			// If construction fails, powerProfile stays null and the invoke below throws into
			// its catch.
			powerProfile = Class.forName(POWER_PROFILE_CLASS)
					.getConstructor(Context.class).newInstance(this);
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			double batteryCapacity = (double) Class
					.forName(POWER_PROFILE_CLASS)
					.getMethod("getAveragePower", String.class)
					.invoke(powerProfile, "battery.capacity");
			// Keeps the whole mAh, so 3000.0 becomes "3000" and 12000.0 becomes "12000".
			capacity = String.valueOf((int) batteryCapacity);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return capacity;

	}

	/**
	 * Maps EXTRA_HEALTH to a label. A code that matches none of the checks, including the -1
	 * default, leaves healthStatus at its previous value.
	 */
	public void updateBatteryHealth(Intent batt_info) {
		int health = batt_info.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
		if (health == BatteryManager.BATTERY_HEALTH_COLD) {
			healthStatus = "Cold";
		}
		if (health == BatteryManager.BATTERY_HEALTH_DEAD) {
			healthStatus = "Dead";
		}
		if (health == BatteryManager.BATTERY_HEALTH_GOOD) {
			healthStatus = "Good";
		}
		if (health == BatteryManager.BATTERY_HEALTH_OVERHEAT) {
			healthStatus = "Over Heat";
		}
		if (health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) {
			healthStatus = "Over Voltage";
		}

		if (health == BatteryManager.BATTERY_HEALTH_UNKNOWN) {
			healthStatus = "Unknown";
		}

		if (health == BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE) {
			healthStatus = "Unspecified";
		}
		// Temperature arrives in tenths of a degree Celsius and voltage in millivolts, or in volts
		// on some devices. For example, 312 is shown as "31°C", 85 as "8°C", 4123 as "4.1V" and 4
		// as "4.0V".
		temperature = String.valueOf(batt_info.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0));
		voltage = String.valueOf(batt_info.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0));
		tvHealth.setText(healthStatus);
		tvTemp.setText(Integer.parseInt(temperature) / 10 + "\u00B0C");
		int millivolts = Integer.parseInt(voltage);
		// Readings below 1000 are treated as volts and scaled to millivolts. The integer division
		// by 100 truncates before the division by 10.0, so the value is cut down to one decimal
		// rather than rounded; for example, 4199 is shown as 4.1V.
		if (millivolts < 1000) millivolts *= 1000;
		voltage = String.valueOf(millivolts / 100 / 10.0);
		tvVolt.setText(voltage + "V");
		// The capacity is looked up by reflection again on every health update, that is, on each
		// setupBatteryInfo call.
		txtCapacity.setText((getBatteryCapacity() + " mAh"));
	}

	/**
	 * Removes the banner, then runs the same back logic as the system back key.
	 */
	@OnClick(R.id.imgBack) void goBack() {
		adHelper.destroyAdView();
		onBackPressed();
	}

	public void scheduleOptimizeEnd() {
		// The Handler posts to the looper of the calling thread, here the main thread. After 3000
		// ms it ends the optimizing state, re-registers the receiver and refreshes the UI.
		new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						isOptimizing = false;
						// The flag is set before setupBatteryInfo, so the updateBatteryUi call it
						// triggers draws the finished state and clears isOptimizing again.
						AppPrefKeys.isBatteryOptimized = true;
						setupBatteryInfo();
					}
				}, 3000);

	}

	/**
	 * Switches the screen to the running state. Unregistering the receiver stops a battery
	 * broadcast from redrawing the card or the finished state during the three-second run;
	 * scheduleOptimizeEnd restores it.
	 */
	void startOptimizing() {
		isOptimizing = true;
		waveHeader.setVisibility(View.VISIBLE);
		btnOptimize.setVisibility(View.GONE);
		cardViewOptimize.setVisibility(View.GONE);
		tvOptimizing.setVisibility(View.VISIBLE);
		btnOptimize.setClickable(false);
		btnOptimize.setText(getResources().getString(R.string.str_battery_optimizing));
		btnOptimize.setTextColor(Color.parseColor("#383737"));
		waveProgress.setCurrent(0, getResources().getString(R.string.str_battery_wait));

		unregisterReceiver(batteryReceiver);

		scheduleOptimizeEnd();
	}

	void showToast(String content, Drawable icon) {
		KToast.makeText(getApplicationContext(), content, icon, 1).show();
	}

	/**
	 * Three outcomes: a wait toast while optimizing, the rewarded ad if one has loaded, or a
	 * normal back otherwise.
	 */
	@Override
	public void onBackPressed() {
		if (isOptimizing) {
			showToast(getResources().getString(R.string.please_wait), getResources().getDrawable(R.drawable.ic_toast_warning));
		} else {
			if (rewardedInterstitialAd != null) {
				rewardedInterstitialAd.show(this, new OnUserEarnedRewardListener() {
					@Override
					public void onUserEarnedReward(RewardItem rewardItem) {
						Log.d("===", "onUserEarnedReward");
						finish();
					}
				});
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * After the first completed optimization, taps go straight to the animation. Otherwise the
	 * order is: the AdMob interstitial if loaded, then StartApp if ready, then an immediate start.
	 * In the fallback path, the flag is set later by scheduleOptimizeEnd.
	 */
	@OnClick(R.id.btnOptimize) public void onClickOptimized() {
		if (AppPrefKeys.isBatteryOptimized) {
			startOptimizing();
		} else {
			if (interstitialAd != null) {
				// The flag is set before showing so that a later tap skips the ad, even though the
				// animation starts only from the interstitial callback.
				AppPrefKeys.isBatteryOptimized = true;
				interstitialAd.show(this);
			} else {
				if (startAppAd.isReady()) {
					startAppAd.showAd(adListener);
				} else {
					startOptimizing();
				}
			}
		}
	}

	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.battery_activity);
		ButterKnife.bind(this);
		setupBatteryInfo();

		// Created after setupBatteryInfo but before loadAds, which calls adHelper.loadStartAppAd.
		adHelper = new AdBannerHelper(this);
		adHelper.loadAdMobBanner();

		loadAds();
	}

	@Override
	protected void onDestroy() {
		// Guarded because the receiver may already be unregistered, for example when the activity
		// is destroyed during the three-second optimizing window, in which case unregisterReceiver
		// throws IllegalArgumentException.
		try {
			unregisterReceiver(batteryReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
}
