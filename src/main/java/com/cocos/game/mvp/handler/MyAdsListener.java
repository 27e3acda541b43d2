/*
 * Callbacks that AdsModel uses to report rewards, interstitial closes and load or show failures,
 * each with a string parameter.
 */
package com.cocos.game.mvp.handler;

public interface MyAdsListener {
    void onFailedToLoadRewardedAds(String adsParam);
    void onAdsRewarded(String adsParam);
    void onInterstitialAdsFailed(String adsParam);
    void onInterstitialAdsClosed(String adsParam);
    void onFailedToLoadInterstitialAds(String adsParam);
}
