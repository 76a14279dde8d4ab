// Stand-in for Google Mobile Ads (AdMob), not the SDK: no ad server, so no response ever comes.
package com.google.android.gms.ads;

public final class ResponseInfo {

    private ResponseInfo() {
    }
}
