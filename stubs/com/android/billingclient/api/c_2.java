// Stand-in for the Play Billing client (billing services are not rebuilt here), under the names the code imports:
// the purchase flow's params.
package com.android.billingclient.api;

public class c_2 {
    final SkuDetails skuDetails;

    private c_2(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public static a_2 a() {
        return new a_2();
    }

    /** The params' builder. */
    public static class a_2 {
        private SkuDetails skuDetails;

        public a_2 b(SkuDetails details) {
            skuDetails = details;
            return this;
        }

        public c_2 a() {
            return new c_2(skuDetails);
        }
    }
}
