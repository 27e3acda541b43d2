// Stand-in for the Play Billing client (billing services are not rebuilt here), under the names the code imports:
// the consume params.
package k;

public class e_2 {
    public final String purchaseToken;

    private e_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static a_2 b() {
        return new a_2();
    }

    /** The params' builder. */
    public static class a_2 {
        private String purchaseToken;

        /** The token of the purchase to consume. */
        public a_2 b(String token) {
            purchaseToken = token;
            return this;
        }

        /**
         * Builds with no token here; the real builder throws without one.
         */
        public e_2 a() {
            return new e_2(purchaseToken);
        }
    }
}
