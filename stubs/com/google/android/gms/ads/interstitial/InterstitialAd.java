// Stand-in for Google Mobile Ads (the ad network is not rebuilt here): a loaded interstitial; showing it posts its shown
// event, then its dismissal, as when the player closes it.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;

public class InterstitialAd {
    private FullScreenContentCallback callback = new FullScreenContentCallback() {};

    public static void load(Context context, String adUnitId, AdRequest adRequest, InterstitialAdLoadCallback loadCallback) {
        MobileAds.answerLoad(() -> loadCallback.onAdLoaded(new InterstitialAd()), loadCallback::onAdFailedToLoad);
    }

    public void setFullScreenContentCallback(FullScreenContentCallback fullScreenContentCallback) {
        callback = fullScreenContentCallback;
    }

    /**
     * Repeats succeed here and onAdImpression never comes; the real ad fails a second show.
     */
    public void show(Activity activity) {
        MobileAds.post(callback::onAdShowedFullScreenContent);
        MobileAds.post(callback::onAdDismissedFullScreenContent);
    }
}
