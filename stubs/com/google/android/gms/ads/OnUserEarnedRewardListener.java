// Stand-in for Google Mobile Ads (AdMob), not the SDK: no ad server, so no ad ever fills.
package com.google.android.gms.ads;

import com.google.android.gms.ads.rewarded.RewardItem;

public interface OnUserEarnedRewardListener {
    void onUserEarnedReward(RewardItem rewardItem);
}
