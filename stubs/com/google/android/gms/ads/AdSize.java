// Stand-in for Google Mobile Ads (the ad network is not rebuilt here): a banner's size in dp.
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize BANNER = new AdSize(320, 50);

    final int height;

    /**
     * Only the height is kept here; the real AdSize also keeps the width for getWidth.
     */
    public AdSize(int width, int height) {
        this.height = height;
    }
}
