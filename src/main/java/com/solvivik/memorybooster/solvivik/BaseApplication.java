/*
 * Sets up process-wide state when the app starts. attachBaseContext installs MultiDex before
 * anything else runs. onCreate then stores this Application in static fields that several
 * activities read, initializes PrefManager and starts the AdMob and StartApp SDKs. Code that reads
 * getInstance() or those static context fields relies on onCreate having run first.
 */
package com.solvivik.memorybooster.solvivik;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

import com.lorvono.wacleaner.ui.CleanerBaseActivity;
import com.fancyclean.solvivik.memorybooster.R;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.ixvilor.statussaver.StatusSaverMainNewActivity;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.StartAppSDK;
import com.jallavo.activity.SubCategoryListActivity;

import app.prefs.core.store.PrefManager;

public class BaseApplication extends Application {

    /**
     * Assigned in onCreate and returned by getInstance, so it is null until the application has
     * been created.
     */
    private static BaseApplication sInstance;

    public static Application getInstance() {
        return sInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, so classes in secondary dex files
        // can load before onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        SubCategoryListActivity.instance = this;
        StatusSaverMainNewActivity.appContext = this;

        CleanerBaseActivity.appContext = this;
        PrefManager.init(getApplicationContext());

        // The completion listener is empty, so startup does not wait for ad initialization to
        // finish.
        MobileAds.initialize(BaseApplication.this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        StartAppSDK.init(BaseApplication.this, getString(R.string.start_app_key), false);
        StartAppSDK.setTestAdsEnabled(false);
        // Turns off StartApp's splash ad after the SDK has been initialized with the key from
        // resources.
        StartAppAd.disableSplash();
    }
}
