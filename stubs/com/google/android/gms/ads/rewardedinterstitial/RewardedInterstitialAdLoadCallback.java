// Stand-in for Google Mobile Ads (AdMob), not the SDK: no ad server, so no ad ever fills.
package com.google.android.gms.ads.rewardedinterstitial;

import com.google.android.gms.ads.AdLoadCallback;

public abstract class RewardedInterstitialAdLoadCallback extends AdLoadCallback<RewardedInterstitialAd> {
}
