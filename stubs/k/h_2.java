// Stand-in for the Play Billing client (billing services are not rebuilt here), under the names the code imports:
// the owned-purchases response listener.
package k;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface h_2 {
    void a(com.android.billingclient.api.d_2 billingResult, List<Purchase> purchases);
}
