// Stand-in for Google Mobile Ads (the ad network is not rebuilt here): an ad request, which carries nothing here.
package com.google.android.gms.ads;

public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
