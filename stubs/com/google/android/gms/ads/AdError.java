// Stand-in for Google Mobile Ads (AdMob), not the SDK: no ad server, so no ad ever fills.
package com.google.android.gms.ads;

public class AdError {

    private final String message;

    /**
     * Code and domain are dropped; the SDK's AdError also returns them through getCode and
     * getDomain.
     */
    public AdError(int code, String message, String domain) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
