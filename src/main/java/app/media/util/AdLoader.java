/*
 * Loads ads into one activity's layout: a Facebook Audience Network interstitial, and a banner
 * that is tried first from Facebook and then from AdMob if Facebook reports an error. The
 * constructor looks up both banner containers once, so the activity's content view must already be
 * set before an AdLoader is built. Ad unit IDs are read from Prefs at each load call, so they must
 * be stored first; a missing key reads as an empty string. The Facebook listener calls
 * loadAdmobBanner on error and hides the AdMob frame on success.
 */
package app.media.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.facebook.ads.AdSize;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.BaseAdView;
import com.google.android.gms.ads.LoadAdError;

import app.media.R;

public class AdLoader {

    /**
     * Used as the Context for every ad view, to find the banner containers and to measure the
     * display.
     */
    private Activity activity;
    /**
     * Each load call replaces these, so only the most recent interstitial and Facebook banner stay
     * referenced here.
     */
    private InterstitialAd interstitialAd;
    private com.facebook.ads.AdView bannerAd;

    /**
     * Either may be null when the current layout lacks that id; loadAdmobBanner checks
     * admobBannerFrame, but loadFacebookBanner does not check bannerContainer.
     */
    LinearLayout bannerContainer;
    FrameLayout admobBannerFrame;

    public AdLoader(Activity activity) {
        this.activity = activity;

        findViews();
    }

    /**
     * Converts the display width from pixels to dp, because the adaptive banner API takes a dp
     * width. For example, 1080 px at density 2.75 gives (int) 392.7 = 392 dp.
     */
    private com.google.android.gms.ads.AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Adaptive banner size for that width.
        return com.google.android.gms.ads.AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);

    }

    private void findViews(){
        bannerContainer = activity.findViewById(R.id.banner_container);
        admobBannerFrame = activity.findViewById(R.id.frameLayoutAdmobBanner);
    }

    /**
     * Builds a new interstitial for the "fb_init_id" placement on every call and starts loading
     * it. The caller learns through its listener when the ad is ready, and must show the returned
     * ad itself.
     */
    public InterstitialAd loadInterstitial(InterstitialAdListener interstitialAdListener) {
        interstitialAd = new InterstitialAd(activity, Prefs.getString("fb_init_id"));
        InterstitialAd.InterstitialLoadAdConfig loadAdConfig = interstitialAd.buildLoadAdConfig().
                withAdListener(interstitialAdListener).
                build();
        interstitialAd.loadAd(loadAdConfig);
        return interstitialAd;
    }

    /**
     * The ad view is created before the frame check, so without an AdMob frame in the layout the
     * method returns and nothing is loaded.
     */
    public void loadAdmobBanner() {
        BaseAdView adView = new com.google.android.gms.ads.AdView(activity);
        adView.setAdUnitId(Prefs.getString("admob_banner_id"));
        adView.setAdSize(getAdSize());

        if (admobBannerFrame == null) {
            return;
        }

        admobBannerFrame.addView(adView);

        adView.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdFailedToLoad(LoadAdError errorCode) {
                // A failed load collapses the frame so that it takes no space.
                admobBannerFrame.setVisibility(View.GONE);
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLoaded() {
                // The frame becomes visible only once an ad has arrived.
                admobBannerFrame.setVisibility(View.VISIBLE);
            }
        });

        // The request is sent only after the view is attached and the listener is set, so the
        // listener is in place before any result comes back.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        // Start loading the ad in the background.
        adView.loadAd(adRequest);
    }

    /**
     * Requests a 50 dp high Facebook banner in bannerContainer. AdMob is asked only from onError,
     * so each failed Facebook attempt leads to one AdMob request.
     */
    public void loadFacebookBanner() {
        bannerAd = new com.facebook.ads.AdView(activity, Prefs.getString("fb_banner_id"), AdSize.BANNER_HEIGHT_50);

        // Create listeners for the Ad Views
        com.facebook.ads.AdListener listener = new com.facebook.ads.AdListener() {
            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Ad impression logged callback
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Show the Facebook banner and hide the AdMob frame
                bannerContainer.setVisibility(View.VISIBLE);
                // Only one banner is shown: a loaded Facebook ad hides the AdMob frame, if the
                // layout has one.
                if (admobBannerFrame != null)
                    admobBannerFrame.setVisibility(View.GONE);
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // Fall back to the AdMob banner
                loadAdmobBanner();
            }
        };

        // Request an ad for Ad Views
        bannerAd.removeAllViews();
        // Unlike admobBannerFrame, bannerContainer is used without a null check, so the layout
        // must contain banner_container before this is called.
        bannerContainer.addView(bannerAd);
        com.facebook.ads.AdView.AdViewLoadConfig loadAdConfig11 = bannerAd.buildLoadAdConfig().
                                withAdListener(listener).
                                build();
        bannerAd.loadAd(loadAdConfig11);
    }

}
