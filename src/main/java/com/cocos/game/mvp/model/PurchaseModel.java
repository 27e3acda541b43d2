/*
 * Handles Google Play purchases for two registered product groups. Ownership of products in
 * inAppList is saved in SharedPreferences after acknowledgement, while products in consumeList are
 * consumed after purchase. When BillingStateListener sees b() == 0, prices are queried for both
 * groups and owned in-app products are reported through onQuery. onPurchasesUpdated routes each
 * purchase by group to successPurchase or consumePurchase, and outcomes reach the
 * PurchaseListener. Products must be added before that connection callback, because the price
 * query reads the lists only then.
 */
package com.cocos.game.mvp.model;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.cocos.game.mvp.handler.PurchaseListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import k.e_2;
import k.f_2;
import k.i_2;

public class PurchaseModel implements i_2, f_2 {

    private final Context context;
    private com.android.billingclient.api.a_2 mBillingClient;
    private SharedPreferences sPref;
    /**
     * Ids whose purchase is recorded as "DonePurchase_<id>"; this list is checked before
     * consumeList, so an id in both lists is treated as in-app.
     */
    private final ArrayList<String> inAppList = new ArrayList<>();
    /**
     * Filled by queryIAPPrice. Until it returns, getPrice gives the fallback and purchase reports
     * failure for the id.
     */
    private final HashMap<String, String> inapp_price = new HashMap<>();
    private final HashMap<String, SkuDetails> inapp_sku = new HashMap<>();

    private final ArrayList<String> consumeList = new ArrayList<>();
    private final HashMap<String, String> consume_price = new HashMap<>();
    private final HashMap<String, SkuDetails> consume_sku = new HashMap<>();

    /**
     * Maps the purchase.e() value sent in each consume request to its product id, so
     * onConsumeResponse can name the product from its string argument.
     */
    private final HashMap<String, String> consumedProduct = new HashMap<>();
    private PurchaseListener listener = null;

    class BillingStateListener implements k.d_2{

        @Override
        public void a(d_2 billingResults) {
            // Once the billing connection is ready, load prices and owned products
            if (billingResults.b() == 0) {
                queryIAPPrice();
                queryPurchasedIAP();
            }
        }

        @Override
        public void b() {

        }
    }

    public PurchaseModel(Context ac){
        this.context = ac;
        init();
    }

    private void consumePurchase(Purchase purchase){
        e_2 cp = e_2.b()
                .b(purchase.e())
                .a();
        mBillingClient.b(cp, this);
        // Only the first id in purchase.g() is recorded, so a purchase with several ids is
        // reported under that one.
        consumedProduct.put(purchase.e(), purchase.g().get(0));
    }

    private void init(){
        mBillingClient = com.android.billingclient.api.a_2.d(context)
                .d(this)
                .b()
                .a();
        mBillingClient.g(new BillingStateListener());
        // getPreferences is scoped to the activity class, so isPurchased only sees flags written
        // through this same activity.
        sPref = ((Activity)context).getPreferences(Context.MODE_PRIVATE);
    }

    private void successPurchase(Purchase purchase){

        // Nothing happens unless d() is 1 and h() is false. The preference write and
        // onPurchaseSucceed both wait for the callback result to be 0, so a purchase failing any
        // of these checks is neither stored nor reported here.
        if (purchase.d() == 1) {
            if (!purchase.h()) {
                k.a_2 ack = k.a_2.b()
                        .b(purchase.e())
                        .a();
                mBillingClient.a(ack, billingResult -> {
                    if(billingResult.b() == 0){
                        SharedPreferences.Editor ed = sPref.edit();
                        ed.putString("DonePurchase_" + purchase.g().get(0), "true");
                        ed.apply();
                        if(listener != null) listener.onPurchaseSucceed(purchase.c(), purchase.a(), purchase.e(), purchase.g().get(0));
                    }
                });
            }
        }
    }

    private void queryIAPPrice(){
        com.android.billingclient.api.f_2.a_2 params =
                com.android.billingclient.api.f_2.c();
        // Both groups go into one query; results are split back by list membership, and ids in
        // neither list are ignored.
        ArrayList<String> skuList = new ArrayList<>(this.inAppList);
        skuList.addAll(this.consumeList);
        params.b(skuList)
                .c("inapp");

        mBillingClient.f(params.a(), (billingResult, skuDetailsList) -> {
            if (billingResult.b() == 0) {
                if (skuDetailsList != null) {
                    for (SkuDetails sd : skuDetailsList) {
                        String sku = sd.b();
                        String formatedPrice = sd.a();

                        if (inAppList.contains(sku)) {
                            inapp_price.put(sku, formatedPrice);
                            inapp_sku.put(sku, sd);
                        } else if (consumeList.contains(sku)) {
                            consume_price.put(sku, formatedPrice);
                            consume_sku.put(sku, sd);
                        }
                    }
                }
            }
        });
    }

