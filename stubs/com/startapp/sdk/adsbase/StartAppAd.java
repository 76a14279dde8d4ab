// Stand-in for the StartApp (Start.io) SDK, not the SDK: no ad server, so every load fails and
// the ad is never ready.
package com.startapp.sdk.adsbase;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdDisplayListener;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public class StartAppAd extends Ad {

    public StartAppAd(Context context) {
    }

    public static void disableSplash() {
    }

    public void loadAd(AdMode adMode, AdEventListener listener) {
        reportNoFill(listener);
    }

    public boolean isReady() {
        return false;
    }

    /** Nothing is loaded, so the listener hears adNotDisplayed. */
    public boolean showAd(AdDisplayListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.adNotDisplayed(this));
        }
        return false;
    }

    public enum AdMode {
        AUTOMATIC
    }
}
