// Stand-in for the Play Billing client (billing services are not rebuilt here), under the names the code imports:
// the consume response listener.
package k;

public interface f_2 {
    void onConsumeResponse(com.android.billingclient.api.d_2 billingResult, String purchaseToken);
}
