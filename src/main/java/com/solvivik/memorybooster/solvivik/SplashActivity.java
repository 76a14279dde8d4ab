/*
 * Startup screen that requests the push token and begins loading an app-open ad. Unless a
 * notification redirects elsewhere, it asks the ad manager to show the ad after a three-second
 * delay. When launched with notificationType "101" and a non-empty redirect_app_package_name
 * extra, it opens that package through AppUtils and finishes at once. Otherwise notificationType,
 * or "" when absent, is passed on to HomeActivity.
 */
package com.solvivik.memorybooster.solvivik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import butterknife.ButterKnife;

import app.ads.AppOpenAdManager;
import app.ads.AppUtils;

import com.fancyclean.solvivik.memorybooster.R;
import com.google.firebase.messaging.FirebaseMessaging;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * Splash screen that opens HomeActivity only from the ad callbacks: dismissed, failed to show, or
 * not shown (no ad available).
 */
public class SplashActivity extends Activity implements AppOpenAdManager.AdCallback {
    /**
     * Starts empty, so HomeActivity receives "" when the launch intent carries no notificationType
     * extra.
     */
    String notificationType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spalsh_activity);
        ButterKnife.bind(this);
        fetchPushToken();
        // This activity is passed both as the context and, since it implements AdCallback, as the
        // receiver of the ad outcome. Loading begins here, before the delayed showAd call below.
        AppOpenAdManager appOpenAdManager = new AppOpenAdManager(this, this);
        appOpenAdManager.loadAd();
        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("notificationType")) {
                notificationType = getIntent().getExtras().getString("notificationType");
                if (notificationType.length() > 0 && notificationType.equals("101")) {
                    if (getIntent().hasExtra("redirect_app_package_name")) {
                        String redirectAppPackageName = getIntent().getExtras().getString("redirect_app_package_name");
                        if (redirectAppPackageName != null && redirectAppPackageName.length() > 0) {
                            AppUtils.openApp(this, redirectAppPackageName);
                            // Returning skips the delayed showAd, so neither an ad nor
                            // HomeActivity follows a redirect.
                            finish();
                            return;
                        }
                    }

                }
            }
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // A splash the user already left opens nothing.
                if (!isFinishing()) appOpenAdManager.showAd();
            }
        }, 3000L);
    }

    private void openHomeActivity() {
        // finish removes the splash from the back stack, so Back from HomeActivity does not return
        // here.
        startActivity(new Intent(SplashActivity.this, HomeActivity.class).putExtra("notificationType", notificationType));
        finish();
    }

    private void fetchPushToken() {
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                // A failed token request is ignored, and startup continues regardless.
                if (!task.isSuccessful()) {
                    return;
                }
                // Fetch the current messaging token
                String token = task.getResult();
            }
        });
    }

    @Override
    public void onAdDismissed() {
        openHomeActivity();
    }

    @Override
    public void onAdFailedToShow() {
        openHomeActivity();
    }

    @Override
    public void onAdNotShown() {
        openHomeActivity();
    }
}
