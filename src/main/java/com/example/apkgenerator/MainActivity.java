package com.example.apkgenerator;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.handlers.AppChromeClient;
import app.handlers.AppWebViewClient;
import app.handlers.CancelDialogListener;
import app.handlers.ChoiceClickListener;
import app.handlers.ConfigTask;
import app.handlers.ConfirmSwitchListener;
import app.handlers.DialogDismissListener;
import app.handlers.DownloadHandler;
import app.handlers.DragTouchListener;
import app.handlers.IframeTouchListener;
import app.handlers.InsetsListener;
import app.handlers.LookEntry;
import app.handlers.MainActivityTask;
import app.handlers.NextStepClickListener;
import app.handlers.PaddingInsetsListener;
import app.handlers.PageRenderer;
import app.handlers.UpdateClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class MainActivity extends Activity {
    // The gear stays hidden once hidden, until the process ends
    public static boolean gearHidden;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final ExecutorService backgroundExecutor = Executors.newSingleThreadExecutor();
    public SharedPreferences prefs;
    public WebView webView;
    public SwipeRefreshLayout refreshLayout;
    public ValueCallback<Uri[]> fileCallback;
    // A check whether the touch is on an iframe is pending
    public boolean iframeCheckPending;
    // The touch is on an iframe
    public boolean touchOnIframe;
    // An update download is running
    public boolean updateDownloading;
    // The last download percent shown, -1 when none
    public int downloadPercent = -1;
    public ProgressBar progressBar;
    public TextView statusText;
    public AlertDialog loadingDialog;
    public AlertDialog guideDialog;
    public t0.g_2 launcherSheet;
    private boolean atTop = true;
    private boolean touchInScrollable;
    private View gear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefs = getSharedPreferences("myPrefs", 0);
        refreshLayout = findViewById(R.id.refresh_layout);
        webView = findViewById(R.id.web_view);
        gear = findViewById(R.id.gear);

        InsetsListener insetsListener = new InsetsListener(this);
        findViewById(R.id.status_bar).setOnApplyWindowInsetsListener(insetsListener);
        refreshLayout.setOnRefreshListener(insetsListener);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new AppWebViewClient(0, this));
        webView.setWebChromeClient(new AppChromeClient(this));
        webView.setDownloadListener(new DownloadHandler(this));
        webView.setOnTouchListener(new IframeTouchListener(this));
        webView.addJavascriptInterface(new ScrollBridge(), "AndroidScrollBridge");
        webView.addJavascriptInterface(new ShareBridge(), "AndroidShare");
        webView.addJavascriptInterface(new AppBridge(), "AndroidApp");

        gear.setOnTouchListener(new DragTouchListener(this, ViewConfiguration.get(this).getScaledTouchSlop()));
        gear.setOnClickListener(v -> showLauncherSheet());
        updateGearVisibility(!gearHidden && !new File(getNoBackupFilesDir(), "look_gear_never").exists());

        backgroundExecutor.execute(new ConfigTask(this, 1));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1 || fileCallback == null) {
            return;
        }
        Uri picked = resultCode == RESULT_OK && data != null ? data.getData() : null;
        fileCallback.onReceiveValue(picked == null ? null : new Uri[] {picked});
        fileCallback = null;
    }

    /** Links that belong to another app, as the injected link script lists them. */
    public static boolean isExternalLink(String url) {
        if (url == null) {
            return false;
        }
        String h = url.toLowerCase(Locale.ROOT);
        return h.contains("//wa.link") || h.contains("//wa.me")
                || h.contains("//api.whatsapp.com") || h.startsWith("whatsapp:")
                || h.contains("//t.me/") || h.contains("//telegram.") || h.startsWith("tg:")
                || h.contains("instagram.com") || h.startsWith("instagram:")
                || h.startsWith("tel:") || h.startsWith("mailto:")
                || h.startsWith("sms:") || h.startsWith("upi://") || h.startsWith("paytmmp://")
                || h.startsWith("phonepe://") || h.startsWith("tez://") || h.startsWith("intent:");
    }

    /** Opens a popup's URL: the main WebView's client sends external links out, the rest load there. */
    public static void handleUrl(MainActivity activity, String url) {
        if (!activity.webView.getWebViewClient().shouldOverrideUrlLoading(activity.webView, url)) {
            activity.mainHandler.post(new MainActivityTask(activity, url, 3));
        }
    }

    public void openExternal(String url) {
        try {
            Intent intent;
            if (url.startsWith("intent:")) {
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
            } else {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            }
            startActivity(intent);
        } catch (Exception e) {
            Log.w("MainActivity", "No app opens " + url, e);
            mainHandler.post(new MainActivityTask(this, getString(R.string.no_app), 0));
        }
    }

    public void resetProgress() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
        progressBar = null;
        statusText = null;
    }

    /** Pull to refresh only at the top of the page, outside nested scrollers and iframes. */
    public void updateRefreshEnabled() {
        refreshLayout.setEnabled(atTop && !touchInScrollable && !iframeCheckPending && !touchOnIframe);
    }

    /** Shows or hides the gear; once hidden it stays hidden until the process ends. */
    public void updateGearVisibility(boolean visible) {
        if (!visible) {
            gearHidden = true;
        }
        gear.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static void bindAppItem(View item, LookEntry look, PackageManager pm) {
        ((ImageView) item.findViewById(R.id.app_icon)).setImageDrawable(look.info.loadIcon(pm));
        ((TextView) item.findViewById(R.id.app_label)).setText(look.info.loadLabel(pm));
    }

    public static void bindAppPair(View pair, LookEntry from, LookEntry to, PackageManager pm) {
        bindAppItem(pair.findViewById(R.id.from_item), from, pm);
        bindAppItem(pair.findViewById(R.id.to_item), to, pm);
    }

    /** The launcher aliases of this activity, one per look. */
    private ArrayList<LookEntry> looks() {
        ArrayList<LookEntry> looks = new ArrayList<>();
        try {
            ActivityInfo[] activities = getPackageManager().getPackageInfo(getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.MATCH_DISABLED_COMPONENTS).activities;
            for (ActivityInfo info : activities) {
                if (info.targetActivity != null) {
                    looks.add(new LookEntry(info));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        return looks;
    }

    private LookEntry currentLook(ArrayList<LookEntry> looks) {
        PackageManager pm = getPackageManager();
        for (LookEntry look : looks) {
            int state = pm.getComponentEnabledSetting(new ComponentName(this, look.info.name));
            if (state == PackageManager.COMPONENT_ENABLED_STATE_ENABLED
                    || (state == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT && look.info.enabled)) {
                return look;
            }
        }
        return looks.get(0);
    }

    private void showLauncherSheet() {
        PackageManager pm = getPackageManager();
        ArrayList<LookEntry> looks = looks();
        LookEntry current = currentLook(looks);
        t0.g_2 sheet = new t0.g_2(this);
        View content = getLayoutInflater().inflate(R.layout.look_sheet, null);
        LinearLayout items = content.findViewById(R.id.look_items);
        for (LookEntry look : looks) {
            View item = getLayoutInflater().inflate(R.layout.item_app, items, false);
            bindAppItem(item, look, pm);
            item.setSelected(look == current);
            item.setOnClickListener(new ConfirmSwitchListener(this, sheet, look, current, looks));
            items.addView(item);
        }
        content.findViewById(R.id.look_hide_now).setOnClickListener(new ChoiceClickListener(this, sheet, 0));
        content.findViewById(R.id.look_hide_never).setOnClickListener(new ChoiceClickListener(this, sheet, 1));
        content.setOnApplyWindowInsetsListener(new PaddingInsetsListener(content.getPaddingBottom()));
        sheet.setContentView(content);
        sheet.setOnDismissListener(new DialogDismissListener(this, sheet, 1));
        launcherSheet = sheet;
        sheet.show();
    }

    /** Enables the selected look's alias and disables the others, keeping the app running. */
    public void switchLauncher(LookEntry selected, ArrayList options) {
        PackageManager pm = getPackageManager();
        LookEntry previous = currentLook(options);
        pm.setComponentEnabledSetting(new ComponentName(this, selected.info.name),
                PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        for (Object option : options) {
            if (option != selected) {
                pm.setComponentEnabledSetting(new ComponentName(this, ((LookEntry) option).info.name),
                        PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            }
        }
        if (!prefs.getBoolean("look_guide_shown", false)) {
            showGuide(previous, selected);
        }
    }

    private void showGuide(LookEntry previous, LookEntry current) {
        View view = getLayoutInflater().inflate(R.layout.guide, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
        int[] step = {0};
        TextView action = view.findViewById(R.id.guide_action);
        View skip = view.findViewById(R.id.guide_skip);
        PageRenderer renderer = new PageRenderer(this, view.findViewById(R.id.guide_container), step,
                getLayoutInflater(), previous, current, getPackageManager(),
                view.findViewById(R.id.guide_title), view.findViewById(R.id.guide_message),
                view.findViewById(R.id.guide_tabs), action, skip);
        action.setOnClickListener(new NextStepClickListener(this, step, renderer, dialog));
        skip.setOnClickListener(new UpdateClickListener(this, dialog, 0));
        dialog.setOnCancelListener(new CancelDialogListener(this));
        dialog.setOnDismissListener(new DialogDismissListener(this, dialog, 0));
        renderer.run();
        guideDialog = dialog;
        dialog.show();
    }

    /** Called by the injected scroll script. */
    public final class ScrollBridge {
        @JavascriptInterface
        public void setAtTop(boolean value) {
            mainHandler.post(() -> {
                atTop = value;
                updateRefreshEnabled();
            });
        }

        @JavascriptInterface
        public void setTouchInScrollable(boolean value) {
            mainHandler.post(() -> {
                touchInScrollable = value;
                updateRefreshEnabled();
            });
        }
    }

    /** Called by the injected share script: a share sheet with the text. */
    public final class ShareBridge {
        @JavascriptInterface
        public void shareText(String text) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(send, null));
        }
    }

    /** Called by the injected link script for external links. */
    public final class AppBridge {
        @JavascriptInterface
        public void openBrowser(String url) {
            mainHandler.post(() -> openExternal(url));
        }
    }
}
