// Stand-in for Google Mobile Ads (the ad network is not rebuilt here): called once the stand-in is "initialized".
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
