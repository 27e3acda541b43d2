// Stand-in for Google Mobile Ads (the ad network is not rebuilt here): a loaded rewarded ad; showing it posts its shown
// event, the earned reward, then its dismissal, as when the player watched it and closed it.
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

public class RewardedAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback() {};

    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedAdLoadCallback loadCallback) {
        MobileAds.answerLoad(() -> loadCallback.onAdLoaded(new RewardedAd()), loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    /**
     * Can be shown again here and never posts onAdImpression; the real ad reports an impression
     * and fails a second show.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        MobileAds.post(callback::onAdShowedFullScreenContent);
        MobileAds.post(() -> rewardListener.onUserEarnedReward(new RewardItem()));
        MobileAds.post(callback::onAdDismissedFullScreenContent);
    }
}
