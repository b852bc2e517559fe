package com.example.apkgenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.handlers.AppChromeClient;
import app.handlers.AppWebViewClient;
import app.handlers.CredentialSaver;
import app.handlers.JsBooleanCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final MainActivity activity = LocalSite.start();
    private final ShadowWebView web = shadowOf(activity.webView);
    private final AppWebViewClient client = (AppWebViewClient) web.getWebViewClient();

    @Test
    public void startSetsUpTheWebViewAndLoadsTheSite() {
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(activity.webView.getSettings().getDomStorageEnabled());
        assertTrue(activity.webView.getSettings().supportMultipleWindows());
        assertTrue(web.getWebChromeClient() instanceof AppChromeClient);
        assertTrue(web.getDownloadListener() instanceof app.handlers.DownloadHandler);
        for (String name : new String[] {"AndroidScrollBridge", "AndroidShare", "AndroidApp"}) {
            assertTrue(name, web.getJavascriptInterface(name) != null);
        }
        assertEquals("https://site.example", web.getLastLoadedUrl());
    }

    @Test
    public void externalLinksAndOtherSchemesLeaveThroughTheMatchingApp() {
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://wa.me/123"));
        assertEquals(Uri.parse("https://wa.me/123"), shadowOf(activity).getNextStartedActivity().getData());
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "market://details?id=x"));
        assertEquals("market", shadowOf(activity).getNextStartedActivity().getScheme());
        assertTrue(client.shouldOverrideUrlLoading(activity.webView,
                "intent://scan/#Intent;scheme=zxing;package=org.example.scanner;end"));
        Intent parsed = shadowOf(activity).getNextStartedActivity();
        assertEquals("org.example.scanner", parsed.getPackage());
        assertEquals("zxing://scan/", parsed.getDataString());
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://shop.example/page"));

        ((MainActivity.AppBridge) web.getJavascriptInterface("AndroidApp")).openBrowser("tel:123");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:123", shadowOf(activity).getNextStartedActivity().getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.openExternal("upi://pay?pa=x");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.no_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void popupsLoadInTheMainWebViewAndEnd() {
        AppChromeClient chrome = (AppChromeClient) web.getWebChromeClient();
        WebView popup = new WebView(activity);
        Message message = Message.obtain(activity.mainHandler, 0, popup.new WebViewTransport());
        assertTrue(chrome.onCreateWindow(activity.webView, false, true, message));
        WebViewClient popupClient = ((WebView.WebViewTransport) message.obj).getWebView().getWebViewClient();

        assertTrue(popupClient.shouldOverrideUrlLoading(popup, "https://shop.example/popup"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://shop.example/popup", web.getLastLoadedUrl());
        assertTrue(shadowOf(popup).wasDestroyCalled());
    }

    @Test
    public void chosenFilesReachTheCallbackAndDownloadsAreEnqueued() {
        Uri[][] received = new Uri[1][];
        AppChromeClient chrome = (AppChromeClient) web.getWebChromeClient();
        chrome.onShowFileChooser(activity.webView, value -> received[0] = value, null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://f/1")));
        assertEquals(Uri.parse("content://f/1"), received[0][0]);

        chrome.onShowFileChooser(activity.webView, value -> received[0] = value, null);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(received[0]);

        web.getDownloadListener().onDownloadStart("https://shop.example/a.pdf", "UA", null, "application/pdf", 10);
        DownloadManager manager = (DownloadManager) activity.getSystemService("download");
        assertEquals(1, shadowOf(manager).getRequestCount());
        assertEquals(activity.getString(R.string.download_started, "a.pdf"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishedPageStopsTheSpinnerAndSavesTheCredentials() {
        activity.refreshLayout.setRefreshing(true);
        client.onPageFinished(activity.webView, "https://site.example");
        assertFalse(activity.refreshLayout.isRefreshing());
        assertEquals("localStorage.getItem('password');", web.getLastEvaluatedJavascript());

        new CredentialSaver(client, 0).onReceiveValue("\"ann\"");
        new CredentialSaver(client, 1).onReceiveValue("null");
        assertEquals("ann", activity.prefs.getString("username", null));
        assertNull(activity.prefs.getString("password", null));
    }

    @Test
    public void sharedTextOpensAShareSheetAndTheCopiedAlertIsSwallowed() {
        ((MainActivity.ShareBridge) web.getJavascriptInterface("AndroidShare")).shareText("look at this");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("look at this", send.getStringExtra(Intent.EXTRA_TEXT));

        AppChromeClient chrome = (AppChromeClient) web.getWebChromeClient();
        boolean[] confirmed = {false};
        assertTrue(chrome.onJsAlert(activity.webView, "", "Share link Copied", new JsResult(r -> confirmed[0] = true) { }));
        assertTrue(confirmed[0]);
        assertFalse(chrome.onJsAlert(activity.webView, "", "Saved", null));
    }

    @Test
    public void pullAtTheTopReloadsAndRefreshIsOffInScrollersAndIframes() {
        pull();
        assertEquals(1, web.getReloadInvocations());
        assertTrue(activity.refreshLayout.isRefreshing());

        MainActivity.ScrollBridge bridge = (MainActivity.ScrollBridge) web.getJavascriptInterface("AndroidScrollBridge");
        bridge.setAtTop(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.refreshLayout.isEnabled());
        bridge.setAtTop(true);
        bridge.setTouchInScrollable(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.refreshLayout.isEnabled());
        bridge.setTouchInScrollable(false);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.refreshLayout.isEnabled());

        long now = SystemClock.uptimeMillis();
        activity.webView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        assertFalse(activity.refreshLayout.isEnabled());
        new JsBooleanCallback(activity).onReceiveValue("true");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.refreshLayout.isEnabled());
        new JsBooleanCallback(activity).onReceiveValue("false");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.refreshLayout.isEnabled());

        activity.refreshLayout.setRefreshing(false);
        activity.refreshLayout.setEnabled(false);
        pull();
        assertEquals(1, web.getReloadInvocations());
    }

    private void pull() {
        long now = SystemClock.uptimeMillis();
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            activity.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(now, now, step[0], 50, step[1], 0));
        }
    }

    @Test
    public void insetsSizeTheStatusBarAndPadTheRefreshLayout() {
        WindowInsets insets = new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 60, 0, 0))
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, 90))
                .build();
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(insets);

        View statusBar = activity.findViewById(R.id.status_bar);
        assertEquals(60, statusBar.getLayoutParams().height);
        assertEquals(View.VISIBLE, statusBar.getVisibility());
        assertEquals(60, activity.refreshLayout.getPaddingTop());
        assertEquals(90, activity.refreshLayout.getPaddingBottom());
    }
}
