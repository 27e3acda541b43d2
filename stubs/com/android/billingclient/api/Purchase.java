// Stand-in for the Play Billing client (billing services are not rebuilt here), under the names the code imports:
// a purchase. d() is its state (1 purchased), e() its token, g() its product ids, h() whether it was
// acknowledged, a() its order id and c() its details as JSON.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.Collections;

public class Purchase {
    private final String orderId;
    private final String purchaseToken;
    private final String productId;
    boolean acknowledged;

    Purchase(String orderId, String purchaseToken, String productId, boolean acknowledged) {
        this.orderId = orderId;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
        this.acknowledged = acknowledged;
    }

    public String a() {
        return orderId;
    }

    public String c() {
        return "{\"orderId\":\"" + orderId + "\",\"productId\":\"" + productId
                + "\",\"purchaseToken\":\"" + purchaseToken + "\"}";
    }

    /**
     * Always 1 here, so no purchase is ever pending, unlike Play Billing, which can also report a
     * pending state.
     */
    public int d() {
        return 1;
    }

    public String e() {
        return purchaseToken;
    }

    public ArrayList<String> g() {
        return new ArrayList<>(Collections.singletonList(productId));
    }

    public boolean h() {
        return acknowledged;
    }
}
