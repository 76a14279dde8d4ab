// Stand-in for the StartApp (Start.io) SDK, not the SDK: no ad server, so no ad ever fills.
package com.startapp.sdk.adsbase;

import android.os.Handler;
import android.os.Looper;

import com.startapp.sdk.adsbase.adlisteners.AdEventListener;

public abstract class Ad {

    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }

    /** Reports the failed load on the main thread, as the SDK does. */
    protected void reportNoFill(AdEventListener listener) {
        errorMessage = "No fill";
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(() -> listener.onFailedToReceiveAd(this));
    }
}
