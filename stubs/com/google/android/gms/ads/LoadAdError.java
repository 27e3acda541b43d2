// Stand-in for Google Mobile Ads (the ad network is not rebuilt here): an ad's load error.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
