package app.ads;

import android.app.Activity;
import android.content.Context;

import com.fancyclean.solvivik.memorybooster.R;
import com.google.android.gms.ads.f_2;
import com.google.android.gms.ads.k_2;
import com.google.android.gms.ads.l;

/**
 * Holds at most one loaded ad in appOpenAd. A non-null value is what every method here treats as
 * ready to show.
 */
public class AppOpenAdManager {

    private Context context;
    AdCallback callback;

    private com.google.android.gms.ads.w.a.a_2 loadCallback;


    private com.google.android.gms.ads.w.a appOpenAd = null;

    /**
     * This flag is static, so it is shared by all instances of this manager, not kept per
     * instance.
     */
    private static boolean isShowing = false;

    public AppOpenAdManager(Context context, AdCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadAd() {
        // While an ad is already held, no new request is made, so repeated calls never replace a
        // loaded ad.
        if (isAdAvailable()) return;

        loadCallback = new com.google.android.gms.ads.w.a.a_2() {

            @Override
            public void a(l loadAdError) {
                super.a(loadAdError);
            }

            @Override
            public void b(com.google.android.gms.ads.w.a bAppOpenAd) {
                super.b(bAppOpenAd);
                // Only b stores a result. After a, appOpenAd stays null and isAdAvailable() stays
                // false.
                appOpenAd = bAppOpenAd;
            }
        };

        f_2 request = new f_2.a().c();

        com.google.android.gms.ads.w.a.a(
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

        if (isShowing || !isAdAvailable()) {
            callback.onAdNotShown();
            return;
        }

        k_2 fullScreenContentCallback = new k_2() {
            @Override
            public void b() {
                // Clearing appOpenAd here lets the next loadAd call make a fresh request. Until
                // then isAdAvailable() returns false.
                appOpenAd = null;
                isShowing = false;
                callback.onAdDismissed();
            }

            @Override
            public void c(com.google.android.gms.ads.a adError) {
                super.c(adError);
                callback.onAdFailedToShow();
            }

            @Override
            public void e() {
                isShowing = true;
            }
        };

        appOpenAd.b(fullScreenContentCallback);
        // The context must be an Activity at this point. The constructor accepts any Context, but
        // this cast throws ClassCastException for anything else.
        appOpenAd.c((Activity) context);

    }

    public interface AdCallback{
        void onAdDismissed();
        void onAdFailedToShow();
        void onAdNotShown();
    }

}
