/*
 * Loads banner and interstitial ads for a stickers screen, reading every ad unit id from
 * PrefsHelper. The Facebook banner is the first choice; when it reports an error, an AdMob
 * adaptive banner is loaded into a second container, and each container is shown or hidden by its
 * own load result. The constructor looks up both containers at once, so the activity's layout with
 * both ids must already be set when this is built.
 */
package app.config;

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

import app.R;

public class AdManager {

    private Activity activity;
    private com.facebook.ads.AdView fbBannerAd;
    private InterstitialAd fbInterstitialAd;
    LinearLayout fbBannerContainer;
    FrameLayout admobBannerContainer;

    public AdManager(Activity activity) {
        this.activity = activity;
        findViews();
    }

    // Adaptive banner size for the current screen width in dp
    private com.google.android.gms.ads.AdSize getAdSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts physical pixels to density-independent width; for example 1080 pixels at
        // density 3.0 gives 360.
        int adWidth = (int) (widthPixels / density);

        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    private void findViews() {

        fbBannerContainer =  activity.findViewById(R.id.banner_container_stickers);

        admobBannerContainer = activity.findViewById(R.id.frameLayoutAdmobBanner_stickers);
    }

    /**
     * Only starts the load and returns the ad; the listener learns when it is ready, and the
     * caller must show it. A new call replaces the ad held in the field.
     */
    public InterstitialAd loadInterstitialAd(InterstitialAdListener listener){

        fbInterstitialAd = new InterstitialAd(activity, PrefsHelper.getString("fb_init_id"));
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = fbInterstitialAd.buildLoadAdConfig()
                .withAdListener(listener)
                .build();
        fbInterstitialAd.loadAd(loadAdConfig);
        return fbInterstitialAd;
    }

    public void loadAdmobBanner(){
        BaseAdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdUnitId(PrefsHelper.getString("admob_banner_id"));
        admobBannerContainer.addView(adView);

        // Unit id and size are both set before loadAd, which AdMob needs before it will make a
        // request.
        adView.setAdSize(getAdSize());
        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClicked() { }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError error) {
                // A failed load hides the container; a loaded ad shows it.
                admobBannerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdLoaded() {
                // The container is shown only once an ad has actually arrived.
                admobBannerContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
            }
        });
        adView.loadAd(new AdRequest.Builder().build());
    }



    public void loadFacebookBanner(){

        // An id that was never stored comes back from PrefsHelper as an empty string.
        fbBannerAd = new AdView(activity, PrefsHelper.getString ("fb_banner_id"), AdSize.BANNER_HEIGHT_50);

        AdListener adListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // Falling back does not hide the Facebook container; only the AdMob container's
                // visibility is driven by its own listener.
                loadAdmobBanner();
            }

            @Override
            public void onAdLoaded(Ad ad) {

                fbBannerContainer.setVisibility(View.VISIBLE);
                // Hiding the AdMob container here keeps a single banner visible when the Facebook
                // ad wins.
                admobBannerContainer.setVisibility(View.GONE);
            }

            @Override
            public void onAdClicked(Ad ad) { }

            @Override
            public void onLoggingImpression(Ad ad) { }
        };

// Add the ad view to your activity layout
        fbBannerAd.removeAllViews();
        fbBannerContainer.addView(fbBannerAd);

// Request an ad
        fbBannerAd.loadAd(fbBannerAd.buildLoadAdConfig().withAdListener(adListener).build());
    }


}
