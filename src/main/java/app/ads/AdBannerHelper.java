/*
 * Wraps the banner and native ad views of one activity. The constructor looks up an AdMob banner,
 * plus a StartApp banner and its container, in the activity's current layout. loadAdMobBanner then
 * requests an AdMob banner and, once one loads, hides both StartApp views so only one banner fills
 * the slot. populateNativeAdView fills a native ad layout that the caller passes in, and does not
 * use the looked-up views. loadStartAppAd starts loading a separate StartApp ad but reports
 * nothing back.
 */
package app.ads;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fancyclean.solvivik.memorybooster.R;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.startapp.sdk.ads.banner.Banner;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class AdBannerHelper {

    /**
     * Used both for the view lookups and as the context of each StartAppAd created.
     */
    private Activity activity;

    /**
     * Null when the layout has no view with this id. destroyAdView and loadAdMobBanner check for
     * that; other code reading this public field must check too.
     */
    public AdView adView;

    RelativeLayout startAppBannerContainer;
    Banner startAppBanner;

    public AdBannerHelper(Activity activity) {
        this.activity = activity;
        bindViews();
    }

    /**
     * Runs once, from the constructor. findViewById only sees views already in the activity's
     * content view, so a helper built before setContentView keeps null fields.
     */
    private void bindViews() {
        adView = activity.findViewById(R.id.adView);
        startAppBanner = activity.findViewById(R.id.startAppBanner);
        startAppBannerContainer = activity.findViewById(R.id.relativeStartAppBanner);
    }

    /**
     * Does nothing when the layout had no AdMob banner.
     */
    public void destroyAdView() {
        if (adView != null) adView.destroy();
    }

    /**
     * Returns as soon as loading starts, before any ad has arrived, so the caller keeps the
     * returned object to show it later. Both listener methods are empty, so success and failure go
     * unreported.
     */
    public StartAppAd loadStartAppAd() {
        StartAppAd ad = new StartAppAd(activity);
        ad.loadAd(StartAppAd.AdMode.AUTOMATIC, new AdEventListener() {
            @Override
            public void onReceiveAd(Ad ad) {
            }

            @Override
            public void onFailedToReceiveAd(Ad ad) {
            }
        });

        return ad;

    }

    /**
     * The parameter adView shadows the field of the same name, so every call here acts on the
     * caller's layout. That layout must hold all nine asset ids with the types cast below:
     * TextView headline, body, price, store and advertiser, a Button call to action, an ImageView
     * icon, a RatingBar and a MediaView.
     */
    public void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

        if (nativeAd.getBody() == null) {
            // INVISIBLE keeps the missing asset's space, so neighbouring views do not shift. Only
            // the icon uses GONE, which collapses its space.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        }

        if (nativeAd.getCallToAction() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
        }

        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
        }

        if (nativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Runs after every asset view is registered and filled, so the native ad is attached to
        // the finished layout.
        adView.setNativeAd(nativeAd);

        VideoController vc = nativeAd.getMediaContent().getVideoController();

        // The lifecycle listener is only attached for ads with video, and its onVideoEnd adds
        // nothing beyond the base class.
        if (vc.hasVideoContent()) {
            VideoController.VideoLifecycleCallbacks vcListener = new VideoController.VideoLifecycleCallbacks() {
                @Override
                public void onVideoEnd() {
                    super.onVideoEnd();
                }
            };
            vc.setVideoLifecycleCallbacks(vcListener);
        }

    }

    public void loadAdMobBanner() {
        // Returns without making a request when the layout has no AdMob banner.
        if(adView == null) return;
        adView.setVisibility(View.VISIBLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        // When onAdLoaded runs, the AdMob view stays visible and both StartApp views are hidden.
        // startAppBannerContainer and startAppBanner must be non-null by then.
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                startAppBannerContainer.setVisibility(View.GONE);
                startAppBanner.setVisibility(View.GONE);
            }
        });

        // Loading is asynchronous. The listener is set first, so the load result cannot arrive
        // before it is registered.
        adView.loadAd(adRequest);

    }

}