    private void queryPurchasedIAP(){
        mBillingClient.e("inapp", (billingResult, skuDetailsList) -> {
            // Reports owned in-app products without writing preferences; consumables and ids
            // outside inAppList are skipped, and only the first id of each purchase is checked.
            for(Purchase pr : skuDetailsList){
                Log.d("cocos", "skus: " + pr.g());
                if (inAppList.contains(pr.g().get(0))) {
                    if(listener != null) listener.onQuery(pr.g().get(0));
                }
            }
        });
    }

    public String getPrice(String sku) {
        if (inapp_price.containsKey(sku)) {
            return inapp_price.get(sku);
        } else if (consume_price.containsKey(sku)) {
            return consume_price.get(sku);
        }
        // Fallback for ids not yet priced or never registered, e.g. before queryIAPPrice has
        // returned.
        return "Rp 0,-";
    }

    /**
     * Restores at most one in-app product per call: the loop stops at the first match, writes its
     * DonePurchase_ flag and reports it. E.g. owned ids [coins, premium] with only premium in
     * inAppList restores premium; with no match, onRestorePurchaseFailed is called once.
     */
    public void getPurchasedHistory(){
        mBillingClient.e("inapp",
                (billingResult, skuDetailsList) -> {
                    boolean found = false;
                    for(Purchase pr : skuDetailsList){
                        if (inAppList.contains(pr.g().get(0))) {
                            found = true;
                            SharedPreferences.Editor ed = sPref.edit();
                            ed.putString("DonePurchase_" + pr.g().get(0), "true");
                            ed.apply();
                            if(listener != null) listener.onRestorePurchaseSucceed(pr.g().get(0));
                            break;
                        }
                    }

                    if (!found) {
                        if(listener != null) listener.onRestorePurchaseFailed();
                    }
                });
    }

    public boolean isPurchased(String sku){
        // Only the exact string "true" counts; a missing key reads as "false".
        String purchase = sPref.getString("DonePurchase_" + sku,"false");
        return purchase.equals("true");
    }

    @Override
    public void onConsumeResponse(d_2 billingResult, @NonNull String s) {
        // Results for strings that consumePurchase never recorded get no callback, whether the
        // code is 0 or not.
        if (billingResult.b() == 0) {
            if(consumedProduct.containsKey(s)){
                if(listener != null) listener.onConsumeSucceed(consumedProduct.get(s));
            }
        }
        else{
            if(consumedProduct.containsKey(s)){
                if(listener != null) listener.onConsumeFailed(consumedProduct.get(s));
            }
        }
    }

    @Override
    public void onPurchasesUpdated(d_2 billingResult, List<Purchase> list) {
        // Codes 1 and 7 each get one callback regardless of the list. Any other non-zero code
        // reports each purchase by group, and does nothing when the list is null.
        if (billingResult.b() == 0) {
            if(list != null) {
                for (Purchase purchase : list) {
                    // Routing uses the first product id; an id in neither list is ignored.
                    if (inAppList.contains(purchase.g().get(0))) {
                        Log.d("cocos", "sukses purchase");
                        successPurchase(purchase);
                    } else if (consumeList.contains(purchase.g().get(0))) {
                        Log.d("cocos", "sukses consume");
                        consumePurchase(purchase);
                    }
                }
            }
        } else if(billingResult.b() == 1){
            listener.onPurchaseCanceled();
        } else if(billingResult.b() == 7){
            // Item is already owned
            listener.onPurchaseOwned();
        }
        else {
            if(list != null){
                for (Purchase purchase : list) {
                    if (inAppList.contains(purchase.g().get(0))) {
                        listener.onPurchaseFailed();
                    } else if (consumeList.contains(purchase.g().get(0))) {
                        listener.onConsumeFailed(purchase.g().get(0));
                    }
                }
            }
        }
    }

    public void purchase(String productId) {
        SkuDetails skuDetails = null;

        // The lookup needs details cached by queryIAPPrice; an unknown or not-yet-priced id fails
        // at once without opening a purchase flow.
        if(inapp_sku.get(productId) != null){
            skuDetails = inapp_sku.get(productId);
        }
        else if(consume_sku.get(productId) != null){
            skuDetails = consume_sku.get(productId);
        }
        else{
            listener.onPurchaseFailed();
            return;
        }

        if(skuDetails != null){
            c_2 purchaseParams =
                    c_2.a()
                            .b(skuDetails)
                            .a();

            mBillingClient.c((Activity) this.context, purchaseParams);
        }
    }

    public void setListener(PurchaseListener purchaseListener) {
        this.listener = purchaseListener;
    }

    /**
     * Registration must come before the price query that starts on connection; ids added later are
     * never priced, so getPrice returns the fallback and purchase fails for them.
     */
    public void addInAppProduct(String product){
        this.inAppList.add(product);
    }

    public void addConsumeProduct(String product){
        this.consumeList.add(product);
    }

    public void addInAppProduct(ArrayList<String> products){
        this.inAppList.addAll(products);
    }

    public void addConsumeProduct(ArrayList<String> products){
        this.consumeList.addAll(products);
    }
}
