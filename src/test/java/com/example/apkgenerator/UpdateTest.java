/*
 * Drives what follows the Download button: the install-permission check, a progress dialog fed
 * from a background download, the hand-off of the saved apk to the installer through FileProvider,
 * and the refusal of a second download while one runs. Each test serves a map with version code 9,
 * so the app offers the update, and the apk from LocalSite.
 */
package com.example.apkgenerator;

import static com.example.apkgenerator.LocalSite.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import java.io.InputStream;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /**
     * 20000 bytes, so one percent of progress is 200 bytes.
     */
    private final byte[] apk = new byte[20000];
    private final LocalSite site = new LocalSite();
    private MainActivity activity;

    private Button offerUpdate(boolean canInstall) {
        site.sites("{\"tigerclub365com\":{\"url\":\"shop.example\",\"apk\":\"" + site.host() + "/app.apk\",\"version-code\":9}}");
        activity = LocalSite.start(site.host());
        // Set before the click, since it decides between the settings screen and the download.
        shadowOf(activity.getPackageManager()).setCanRequestPackageInstalls(canInstall);
        return ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE);
    }

    @After
    public void tearDown() {
        site.stop();
    }

    @Test
    public void withoutLeaveToInstallTheSettingsScreenOpens() {
        offerUpdate(false).performClick();

        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", settings.getAction());
        assertEquals("package:com.example.apkgenerator", settings.getDataString());
        assertEquals(activity.getString(R.string.allow_installs), ShadowToast.getTextOfLatestToast());
        assertNull(activity.loadingDialog);
    }

    @Test
    public void downloadShowsProgressThenStartsTheInstaller() throws Exception {
        // Marking the first and last bytes lets the final comparison catch a cut-off or shifted
        // copy.
        apk[0] = 'P';
        apk[19999] = 'K';
        Button download = offerUpdate(true);
        site.serve("/app.apk", 200, apk);
        download.performClick();

        assertTrue(activity.loadingDialog.isShowing());
        assertTrue(activity.progressBar.isIndeterminate());
        assertEquals(activity.getText(R.string.downloading), activity.statusText.getText());
        // Waits up to 400 times 50 ms for the download to end; its progress updates stay queued on
        // the main looper, which is not idled here.
        for (int i = 0; i < 400 && activity.updateDownloading; i++) {
            Thread.sleep(50);
        }
        // The first percent posted, before the rest
        while (activity.progressBar.isIndeterminate()) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals(40, activity.progressBar.getProgress());
        assertEquals("40%", activity.statusText.getText().toString());

        // Running the remaining tasks finishes the flow: the dialog closes and the installer is
        // started.
        idle();
        assertNull(activity.loadingDialog);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The authority is the package name plus .fileprovider, followed by the saved file's name;
        // reading it back goes through the provider's openFile.
        assertEquals("content://com.example.apkgenerator.fileprovider/apkgenerator-update.apk", install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        try (InputStream served = activity.getContentResolver().openInputStream(install.getData())) {
            assertArrayEquals(apk, served.readAllBytes());
        }
    }

    @Test
    public void secondDownloadWhileOneRunsIsRefused() throws Exception {
        Button download = offerUpdate(true);
        site.serve("/app.apk", 200, apk);
        // While the gate is closed the first download cannot finish, so the second click meets it
        // still running.
        site.gate = new CountDownLatch(1);
        download.performClick();
        download.performClick();
        site.gate.countDown();

        assertEquals(activity.getString(R.string.already_downloading), ShadowToast.getTextOfLatestToast());
        LocalSite.waitFor(() -> activity.loadingDialog == null);
    }

    @Test
    public void failedDownloadClosesTheProgressAndTheNextOneStartsAfresh() throws Exception {
        Button download = offerUpdate(true);
        site.serve("/app.apk", 500, new byte[0]);
        download.performClick();
        // Kept here because loadingDialog is set to null once the download fails.
        DialogInterface progress = activity.loadingDialog;

        LocalSite.waitFor(() -> activity.loadingDialog == null);
        assertFalse(((android.app.Dialog) progress).isShowing());
        assertEquals(activity.getString(R.string.reset_done), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // After the failure nothing blocks a new download: the same button shows a fresh dialog
        // and the installer starts.
        site.serve("/app.apk", 200, apk);
        download.performClick();
        assertTrue(activity.loadingDialog.isShowing());
        LocalSite.waitFor(() -> shadowOf(activity).getNextStartedActivity() != null);
    }
}
