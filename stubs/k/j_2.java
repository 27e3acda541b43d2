// Stand-in for the Play Billing client (billing services are not rebuilt here), under the names the code imports:
// the product-details response listener.
package k;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface j_2 {
    void a(com.android.billingclient.api.d_2 billingResult, List<SkuDetails> skuDetailsList);
}
