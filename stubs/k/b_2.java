// Stand-in for the Play Billing client (billing services are not rebuilt here), under the names the code imports:
// the acknowledge response listener.
package k;

public interface b_2 {
    void a(com.android.billingclient.api.d_2 billingResult);
}
