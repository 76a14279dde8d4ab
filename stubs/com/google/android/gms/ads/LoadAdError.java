// Stand-in for Google Mobile Ads (AdMob), not the SDK: no ad server, so no ad ever fills.
package com.google.android.gms.ads;

public final class LoadAdError extends AdError {

    /**
     * The cause and responseInfo are dropped; the SDK keeps them for getCause and getResponseInfo.
     */
    public LoadAdError(int code, String message, String domain, AdError cause, ResponseInfo responseInfo) {
        super(code, message, domain);
    }
}
