/*
 * Caches one app-open ad and shows it on request, reporting the outcome through AdCallback. The
 * load callback is asynchronous, and showAd can only display an ad after loadAd has stored one;
 * until then showAd reports onAdNotShown. A dismissal or a failed show drops the cached ad, so the
 * caller must call loadAd again before the next showing. isShowing is static, so it is shared by
 * every manager in the process.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;

import com.fancyclean.solvivik.memorybooster.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.appopen.AppOpenAd;

public class AppOpenAdManager {

    /**
     * showAd casts this to Activity, so it must be an Activity whenever showAd is called.
     */
    private Context context;
    AdCallback callback;

    private AppOpenAd.AppOpenAdLoadCallback loadCallback;


    private AppOpenAd appOpenAd = null;

    /**
     * Set only once the SDK reports the ad on screen, and cleared on dismissal. While it is set,
     * showAd on any instance refuses.
     */
    private static boolean isShowing = false;

    public AppOpenAdManager(Context context, AdCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadAd() {
        // Skips the request while an unused ad is cached, so repeated calls do not replace it.
        if (isAdAvailable()) return;

        loadCallback = new AppOpenAd.AppOpenAdLoadCallback() {

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
            }

            @Override
            public void onAdLoaded(AppOpenAd ad) {
                super.onAdLoaded(ad);
                // Only onAdLoaded stores a result. After a failure, appOpenAd stays null and isAdAvailable() stays
                // false.
                appOpenAd = ad;
            }
        };

        AdRequest request = new AdRequest.Builder().build();

        AppOpenAd.load(
                context,
                context.getString(R.string.admob_open_ads_id),
                request,
                1, // portrait orientation
                loadCallback);

    }

    public boolean isAdAvailable() {
        return appOpenAd != null;
    }

    public void showAd() {

        // Both refusals call onAdNotShown right away. onAdDismissed and onAdFailedToShow arrive
        // later, from the SDK callbacks below.
        if (isShowing || !isAdAvailable()) {
            callback.onAdNotShown();
            return;
        }

        FullScreenContentCallback fullScreenContentCallback = new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                appOpenAd = null;
                isShowing = false;
                callback.onAdDismissed();
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                appOpenAd = null;
                callback.onAdFailedToShow();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                isShowing = true;
            }
        };

        appOpenAd.setFullScreenContentCallback(fullScreenContentCallback);
        appOpenAd.show((Activity) context);

    }

    public interface AdCallback{
        void onAdDismissed();
        void onAdFailedToShow();
        void onAdNotShown();
    }

}
