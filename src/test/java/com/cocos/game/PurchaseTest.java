/*
 * Checks the remove-ads purchase flows through AppActivity, and a consumable through PurchaseModel
 * directly, against the a_2 billing client, whose answers each test sets by listing, owning,
 * paying or refusing a product. Billing callbacks are posted, so each step idles the main looper
 * before reading script lines, dialog messages or the recorded purchase; several tests launch
 * twice, because the catalogue and owned purchases are read at launch.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.android.billingclient.api.a_2;
import com.cocos.game.mvp.handler.PurchaseListener;
import com.cocos.game.mvp.model.PurchaseModel;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class PurchaseTest extends GameTestSupport {

    @Test
    public void paidPurchaseIsRecordedAndTurnsAdsOff() {
        FirebaseRemoteConfig.serve("show_banner_ad", true);
        a_2.listProduct("removeads", "Rp 15.000");
        AppActivity activity = launch();
        assertFalse(AppActivity.hasBeenPurchase());

        // payNextFlow must come before the purchase call, since a_2.c reads and clears the flow
        // code when the flow launches.
        a_2.payNextFlow();
        AppActivity.purchaseRemoveAds();
        idle();
        assertTrue(AppActivity.hasBeenPurchase());

        AppActivity.showBannerAd();
        // Once paid, ads stay off even though remote config served true: the banner stays hidden
        // and the interstitial fails with the 'gagal' param.
        assertNotEquals(View.VISIBLE, banner(activity).getVisibility());
        AppActivity.showAdInterstitial();
        idle();
        assertEquals(Arrays.asList("window.onPurchaseSucceed();", "window.onAfterIntertitialAdsFailed('gagal');"), scripts());
    }

    @Test
    public void unpaidFlowIsCanceled() {
        a_2.listProduct("removeads", "Rp 15.000");
        launch();
        // Without payNextFlow the flow answers code 1, which the app reports as canceled and does
        // not record.
        AppActivity.purchaseRemoveAds();
        idle();

        assertEquals(Collections.singletonList("window.onPurchaseCanceled();"), scripts());
        assertFalse(AppActivity.hasBeenPurchase());
    }

    @Test
    public void productMissingOrRefusedFailsWithADialog() {
        launch();
        AppActivity.purchaseRemoveAds();
        idle();
        // With nothing listed the product has no details, so buying fails, tells the script, and
        // shows a dialog.
        assertEquals(Collections.singletonList("window.onPurchaseFailed();"), scripts());
        assertTrue(latestMessage().startsWith("Pembelian Mini Game versi Pro Gagal"));

        a_2.listProduct("removeads", "Rp 15.000");
        // A fresh launch reads the catalogue again so the listed product is known; refusing its
        // flow with 6 also fails.
        launch();
        a_2.refuseNextFlow(6);
        AppActivity.purchaseRemoveAds();
        idle();
        assertEquals(Arrays.asList("window.onPurchaseFailed();", "window.onPurchaseFailed();"), scripts());
        assertFalse(AppActivity.hasBeenPurchase());
    }

    @Test
    public void ownedProductShowsTheAlreadyPurchasedDialog() {
        a_2.listProduct("removeads", "Rp 15.000");
        a_2.ownProduct("removeads");
        launch();
        AppActivity.purchaseRemoveAds();
        // Already owned, the flow answers 7 and the app shows a dialog without telling the script
        // anything.
        idle();

        assertTrue(latestMessage().startsWith("Anda Sudah pernah melakukan pembelian Mini Game"));
        assertEquals(Collections.emptyList(), scripts());
    }

    @Test
    public void priceComesFromTheStore() {
        launch();
        // With nothing listed the price falls back to 'Rp 0,-'; after listing, a new launch picks
        // up the store price.
        assertEquals("Rp 0,-", AppActivity.GetPriceRemoveAds());

        a_2.listProduct("removeads", "Rp 15.000");
        launch();
        assertEquals("Rp 15.000", AppActivity.GetPriceRemoveAds());
    }

    @Test
    public void ownedButUnrecordedAtStartShowsTheDetectedDialog() {
        a_2.ownProduct("removeads");
        // Owned but not yet recorded at start, the app only shows a dialog; the purchase is
        // recorded by a restore, as the next test shows.
        launch();

        assertTrue(latestMessage().startsWith("Anda terdeteksi pernah melakukan pembelian Mini Game"));
        assertFalse(AppActivity.hasBeenPurchase());
    }

    @Test
    public void restoreRecordsTheOwnedPurchaseForLaterStarts() {
        a_2.ownProduct("removeads");
        launch();
        AppActivity.GetPurchaseHistory();
        idle();
        AlertDialog restored = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(restored).getMessage().toString().startsWith("Selamat pembelian item Mini Game"));
        assertTrue(AppActivity.hasBeenPurchase());
        assertEquals(Collections.singletonList("window.onPurchaseSucceed();"), scripts());

        launch();
        // The second launch shows no new dialog because the purchase is already recorded, and its
        // interstitial fails because ads are off.
        assertSame(restored, ShadowAlertDialog.getLatestAlertDialog());
        AppActivity.showAdInterstitial();
        idle();
        assertEquals("window.onAfterIntertitialAdsFailed('gagal');", scripts().get(1));
    }

    @Test
    public void restoreWithNothingOwnedFails() {
        launch();
        AppActivity.GetPurchaseHistory();
        idle();

        assertTrue(latestMessage().startsWith("Restore Gagal"));
        assertFalse(AppActivity.hasBeenPurchase());
    }

    @Test
    public void paidConsumableIsConsumedAndRefusedOneFails() {
        a_2.listProduct("coins", "Rp 5.000");
        // The model is driven directly: the proxy listener records each callback as its method
        // name plus arguments, and idling lets the posted connection and detail query finish
        // before the price is read.
        PurchaseModel purchaseModel = new PurchaseModel(launch());
        purchaseModel.addConsumeProduct("coins");
        List<String> heard = new ArrayList<>();
        purchaseModel.setListener((PurchaseListener) Proxy.newProxyInstance(PurchaseListener.class.getClassLoader(),
                new Class<?>[]{PurchaseListener.class}, (proxy, method, args) -> {
                    heard.add(method.getName() + Arrays.toString(args));
                    return null;
                }));
        idle();
        assertEquals("Rp 5.000", purchaseModel.getPrice("coins"));

        a_2.payNextFlow();
        purchaseModel.purchase("coins");
        idle();
        a_2.refuseNextFlow(6);
        // The paid buy is consumed, which removes it from a_2's owned purchases, so the second buy
        // is not answered as owned but refused with 6, and the model reports a failed consume.
        purchaseModel.purchase("coins");
        idle();
        assertEquals(Arrays.asList("onConsumeSucceed[coins]", "onConsumeFailed[coins]"), heard);
    }

    private static String latestMessage() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
