/*
 * Copies the launch Intent's app name, ad unit ids and theme colors into Prefs, then initializes
 * both ad SDKs. It sets the shared status-folder paths in AppUtils according to API level, starts
 * the matching main screen and finishes itself. The order matters: extras are stored before the
 * status bar color is read back from Prefs, and the folder paths are set before the next screen
 * starts.
 */
package com.lorvono.wacleaner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvono.wacleaner.ui.android11.mainscreen.CleanerA11MainActivity;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import app.media.util.AppUtils;
import app.media.util.Prefs;

public class CleanerBaseActivity extends AppCompatActivity {

    /**
     * Set in onCreate to the application context, so it stays null until an instance of this
     * activity has been created.
     */
    public static Context appContext;

    /**
     * A missing string extra is stored as null, and a missing int extra is stored as 0.
     */
    private void storeIntentExtras() {

        String title = getIntent().getStringExtra("appName");
        Prefs.putValue("appNameFolder", title);

        String ad_b = getIntent().getStringExtra("admob_banner_id");
        String ad_i = getIntent().getStringExtra("admob_inter_id");
        String ad_n = getIntent().getStringExtra("admob_native_id");
        String ad_b1 = getIntent().getStringExtra("fb_banner_id");
        String ad_i1 = getIntent().getStringExtra("fb_init_id");
        String ad_n1 = getIntent().getStringExtra("fb_native_ads_id");

        Prefs.putValue("admob_banner_id", ad_b);
        Prefs.putValue("admob_inter_id", ad_i);
        Prefs.putValue("admob_native_id", ad_n);
        Prefs.putValue("fb_banner_id", ad_b1);
        Prefs.putValue("fb_init_id", ad_i1);
        Prefs.putValue("fb_native_ads_id", ad_n1);

        int themeColor = getIntent().getIntExtra("themeColor", 0);
        int themeDark = getIntent().getIntExtra("themeDark", 0);
        int statusBarColor = getIntent().getIntExtra("statusBarColor", 0);

        Prefs.putValue("themeColor", themeColor);
        Prefs.putValue("themeDark", themeDark);
        Prefs.putValue("statusBarColor", statusBarColor);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        appContext = getApplicationContext();
        // Must run before the next step, which reads statusBarColor back from Prefs.
        storeIntentExtras();

        AppUtils.setStatusBarColor(this, Prefs.getInt("statusBarColor"));

        //Init both FB and Admob (FB runs as Audience Network Ads)
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            // Empty callback, so nothing here waits for ad initialization to complete.
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        AudienceNetworkAds.initialize(this);
        AdSettings.addTestDevice("8def76d7-6110-466a-a4c1-b06e91f2b2f2");

        // SDK_INT above Q means API 30 or newer, where status files are read under Android/media
        // instead of the storage root.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            AppUtils.statusFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp/WhatsApp/Media/.Statuses/";
            AppUtils.statusBusinessFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/media/com.whatsapp.w4b/WhatsApp Business/Media/.Statuses/";

        } else {
            AppUtils.statusFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp/Media/.Statuses/";
            AppUtils.statusBusinessFolderPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/WhatsApp Business/Media/.Statuses/";
        }

        //Determine target activity based on API level of device
        Intent i = null;
        // Uses the same API threshold as the folder choice, so the newer screen always pairs with
        // the Android/media paths.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            i = new Intent(this, CleanerA11MainActivity.class);
        } else {
            i = new Intent(this, CleanerMainActivity.class);
        }

        //Start target activity and finish
        startActivity(i);
        // Removes this activity from the back stack, so Back from the main screen does not return
        // here.
        finish();
    }
}
