// Stand-in for the Play Billing client (billing services are not rebuilt here), under the names the code imports:
// the product-details query's params.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class f_2 {
    final List<String> productIds;

    private f_2(List<String> productIds) {
        this.productIds = productIds;
    }

    public static a_2 c() {
        return new a_2();
    }

    /** The params' builder. */
    public static class a_2 {
        private List<String> productIds = new ArrayList<>();

        /** The ids of the products to query. */
        public a_2 b(List<String> ids) {
            productIds = new ArrayList<>(ids);
            return this;
        }

        /** The product type, which the stand-in's one catalogue doesn't tell apart. */
        public a_2 c(String productType) {
            // Dropped here, so build never needs it; the real builder throws when no type was set.
            return this;
        }

        public f_2 a() {
            return new f_2(productIds);
        }
    }
}
