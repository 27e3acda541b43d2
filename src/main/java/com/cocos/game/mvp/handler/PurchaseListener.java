/*
 * Callbacks through which the purchase model reports each billing outcome to its listener:
 * purchases, consumes, restores and queries, with the product id where the outcome concerns one.
 */
package com.cocos.game.mvp.handler;

public interface PurchaseListener {
    void onConsumeFailed(String productId);
    void onConsumeSucceed(String productId);
    void onPurchaseCanceled();
    void onPurchaseFailed();
    void onPurchaseOwned();
    void onPurchaseSucceed(String token, String orderId, String productId, String payload);
    void onQuery(String productId);
    void onRestorePurchaseFailed();
    void onRestorePurchaseSucceed(String productId);
}
