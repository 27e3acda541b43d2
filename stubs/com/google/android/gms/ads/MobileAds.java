// Stand-in for Google Mobile Ads (the ad network is not rebuilt here): no network is asked;
// every load fills unless a test's own call set no fill, and every callback is posted to the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.function.Consumer;

public class MobileAds {
    private static RequestConfiguration requestConfiguration = new RequestConfiguration(0);
    private static boolean noFill = false;

    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        post(() -> listener.onInitializationComplete(new InitializationStatus()));
    }

    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /** For tests: with true, every later load fails with no fill. */
    public static void setNoFill(boolean noFillFromNow) {
        noFill = noFillFromNow;
    }

    /** The stand-in's own: posts a load's answer, onLoaded when it fills, else onFailed with no fill. */
    public static void answerLoad(Runnable onLoaded, Consumer<LoadAdError> onFailed) {
        post(noFill ? () -> onFailed.accept(new LoadAdError(3, "No fill.")) : onLoaded);
    }

    /** The stand-in's own: runs the callback later on the main looper, as the service does. */
    public static void post(Runnable callback) {
        new Handler(Looper.getMainLooper()).post(callback);
    }
}
