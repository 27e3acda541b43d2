// Stand-in for Google Mobile Ads (the ad network is not rebuilt here): the reward a rewarded ad gives.
package com.google.android.gms.ads.rewarded;

public class RewardItem {
}
