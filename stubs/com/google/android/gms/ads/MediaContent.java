// Stand-in for Google Mobile Ads (AdMob), not the SDK: no ad server, so no media ever exists.
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}
