/*
 * Checks AppActivity's static bridge methods on a Robolectric activity: connectivity, outgoing
 * view, mail and store intents with their fallbacks, toasts and dialogs, app info, free space,
 * logging and zip extraction. Intents are read back from the shadow activity's queue of started
 * activities and script calls from the log, so every check reads results in the order the calls
 * were made.
 */
package com.cocos.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AppActivityTest extends GameTestSupport {

    @Test
    public void startsWithPresenterAndHiddenBannerAndRunsItsLifecycle() {
        // setup() runs create, start and resume; the banner is already in the layout but must not
        // be visible, and the extra pause and resume through destroy must not throw.
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        AppActivity activity = controller.get();

        assertNotNull(activity.presenter);
        assertNotEquals(View.VISIBLE, banner(activity).getVisibility());
        controller.pause().resume().pause().stop().destroy();
    }

    @Test
    public void connectivityFollowsTheActiveNetwork() {
        AppActivity activity = launch();
        assertTrue(AppActivity.IsConnected());

        // With no active network the check turns false, so it follows ConnectivityManager's active
        // network each time it is called.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(AppActivity.IsConnected());
    }

    @Test
    public void linksStartViewIntentsWithTheirUrls() {
        AppActivity activity = launch();

        AppActivity.OpenIntentURL("https://example.com/page");
        assertViews(activity, "https://example.com/page");
        AppActivity.OpenInstagram("studio");
        Intent instagram = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.instagram.android", instagram.getPackage());
        assertEquals(Uri.parse("http://instagram.com/_u/studio"), instagram.getData());
        AppActivity.OpenYoutubeChannel();
        assertViews(activity, "vnd.youtube.com/channel/UC0000000000000000000000");
        AppActivity.ShowRateReview();
        assertViews(activity, "https://play.google.com/store/apps/details?id=com.cocos.game");
        AppActivity.openPublisherPage();
        assertViews(activity, "https://play.google.com/store/apps/dev?id=0000000000000000000");
        // GoesToPlayStore is called on the instance and builds the details URL from whatever
        // package name it is given.
        activity.GoesToPlayStore("com.example.other");
        assertViews(activity, "https://play.google.com/store/apps/details?id=com.example.other");
    }

    @Test
    public void linksFallBackWhenNoAppHandlesThem() {
        AppActivity activity = launch();
        // With activity checking on, starting an intent that no activity resolves throws
        // ActivityNotFoundException; only a browser for the plain Instagram URL is registered, so
        // the app-targeted intent fails and the code retries without the package.
        shadowOf(activity.getApplication()).checkActivities(true);
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "com.example.browser";
        browser.activityInfo.name = "Browser";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/_u/studio")), browser);

        AppActivity.OpenInstagram("studio");
        Intent fallback = shadowOf(activity).getNextStartedActivity();
        assertNull(fallback.getPackage());
        assertEquals(Uri.parse("http://instagram.com/_u/studio"), fallback.getData());

        AppActivity.ShowRateReview();
        // Nothing resolves the store URL, so rating falls back to a toast and no activity is
        // recorded as started.
        assertEquals("Please Check Your Connection!", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void mailOpensAChooserForTheSupportAddress() {
        AppActivity activity = launch();
        AppActivity.showMail();

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The send intent sits inside the chooser as its EXTRA_INTENT; the subject joins the app
        // name and version name with ' - ', the same values appInfoComesFromTheManifest reads.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("support@studio.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertEquals("Mini Game - 1.0", send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void toastAndInfoDialogShowTheirText() {
        launch();
        AppActivity.ShowToast("Halo");
        assertEquals("Halo", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());

        // The dialog shows at once, with the fixed title 'Info' and the argument as its message.
        AppActivity.makeSimpleDialog("Pesan");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Info", shadowOf(dialog).getTitle().toString());
        assertEquals("Pesan", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void appInfoComesFromTheManifest() {
        AppActivity activity = launch();
        assertEquals(1, AppActivity.getVersionCode());
        assertEquals("1.0", AppActivity.getVersionName());
        assertEquals("Mini Game", activity.getAppName());
    }

    @Test
    public void freeSpaceIsInWholeMegabytes() {
        launch();
        // ShadowStatFs uses 4096-byte blocks, so the 262144 available blocks are 1,073,741,824
        // bytes, exactly 1024 MB; the 262200 free blocks make about 1024.2 MB, also 1024 once cut
        // to whole megabytes, so the test fixes the unit and not which count is read.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 300000, 262200, 262144);
        assertEquals(1024, AppActivity.getFreeSpace());
    }

    @Test
    public void nativeLogWritesUnderCocos() {
        // No activity is launched: the static method logs under the tag 'cocos' by itself, and
        // ShadowLog captures it.
        AppActivity.nativeLog("hello from script");
        assertTrue(logs("cocos").contains("hello from script"));
    }

    @Test
    public void unzipExtractsEveryEntryAndDeletesTheZip() throws IOException {
        AppActivity activity = launch();
        File dir = new File(activity.getFilesDir(), "levels");
        assertTrue(dir.mkdirs());
        File zip = new File(dir, "pack.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : new String[]{"pack/a.txt", "pack/b.txt"}) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }

        // The output path ends in '/', and the script is told 'pack', the zip's file name without
        // .zip; the next test shows 'broken' derived the same way.
        AppActivity.unzip(zip.getPath(), dir.getPath() + "/");

        for (String name : new String[]{"pack/a.txt", "pack/b.txt"}) {
            assertEquals(name, new String(Files.readAllBytes(new File(dir, name).toPath()), StandardCharsets.UTF_8));
        }
        assertTrue(scripts().contains("window.onZipFileExtracted('pack');"));
        assertFalse(zip.exists());
    }

    @Test
    public void unzipOfABrokenZipToastsAndStillDeletesIt() throws IOException {
        AppActivity activity = launch();
        File zip = new File(activity.getFilesDir(), "broken.zip");
        Files.write(zip.toPath(), "not a zip".getBytes(StandardCharsets.UTF_8));

        AppActivity.unzip(zip.getPath(), activity.getFilesDir().getPath() + "/");

        assertEquals("Error when extracting zip file: broken", ShadowToast.getTextOfLatestToast());
        // A zip that cannot be opened gives a toast naming it and no extracted call to the script,
        // yet is still deleted.
        assertFalse(scripts().contains("window.onZipFileExtracted('broken');"));
        assertFalse(zip.exists());
    }

    /**
     * Takes the next intent off the started-activity queue, so each call must be checked in the
     * order made or the queue falls out of step.
     */
    private static void assertViews(AppActivity activity, String url) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
    }
}
