// Stand-in for the Play Billing client (billing services are not rebuilt here), under the names the code imports:
// the acknowledge params.
package k;

public class a_2 {
    public final String purchaseToken;

    private a_2(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static b_2 b() {
        return new b_2();
    }

    /** The params' builder. */
    public static class b_2 {
        private String purchaseToken;

        /** The token of the purchase to acknowledge. */
        public b_2 b(String token) {
            purchaseToken = token;
            return this;
        }

        /**
         * Builds with no token here; the real builder throws without one.
         */
        public a_2 a() {
            return new a_2(purchaseToken);
        }
    }
}
