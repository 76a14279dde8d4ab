// Stand-in for Facebook Audience Network, not the SDK: no ad server, so no ad ever fills.
package com.facebook.ads;

import android.content.Context;

public class AudienceNetworkAds {

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
    }
}
