/*
 * Drives the ad layer through AppActivity's static entry points and checks banner visibility and
 * the lines sent to the script. Interstitial and rewarded results are posted, so each test idles
 * the main looper before reading scripts(), which returns those lines in order.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class AdsTest extends GameTestSupport {

    @Test
    public void bannerShowsAndHidesWhenRemoteConfigAllowsIt() {
        FirebaseRemoteConfig.serve("show_banner_ad", true);
        AppActivity activity = launch();

        AppActivity.showBannerAd();
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
        AppActivity.hideBannerAd();
        assertEquals(View.INVISIBLE, banner(activity).getVisibility());

        // Disabling then enabling leaves the banner visible even though it was just hidden, so
        // enabling shows it again rather than restoring the earlier state.
        activity.presenter.setBannerEnabled(false);
        activity.presenter.setBannerEnabled(true);
        assertEquals(View.VISIBLE, banner(activity).getVisibility());
    }

    @Test
    public void interstitialsTellTheScriptTheirParamOnClose() {
        launch();
        // The plain call sends an empty param and the exit call sends 'exit', each once its
        // interstitial closes.
        AppActivity.showAdInterstitial();
        idle();
        AppActivity.showAdInterstitialDownload("level-2");
        idle();
        AppActivity.showAdInterstitialExit();
        idle();

        assertEquals(Arrays.asList(
                "window.onAfterIntertitialAdsShow('');",
                "window.onAfterIntertitialAdsShow('level-2');",
                "window.onAfterIntertitialAdsShow('exit');"), scripts());
    }

    @Test
    public void interstitialWithoutFillFails() {
        MobileAds.setNoFill(true);
        launch();
        AppActivity.showAdInterstitialDownload("level-2");
        idle();

        assertEquals(Collections.singletonList("window.onAfterIntertitialAdsFailed('gagal');"), scripts());
    }

    @Test
    public void failedReloadAfterAClosedInterstitialTellsTheScriptNothing() {
        launch();
        // No fill is set only after launch, so the ad loaded at start still shows; the reload that
        // fails after it closes must send nothing.
        MobileAds.setNoFill(true);
        AppActivity.showAdInterstitialDownload("level-2");
        idle();

        assertEquals(Collections.singletonList("window.onAfterIntertitialAdsShow('level-2');"), scripts());
    }

    @Test
    public void rewardedVideoTellsTheScriptItsParamAfterTheReward() {
        launch();
        // The param comes back unquoted, as 7, while interstitial params come back quoted.
        AppActivity.showRewardVideoAds("7");
        idle();

        assertEquals(Collections.singletonList("window.onAfterVideoAdsShow(7);"), scripts());
    }
}
