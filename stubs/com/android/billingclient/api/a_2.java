// Stand-in for the Play Billing client (billing services are not rebuilt here), under the names the code imports:
// the client. It answers unpaid: the catalogue and the owned purchases start empty and a purchase flow
// answers cancelled (1), unless a test's own call listed a product, recorded an owned one, or made the next
// flow paid or refused. Every callback is posted to the main looper, never called inline.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import k.i_2;

public class a_2 {
    private static final Map<String, String> catalogue = new LinkedHashMap<>();
    private static final Map<String, Purchase> owned = new LinkedHashMap<>();
    private static Integer nextFlowCode = null;
    private static int purchaseCount = 0;

    private final i_2 purchasesUpdatedListener;

    private a_2(i_2 purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** For tests: the store lists the product at this formatted price. */
    public static void listProduct(String productId, String price) {
        catalogue.put(productId, price);
    }

    /** For tests: the user owns the product, bought and acknowledged before. */
    public static void ownProduct(String productId) {
        owned.put(productId, newPurchase(productId, true));
    }

    /** For tests: the next purchase flow is paid, with a new, unacknowledged purchase. */
    public static void payNextFlow() {
        nextFlowCode = 0;
    }

    /** For tests: the next purchase flow is refused with this response code. */
    public static void refuseNextFlow(int responseCode) {
        nextFlowCode = responseCode;
    }

    /** For tests: an empty catalogue, nothing owned, and unpaid flows. */
    public static void reset() {
        catalogue.clear();
        owned.clear();
        nextFlowCode = null;
    }

    /**
     * The context is ignored: every client shares the static catalogue and owned purchases.
     */
    public static b_2 d(Context context) {
        return new b_2();
    }

    /** Starts the connection, which is ready at once. */
    public void g(k.d_2 listener) {
        post(() -> listener.a(new d_2(0)));
    }

    /** Queries the listed details of the products the params name. */
    public void f(f_2 params, k.j_2 listener) {
        List<SkuDetails> details = new ArrayList<>();
        for (String productId : params.productIds) {
            if (catalogue.containsKey(productId)) details.add(new SkuDetails(productId, catalogue.get(productId)));
        }
        post(() -> listener.a(new d_2(0), details));
    }

    /** Queries the owned purchases. */
    public void e(String productType, k.h_2 listener) {
        // The product type is ignored, so all owned purchases come back, unlike Play Billing,
        // which returns only those of the queried type.
        List<Purchase> purchases = new ArrayList<>(owned.values());
        post(() -> listener.a(new d_2(0), purchases));
    }

    /** Launches the purchase flow; its outcome reaches the purchases-updated listener. */
    public d_2 c(Activity activity, c_2 params) {
        // The activity is ignored and no purchase screen is shown; the outcome comes only from the
        // static state.
        String productId = params.skuDetails.b();
        Integer code = nextFlowCode;
        nextFlowCode = null;
        if (owned.containsKey(productId)) {
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(new d_2(7), null));
        } else if (code == null) {
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(new d_2(1), null));
        } else {
            Purchase purchase = newPurchase(productId, false);
            if (code == 0) owned.put(productId, purchase);
            post(() -> purchasesUpdatedListener.onPurchasesUpdated(new d_2(code), Collections.singletonList(purchase)));
        }
        return new d_2(0);
    }

    /** Acknowledges the owned purchase with the params' token. */
    public void a(k.a_2 params, k.b_2 listener) {
        for (Purchase purchase : owned.values()) {
            if (purchase.e().equals(params.purchaseToken)) purchase.acknowledged = true;
        }
        post(() -> listener.a(new d_2(0)));
    }

    /** Consumes the owned purchase with the params' token, so that it can be bought again. */
    public void b(k.e_2 params, k.f_2 listener) {
        owned.values().removeIf(purchase -> purchase.e().equals(params.purchaseToken));
        post(() -> listener.onConsumeResponse(new d_2(0), params.purchaseToken));
    }

    private static Purchase newPurchase(String productId, boolean acknowledged) {
        purchaseCount++;
        return new Purchase("order-" + purchaseCount, "token-" + purchaseCount, productId, acknowledged);
    }

    private static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }

    /** The client's builder. */
    public static class b_2 {
        private i_2 listener;

        /** Sets the purchases-updated listener. */
        public b_2 d(i_2 purchasesUpdatedListener) {
            listener = purchasesUpdatedListener;
            return this;
        }

        /** Enables pending purchases, which the stand-in never makes. */
        public b_2 b() {
            return this;
        }

        /**
         * Builds without checks, unlike Play Billing's build(), which throws when no
         * purchases-updated listener was set or pending purchases were not enabled.
         */
        public a_2 a() {
            return new a_2(listener);
        }
    }
}
