// Stand-in for Google Mobile Ads (AdMob), not the SDK: no ad server, so no reward is ever earned.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
