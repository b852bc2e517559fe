package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.example.apkgenerator.MainActivity;

import java.util.Locale;

public final class AppChromeClient extends WebChromeClient {
    public final MainActivity activity;

    public AppChromeClient(MainActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final boolean onCreateWindow(WebView view, boolean isDialog, boolean userGesture, Message resultMsg) {
        WebView.HitTestResult hitTestResult = view.getHitTestResult();
        String extra = (hitTestResult != null && hitTestResult.getType() == 7)
                ? hitTestResult.getExtra()
                : null;
        if (extra == null || extra.isEmpty()) {
            WebView webView = new WebView(view.getContext());
            webView.setWebViewClient(new AppWebViewClient(1, this));
            ((WebView.WebViewTransport) resultMsg.obj).setWebView(webView);
            resultMsg.sendToTarget();
            return true;
        }
        MainActivity.handleUrl(this.activity, extra);
        return false;
    }

    @Override
    public final boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        if (message != null) {
            Locale locale = Locale.ROOT;
            if (message.toLowerCase(locale).contains("share")
                    && message.toLowerCase(locale).contains("copied")) {
                result.confirm();
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {
        MainActivity mainActivity = this.activity;
        mainActivity.fileCallback = filePathCallback;
        Intent intent = new Intent("android.intent.action.GET_CONTENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("*/*");
        mainActivity.startActivityForResult(Intent.createChooser(intent, "Select File"), 1);
        return true;
    }
}
