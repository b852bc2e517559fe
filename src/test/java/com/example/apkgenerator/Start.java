/*
 * Runs MainActivity once under Robolectric against an optional host, then prints the URL it loaded
 * and any update dialog, with no assertions.
 */
package com.example.apkgenerator;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import app.handlers.SiteConfigLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

/**
 * Starts the app, with Robolectric as its host: mvn test -Dtest=Start -Dhost=http://127.0.0.1:8000
 * Left out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        String host = System.getProperty("host", "");
        if (!host.isEmpty()) {
            // Saved as base URLs before the activity is built, so the loader can read it at start.
            SiteConfigLoader.saveBaseUrls(RuntimeEnvironment.getApplication(), new String[] {host});
        }
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().start().resume().get();
        ShadowWebView webView = shadowOf(activity.webView);
        // Polls up to 1200 times at 50 ms, about 60 seconds, idling the main looper each time so
        // results posted from background work get to run.
        for (int i = 0; i < 1200 && webView.getLastLoadedUrl() == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("Loaded: " + webView.getLastLoadedUrl());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
        }
    }
}
