/*
 * Loads ads into an activity's views: a com.facebook.ads banner first, falling back to an adaptive
 * Google Mobile Ads banner when it errors, plus a com.facebook.ads interstitial handed back to the
 * caller. The constructor looks up both banner holders by id, so it must run after the activity's
 * layout is set, or the holder fields stay null and the load methods throw. Every ad unit id is
 * read from PrefsUtils under a fixed key. The ad callbacks switch the two holders' visibility so
 * only the banner that loaded is shown.
 */
package com.ixvilor.statussaver.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;
import com.ixvilor.statussaver.IdResources;

public class AdManager {
    private Activity activity;
    private AdView facebookBannerView;
    LinearLayout bannerContainer;
    FrameLayout admobBannerFrame;
    /**
     * Holds the most recent interstitial; each loadInterstitialAd call replaces it.
     */
    private InterstitialAd interstitialAd;

    public AdManager(Activity activity) {
        this.activity = activity;
        findViews();
    }

    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;

        float adWidthPixels = outMetrics.widthPixels;

        // The adaptive size API takes a width in dp, so pixels are divided by density: 1080 px at
        // density 2.75 gives 392.7, truncated to 392.
        int adWidth = (int) (adWidthPixels / density);

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }


    private void findViews() {
        bannerContainer = activity.findViewById(IdResources.banner_container);
        admobBannerFrame = activity.findViewById(IdResources.frameLayoutAdmobBanner);
    }

    /**
     * Builds a new interstitial with the id stored under fb_init_id and starts loading it; the
     * listener learns when it is ready, and the caller shows it through the returned instance.
     */
    public InterstitialAd loadInterstitialAd(InterstitialAdListener adListener) {
        interstitialAd = new InterstitialAd(activity, PrefsUtils.getPrefString("fb_init_id"));
        interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
        return interstitialAd;
    }

    public void loadAdmobBanner() {
        BaseAdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdUnitId(PrefsUtils.getPrefString("admob_banner_id"));
        admobBannerFrame.addView(adView);
        adView.setAdSize(getAdSize());
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed load hides the frame so the empty slot takes no space; a later success
                // shows it again.
                admobBannerFrame.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLoaded() {
                admobBannerFrame.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdClosed() {

            }
        });

        adView.loadAd(new AdRequest.Builder().build());
    }

    public void loadFacebookBanner(){
        facebookBannerView = new AdView(activity, PrefsUtils.getPrefString("fb_banner_id"), AdSize.BANNER_HEIGHT_50);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Any com.facebook.ads error starts the Google banner as a fallback, in its own
                // frame.
                loadAdmobBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Shows this banner's container and hides the Google frame so just one banner is
                // visible.
                bannerContainer.setVisibility(View.VISIBLE);
                admobBannerFrame.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        };

        // Earlier banners leave the container, so only this call's banner is in it.
        bannerContainer.removeAllViews();
        bannerContainer.addView(facebookBannerView);
        facebookBannerView.loadAd(facebookBannerView.buildLoadAdConfig().withAdListener(adListener).build());
    }

}
