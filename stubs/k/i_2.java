// Stand-in for the Play Billing client (billing services are not rebuilt here), under the names the code imports:
// the purchases-updated listener, told each purchase flow's outcome.
package k;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface i_2 {
    void onPurchasesUpdated(com.android.billingclient.api.d_2 billingResult, List<Purchase> purchases);
}
