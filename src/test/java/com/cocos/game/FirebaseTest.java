/*
 * Checks the analytics model through AppActivity: logged events and screens, read from
 * FirebaseAnalytics.TAG, and the remote-config flags, which are only applied once the fetch
 * completes on the main looper.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.android.billingclient.api.a_2;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

public class FirebaseTest extends GameTestSupport {

    @Test
    public void eventsAndScreensAreLogged() {
        launch();
        AppActivity.LogFirebaseEvent("level_start");
        AppActivity.trackLayar("Main Menu");

        // An event is logged with its params, empty here; a screen is logged as screen_view with
        // the name as given and the class with its space removed, so 'Main Menu' becomes
        // 'MainMenu'.
        assertEquals(Arrays.asList("level_start {}", "screen_view {screen_class=MainMenu, screen_name=Main Menu}"),
                logs(FirebaseAnalytics.TAG));
    }

    @Test
    public void remoteConfigFlagsArriveWithTheFetch() {
        FirebaseRemoteConfig.serve("show_interstitial_more", true);
        FirebaseRemoteConfig.serve("show_purchase_offer_more", true);
        // Only create() has run, so the fetch has not completed and both flags still read false;
        // start, resume and idling let it finish.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).create();
        assertFalse(AppActivity.IsShowMoreInterstitialAd());
        assertFalse(AppActivity.IsShowMoreOfferPurchase());

        controller.start().resume();
        idle();
        assertTrue(AppActivity.IsShowMoreInterstitialAd());
        assertTrue(AppActivity.IsShowMoreOfferPurchase());
        assertEquals("Fetch and activate succeeded", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failedFetchLeavesTheFlagsOff() {
        FirebaseRemoteConfig.serve("show_interstitial_more", true);
        FirebaseRemoteConfig.serve("show_purchase_offer_more", true);
        // A failed fetch leaves both flags false even though true was served, and reports it in a
        // toast.
        FirebaseRemoteConfig.failNextFetch();
        launch();

        assertFalse(AppActivity.IsShowMoreInterstitialAd());
        assertFalse(AppActivity.IsShowMoreOfferPurchase());
        assertEquals("Fetch failed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void remoteConfigFalseTurnsTheBannerOff() {
        FirebaseRemoteConfig.serve("show_banner_ad", false);
        AppActivity activity = launch();

        AppActivity.showBannerAd();
        assertNotEquals(View.VISIBLE, banner(activity).getVisibility());
    }

    @Test
    public void remoteConfigTrueLeavesOffTheBannerOfAPurchase() {
        FirebaseRemoteConfig.serve("show_banner_ad", true);
        // The first launch restores the owned purchase and records it; the second starts with ads
        // off, and the served true cannot switch the banner back on because the presenter forwards
        // only false.
        a_2.ownProduct("removeads");
        launch();
        AppActivity.GetPurchaseHistory();
        idle();

        AppActivity activity = launch();
        AppActivity.showBannerAd();
        assertNotEquals(View.VISIBLE, banner(activity).getVisibility());
    }
}
