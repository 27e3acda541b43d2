/*
 * Sits between AppActivity and three models built for one activity (ads, analytics and purchases),
 * forwarding each call to the model that owns it and returning its result unchanged. It also
 * listens to the analytics model, so a fetched banner flag flows from analytics into the ads model
 * without the activity taking part. Lifecycle events reach only the ads model; the analytics and
 * purchase models get none. A purchase listener set here goes straight to the purchase model.
 */
package com.cocos.game.mvp.presenter;

import android.app.Activity;

import com.cocos.game.AppActivity;
import com.cocos.game.mvp.handler.FirebaseListener;
import com.cocos.game.mvp.handler.MyAdsListener;
import com.cocos.game.mvp.handler.PurchaseListener;
import com.cocos.game.mvp.model.AdsModel;
import com.cocos.game.mvp.model.AnalyticsModel;
import com.cocos.game.mvp.model.PurchaseModel;

public class ActivityPresenter implements FirebaseListener {

    private final AdsModel adsModel;
    private final AnalyticsModel analyticsModel;
    private final PurchaseModel purchaseModel;

    public ActivityPresenter(AppActivity activity) {
        adsModel = new AdsModel(activity);
        analyticsModel = new AnalyticsModel(activity);
        purchaseModel = new PurchaseModel(activity);
        // adsModel is already assigned when this registers, so a banner flag delivered to
        // onGetShowBannerAds always finds it set.
        analyticsModel.setListener(this);
    }

    @Override
    public void onGetShowBannerAds(boolean showBannerAds) {
        // Remote config may only turn the banner off: turning it on could undo a purchase.
        if (!showBannerAds) adsModel.setBannerEnabled(false);
    }

    public void addInAppProduct(String product) {
        purchaseModel.addInAppProduct(product);
    }

    public String getPrice(String sku) {
        return purchaseModel.getPrice(sku);
    }

    public void getPurchasedHistory() {
        purchaseModel.getPurchasedHistory();
    }

    public boolean isPurchased(String sku) {
        return purchaseModel.isPurchased(sku);
    }

    public void purchase(String productId) {
        purchaseModel.purchase(productId);
    }

    public void setPurchaseListener(PurchaseListener purchaseListener) {
        purchaseModel.setListener(purchaseListener);
    }

    public void showAdInterstitial() {
        adsModel.showInterstitialAds();
    }

    /**
     * The param comes back to the script when the interstitial closes, for example 'level-2'.
     */
    public void showAdInterstitial(String param) {
        adsModel.showInterstitialAds(param);
    }

    public void showRewardedAds(String param) {
        adsModel.showRewardedVideoAds(param);
    }

    public void showBannerAd() {
        adsModel.showBannerAds();
    }

    public void hideBannerAd() {
        adsModel.hideBannerAds();
    }

    /**
     * Unlike onGetShowBannerAds, this passes true through as well; AdsTest expects re-enabling to
     * show the banner again.
     */
    public void setBannerEnabled(boolean bannerEnabled) {
        adsModel.setBannerEnabled(bannerEnabled);
    }

    public void setInterstitialEnabled(boolean interstitialEnabled) {
        adsModel.setInterstitialEnabled(interstitialEnabled);
    }

    public void setAdsListener(MyAdsListener adsListener) {
        adsModel.setAdsListener(adsListener);
    }

    public void onStart(Activity activity) {
        adsModel.onStart(activity);
    }

    public void onResume(Activity activity) {
        adsModel.onResume(activity);
    }

    public void onPause(Activity activity) {
        adsModel.onPause(activity);
    }

    public void onStop(Activity activity) {
        adsModel.onStop(activity);
    }

    public void onDestroy(Activity activity) {
        adsModel.onDestroy(activity);
    }

    public void logEvent(String event) {
        analyticsModel.logEvent(event);
    }

    public void trackLayar(String layar) {
        analyticsModel.trackLayar(layar);
    }

    /**
     * Both flags read false until the remote fetch succeeds, as FirebaseTest checks right after
     * create and after a failed fetch.
     */
    public boolean isMoreInterstitialShow() {
        return analyticsModel.isMoreInterstitialShow();
    }

    public boolean isMoreOfferPurchase() {
        return analyticsModel.isMoreOfferPurchase();
    }

    /**
     * Reads AppActivity's static check rather than any model, so it needs no presenter state.
     */
    public boolean isConnected() {
        return AppActivity.isOnline();
    }
}
