// Stand-in for the Play Billing client (billing services are not rebuilt here), under the names the code imports:
// a product's details: a() its formatted price, b() its id.
package com.android.billingclient.api;

public class SkuDetails {
    private final String productId;
    private final String price;

    /**
     * Takes id and price; Play Billing's parses JSON.
     */
    SkuDetails(String productId, String price) {
        this.productId = productId;
        this.price = price;
    }

    public String a() {
        return price;
    }

    public String b() {
        return productId;
    }
}
