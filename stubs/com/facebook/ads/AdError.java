// Stand-in for Facebook Audience Network, not the SDK: no ad server, so no ad ever fills.
package com.facebook.ads;

public class AdError {

    /**
     * Both arguments are dropped; the SDK's AdError keeps them for getErrorCode and
     * getErrorMessage.
     */
    public AdError(int errorCode, String errorMessage) {
    }
}
