// Stand-in for the Play Billing client (billing services are not rebuilt here), under the names the code imports:
// the connection listener: a(result) when the connection is ready, b() when it is lost.
package k;

public interface d_2 {
    void a(com.android.billingclient.api.d_2 billingResult);

    void b();
}
