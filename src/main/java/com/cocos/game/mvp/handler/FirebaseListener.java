/*
 * Callback through which a fetched remote flag says whether banner ads may show.
 */
package com.cocos.game.mvp.handler;

public interface FirebaseListener {
    void onGetShowBannerAds(boolean showBannerAds);
}
