/*
 * Wraps Firebase Analytics event logging and reads three boolean flags from Firebase Remote
 * Config. The constructor starts one fetchAndActivate. On success the flags are copied into fields
 * and the banner flag is pushed to the FirebaseListener; until then the getters return false.
 * logEvent and trackLayar forward events straight to Analytics at any time.
 */
package com.cocos.game.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import com.cocos.game.mvp.handler.FirebaseListener;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class AnalyticsModel{

    /**
     * Cast to Activity so the fetch completion listener is tied to that activity's lifecycle.
     */
    private final Context context;
    private FirebaseAnalytics mFirebaseAnalytics;
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    /**
     * All three stay false until a fetch succeeds, and remain false if it fails.
     */
    private boolean moreInterstitialShow = false;
    private boolean moreOfferPurchase = false;
    private boolean showBannerAds = false;

    private FirebaseListener listener = null;

    public AnalyticsModel(Context activity){
        this.context = activity;
        init();
    }

    private void init(){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        // With a 3600-second minimum interval, fetches within an hour of the last one are served
        // from cached values rather than the network.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings);

        mFirebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener((Activity) context, task -> {
                    if (task.isSuccessful()) {
                        // getResult is false when no new values were activated; the flags are read
                        // in either case, because the active values still apply.
                        String updated = Boolean.toString(task.getResult());
                        Log.d("cocos", "Config params updated: " + updated);
                        Toast.makeText(context, "Fetch and activate succeeded",
                                Toast.LENGTH_SHORT).show();

                        // Only the banner flag is pushed to the listener. If setListener is called
                        // after this runs, the value has to be read with isShowBannerAds.
                        getShowBannerAds();
                        getMoreInterstitialAdsShow();
                        getMorePurchaseOffer();
                    } else {
                        Toast.makeText(context, "Fetch failed",
                                Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void getShowBannerAds(){
        showBannerAds = mFirebaseRemoteConfig.getBoolean("show_banner_ad");
        if (listener != null) listener.onGetShowBannerAds(showBannerAds);
    }

    private void getMorePurchaseOffer(){
        moreOfferPurchase = mFirebaseRemoteConfig.getBoolean("show_purchase_offer_more");
    }

    private void getMoreInterstitialAdsShow(){
        moreInterstitialShow = mFirebaseRemoteConfig.getBoolean("show_interstitial_more");
    }

    public boolean isMoreInterstitialShow(){
        return moreInterstitialShow;
    }

    public boolean isMoreOfferPurchase(){
        return moreOfferPurchase;
    }

    @SafeVarargs
    public final void logEvent(String event, Pair<String, String> ...params){
        // With no params the bundle stays null and the event is logged without parameters; a
        // repeated key keeps its last value.
        Bundle bundle = null;
        if(params.length > 0){
            bundle = new Bundle();
            for (Pair<String, String> param : params) {
                bundle.putString(param.first, param.second);
            }
        }

        mFirebaseAnalytics.logEvent(event, bundle);
    }

    public void setListener(FirebaseListener firebaseListener)  {
        this.listener = firebaseListener;
    }

    public boolean isShowBannerAds() {
        return showBannerAds;
    }

    public void trackLayar(String layar){
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, layar);
        // The screen class is the name with all whitespace removed, e.g. "Main Menu" becomes
        // "MainMenu".
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, layar.replaceAll("\\s+",""));
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }


}
