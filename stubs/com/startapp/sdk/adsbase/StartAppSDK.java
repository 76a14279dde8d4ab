// Stand-in for the StartApp (Start.io) SDK, not the SDK: no ad server, so no ad ever fills.
package com.startapp.sdk.adsbase;

import android.content.Context;

public class StartAppSDK {

    private StartAppSDK() {
    }

    public static void init(Context context, String appId, boolean returnAdsEnabled) {
    }

    public static void setTestAdsEnabled(boolean enabled) {
    }
}
