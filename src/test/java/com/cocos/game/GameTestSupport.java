/*
 * Base of the Robolectric tests. Before each test it clears no-fill, served remote-config values,
 * and the billing catalogue and owned purchases; these are set through static calls and would
 * otherwise carry from one test to the next. launch() runs the full create, start and resume
 * cycle, idle() runs everything posted to the main looper, and logs() reads the messages logged
 * under a tag.
 */
package com.cocos.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.android.billingclient.api.a_2;
import com.cocos.lib.CocosJavascriptJavaBridge;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

/** Starts AppActivity as Android does, with the stand-ins back at their defaults. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTestSupport {

    @Before
    public void resetStandIns() {
        MobileAds.setNoFill(false);
        FirebaseRemoteConfig.reset();
        a_2.reset();
    }

    static AppActivity launch() {
        return Robolectric.buildActivity(AppActivity.class).setup().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the script was told, in order. */
    static List<String> scripts() {
        return logs(CocosJavascriptJavaBridge.TAG);
    }

    static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    static View banner(AppActivity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Assumes the banner AdView is the first child of the content view; any other view there
        // makes the cast throw ClassCastException.
        return (AdView) content.getChildAt(0);
    }
}
