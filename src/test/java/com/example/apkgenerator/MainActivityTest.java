package com.example.apkgenerator;

import static com.example.apkgenerator.LocalSite.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowInsets;
import android.webkit.JsResult;
import android.webkit.WebView;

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
    private final AppChromeClient chrome = (AppChromeClient) web.getWebChromeClient();

    private Intent started() {
        idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void startSetsUpTheWebViewAndLoadsTheSite() {
        assertTrue(activity.webView.getSettings().getJavaScriptEnabled());
        assertTrue(activity.webView.getSettings().getDomStorageEnabled());
        assertTrue(activity.webView.getSettings().supportMultipleWindows());
        assertTrue(web.getDownloadListener() instanceof app.handlers.DownloadHandler);
        assertNotNull(web.getJavascriptInterface("AndroidScrollBridge"));
        assertEquals("https://site.example", web.getLastLoadedUrl());
    }

    @Test
    public void externalLinksAndOtherSchemesLeaveThroughTheMatchingApp() {
        assertFalse(client.shouldOverrideUrlLoading(activity.webView, "https://shop.example/page"));
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "https://wa.me/123"));
        assertEquals("https://wa.me/123", started().getDataString());
        assertTrue(client.shouldOverrideUrlLoading(activity.webView, "market://details?id=x"));
        assertEquals("market://details?id=x", started().getDataString());
        client.shouldOverrideUrlLoading(activity.webView, "intent://scan/#Intent;scheme=zxing;package=org.example.scan;end");
        Intent parsed = started();
        assertEquals("org.example.scan", parsed.getPackage());
        assertEquals("zxing://scan/", parsed.getDataString());
        ((MainActivity.AppBridge) web.getJavascriptInterface("AndroidApp")).openBrowser("tel:123");
        assertEquals("tel:123", started().getDataString());

        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.openExternal("upi://pay?pa=x");
        idle();
        assertEquals(activity.getString(R.string.no_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void popupsLoadInTheMainWebViewAndEnd() {
        WebView popup = new WebView(activity);
        Message message = Message.obtain(activity.mainHandler, 0, popup.new WebViewTransport());
        assertTrue(chrome.onCreateWindow(activity.webView, false, true, message));
        WebView created = ((WebView.WebViewTransport) message.obj).getWebView();

        assertTrue(created.getWebViewClient().shouldOverrideUrlLoading(created, "https://shop.example/popup"));
        idle();
        assertEquals("https://shop.example/popup", web.getLastLoadedUrl());
        assertTrue(shadowOf(created).wasDestroyCalled());
    }

    @Test
    public void chosenFilesReachTheCallbackAndDownloadsAreEnqueued() {
        Uri[][] received = new Uri[1][];
        chrome.onShowFileChooser(activity.webView, value -> received[0] = value, null);
        Intent chooser = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://f/1")));
        assertEquals(Uri.parse("content://f/1"), received[0][0]);
        chrome.onShowFileChooser(activity.webView, value -> received[0] = value, null);
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_CANCELED, null);
        assertNull(received[0]);

        web.getDownloadListener().onDownloadStart("https://shop.example/a.pdf", "UA", null, "application/pdf", 10);
        assertEquals(1, shadowOf((DownloadManager) activity.getSystemService("download")).getRequestCount());
        assertEquals(activity.getString(R.string.download_started, "a.pdf"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void finishedPageStopsTheSpinnerSavesCredentialsAndShares() {
        activity.refreshLayout.setRefreshing(true);
        client.onPageFinished(activity.webView, "https://site.example");
        assertFalse(activity.refreshLayout.isRefreshing());
        assertEquals("localStorage.getItem('password');", web.getLastEvaluatedJavascript());
        new CredentialSaver(client, 0).onReceiveValue("\"ann\"");
        new CredentialSaver(client, 1).onReceiveValue("null");
        assertEquals("ann", activity.prefs.getString("username", null));
        assertNull(activity.prefs.getString("password", null));

        ((MainActivity.ShareBridge) web.getJavascriptInterface("AndroidShare")).shareText("look");
        Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("look", send.getStringExtra(Intent.EXTRA_TEXT));
        boolean[] confirmed = {false};
        assertTrue(chrome.onJsAlert(activity.webView, "", "Share link Copied", new JsResult(r -> confirmed[0] = true) { }));
        assertTrue(confirmed[0]);
        assertFalse(chrome.onJsAlert(activity.webView, "", "Saved", null));
    }

    private void pull() {
        for (int[] step : new int[][] {{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}}) {
            activity.refreshLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], 50, step[1], 0));
        }
    }

    @Test
    public void pullAtTheTopReloadsAndRefreshIsOffInScrollersAndIframes() {
        pull();
        assertEquals(1, web.getReloadInvocations());
        activity.refreshLayout.setRefreshing(false);

        MainActivity.ScrollBridge bridge = (MainActivity.ScrollBridge) web.getJavascriptInterface("AndroidScrollBridge");
        bridge.setAtTop(false);
        idle();
        assertFalse(activity.refreshLayout.isEnabled());
        pull();
        assertEquals(1, web.getReloadInvocations());
        bridge.setAtTop(true);
        bridge.setTouchInScrollable(true);
        idle();
        assertFalse(activity.refreshLayout.isEnabled());
        bridge.setTouchInScrollable(false);
        activity.webView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        idle();
        assertFalse(activity.refreshLayout.isEnabled());
        new JsBooleanCallback(activity).onReceiveValue("true");
        idle();
        assertFalse(activity.refreshLayout.isEnabled());
        new JsBooleanCallback(activity).onReceiveValue("false");
        idle();
        assertTrue(activity.refreshLayout.isEnabled());
    }

    @Test
    public void insetsSizeTheStatusBarAndPadTheRefreshLayout() {
        activity.getWindow().getDecorView().dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setInsets(WindowInsets.Type.statusBars(), Insets.of(0, 60, 0, 0))
                .setInsets(WindowInsets.Type.navigationBars(), Insets.of(0, 0, 0, 90)).build());
        View statusBar = activity.findViewById(R.id.status_bar);
        assertEquals(60, statusBar.getLayoutParams().height);
        assertEquals(View.VISIBLE, statusBar.getVisibility());
        assertEquals(60, activity.refreshLayout.getPaddingTop());
        assertEquals(90, activity.refreshLayout.getPaddingBottom());
    }
}
