// Stand-in for Google Mobile Ads (the ad network is not rebuilt here): a plain grey view of the banner's height, whose load
// answers through the stand-in's fill rule.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class AdView extends View {
    private AdListener adListener = new AdListener() {};

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.GRAY);
    }

    public void setAdSize(AdSize adSize) {
        setMinimumHeight((int) (adSize.height * getResources().getDisplayMetrics().density));
    }

    /**
     * Ignored here; the real loadAd throws when the ID or size was never set.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        adListener = listener;
    }

    public void loadAd(AdRequest adRequest) {
        MobileAds.answerLoad(() -> adListener.onAdLoaded(), error -> adListener.onAdFailedToLoad(error));
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
