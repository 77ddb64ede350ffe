/*
 * Tests the update check against the fake API server's "version" object, whose level is compared
 * with the installed level 1 and whose url and message are used for the update. The About button
 * toasts when the app is current, while a screen's subscribeUpdateEvent stays silent. When the
 * level is newer, both show a dialog whose positive button downloads the package behind a
 * ProgressDialog and then starts an install view intent. Tests change this shared server data, so
 * the @After method puts back level 1 and the original url.
 */
package com.ellazo.cga.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.ellazo.cga.AppTestBase;
import com.ellazo.cga.R;
import com.ellazo.cga.utils.CodeAndData;
import com.ellazo.cga.utils.RxBus;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest extends AppTestBase {

    /**
     * Holds the original download url, set only by the test that changes it; null means the url
     * was never touched.
     */
    private String url;

    /**
     * Puts back the values the tests change, so later tests see level 1 and the working url.
     */
    @After
    public void levelBack() {
        servers.api.data.getAsJsonObject("version").addProperty("level", "1");
        if (url != null) {
            servers.api.data.getAsJsonObject("version").addProperty("url", url);
        }
    }

    private static AboutActivity openAbout() {
        MainActivity main = tapMine(launchToMain());
        main.findViewById(R.id.mine_about).performClick();
        // About is started from the intent that the mine tab's about row fired.
        return start(shadowOf(main).getNextStartedActivity());
    }

    private static android.support.v7.app.AlertDialog dialog() {
        return (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void checkUpdateDownloadsAndInstallsANewerLevel() throws Exception {
        AboutActivity about = openAbout();
        assertEquals("v1.0", about.version.getText().toString());
        // the server's level 1 is the installed versionCode
        about.checkUpdate.performClick();
        // When the levels are equal, the app toasts 已经是最新版本 and shows no dialog.
        assertTrue(waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(ShadowDialog.getLatestDialog());

        // At level 2 the check should offer the update, with the server's message as the dialog
        // text.
        servers.api.data.getAsJsonObject("version").addProperty("level", "2");
        about.checkUpdate.performClick();
        assertTrue(waitFor(() -> dialog() != null && dialog().isShowing()));
        assertEquals("修复了若干问题", ((TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the click run, and that work shows the ProgressDialog.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog() instanceof android.app.ProgressDialog);
        // the download, then the app's 3 s pause, then the install screen
        Intent[] install = new Intent[1];
        // The download and the 3 s pause can outlast a single waitFor, so it is retried up to
        // three times, stopping once an intent appears; the array lets the lambda store the
        // intent.
        for (int i = 0; i < 3 && install[0] == null; i++) {
            waitFor(() -> (install[0] = shadowOf(about).getNextStartedActivity()) != null);
        }
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        // The file named by the intent's data path holds exactly the bytes the server sent.
        assertEquals("stand-in update package", new String(Files.readAllBytes(new File(install[0].getData().getPath()).toPath())));
    }

    @Test
    public void aScreensOwnCheckIsSilentWhenLatestAndOffersANewerLevel() {
        // UserVsActivity is a screen of its own with no update check of its own
        BaseActivity screen = start(new Intent(app(), UserVsActivity.class));
        boolean[] answered = new boolean[1];
        // An event with code 117 marks that the check has answered; |= keeps the flag set once it
        // becomes true.
        RxBus.getInstance().observe(CodeAndData.class).subscribe(e -> answered[0] |= e.getCode() == 117);
        screen.subscribeUpdateEvent();
        assertTrue(waitFor(() -> answered[0]));
        // Unlike About's button, a screen's own check shows neither a toast nor a dialog when the
        // app is current.
        assertEquals(0, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());

        servers.api.data.getAsJsonObject("version").addProperty("level", "10");
        screen.subscribeUpdateEvent();
        assertTrue(waitFor(() -> dialog() != null && dialog().isShowing()));
    }

    @Test
    public void aFailedDownloadInstallsNothingAndClosesItsProgress() throws Exception {
        AboutActivity about = openAbout();
        // an earlier download left its package behind
        Files.write(new File(about.getCacheDir(), "update.apk").toPath(), "earlier package".getBytes());
        url = servers.api.data.getAsJsonObject("version").get("url").getAsString();
        // Replacing /download/ with /gone/ gives a url the server cannot serve, so the download
        // fails.
        servers.api.data.getAsJsonObject("version").addProperty("url", url.replace("/download/", "/gone/"));
        servers.api.data.getAsJsonObject("version").addProperty("level", "2");
        about.checkUpdate.performClick();
        assertTrue(waitFor(() -> dialog() != null && dialog().isShowing()));
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof android.app.ProgressDialog);
        // After the failure the progress dialog closes and no activity is started.
        assertTrue(waitFor(() -> !progress.isShowing()));
        assertNull(shadowOf(about).getNextStartedActivity());
    }
}
