// Stand-in for the Play Billing client (billing services are not rebuilt here), under the names the code imports:
// a call's result; b() is the response code: 0 OK, 1 cancelled by the user, 7 already owned.
package com.android.billingclient.api;

public class d_2 {
    private final int responseCode;

    public d_2(int responseCode) {
        this.responseCode = responseCode;
    }

    public int b() {
        return responseCode;
    }
}
