package app.handlers;

import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.example.apkgenerator.MainActivity;

import tasks.ViewLoadTask;

public final class AppWebViewClient extends WebViewClient {
    public final int kind;
    public final Object owner;

    public AppWebViewClient(int kind, Object owner) {
        super();
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        switch (this.kind) {
            case 0:
                String scheme = Uri.parse(url).getScheme();
                boolean externalLink = MainActivity.isExternalLink(url);
                MainActivity mainActivity = (MainActivity) this.owner;
                if (!externalLink) {
                    if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
                        mainActivity.openExternal(url);
                        return true;
                    }
                    return false;
                }
                mainActivity.openExternal(url);
                return true;
            default:
                MainActivity mainActivity2 = ((AppChromeClient) this.owner).activity;
                MainActivity.handleUrl(mainActivity2, url);
                mainActivity2.mainHandler.post(new ViewLoadTask(6, view));
                return true;
        }
    }

    @Override
    public void onPageFinished(WebView view, String str) {
        switch (this.kind) {
            case 0:
                MainActivity mainActivity = (MainActivity) this.owner;
                mainActivity.refreshLayout.setRefreshing(false);
                mainActivity.webView.evaluateJavascript("(function() {  if (window.__apkGeneratorScrollHooked) {    notifyAtTop();    return;  }  window.__apkGeneratorScrollHooked = true;  var activeTouchTarget = null;  function injectHorizontalOverflowClampStyles() {    if (document.getElementById('__apkGeneratorHorizontalLockStyle')) return;    var style = document.createElement('style');    style.id = '__apkGeneratorHorizontalLockStyle';    style.textContent = 'html, body { overflow-x: clip !important; overscroll-behavior-x: none !important; }';    document.documentElement.appendChild(style);  }  injectHorizontalOverflowClampStyles();  function isAtTop() {    var y = window.pageYOffset || document.documentElement.scrollTop || document.body.scrollTop || 0;    if (y > 1) return false;    var nodes = document.querySelectorAll('body, body *');    for (var i = 0; i < nodes.length; i++) {      var el = nodes[i];      if (el.scrollTop > 1) {        var oy = window.getComputedStyle(el).overflowY;        if (oy === 'auto' || oy === 'scroll' || oy === 'overlay') return false;      }    }    return true;  }  window.notifyAtTop = function() {    if (window.AndroidScrollBridge) {      AndroidScrollBridge.setAtTop(isAtTop());    }  };  function nearestScrollable(el) {    while (el && el !== document.body && el !== document.documentElement) {      var style = window.getComputedStyle(el);      var oy = style.overflowY;      if ((oy === 'auto' || oy === 'scroll' || oy === 'overlay') && el.scrollHeight > el.clientHeight + 1) {        return el;      }      el = el.parentElement;    }    return null;  }  function isNestedScrollBlocking(target) {    if (!target || target.tagName === 'IFRAME') return false;    var scroller = nearestScrollable(target);    return !!(scroller && scroller.scrollTop > 1);  }  function notifyTouchContext(target) {    if (window.AndroidScrollBridge) {      AndroidScrollBridge.setTouchInScrollable(isNestedScrollBlocking(target));    }  };  document.addEventListener('scroll', function() {    window.notifyAtTop();    if (activeTouchTarget) {      notifyTouchContext(activeTouchTarget);    }  }, true);  window.addEventListener('scroll', function() {    window.notifyAtTop();  }, { passive: true });  document.addEventListener('touchstart', function(e) {    activeTouchTarget = e.target;    notifyTouchContext(e.target);  }, { passive: true, capture: true });  document.addEventListener('touchmove', function() {    if (activeTouchTarget) {      notifyTouchContext(activeTouchTarget);    }  }, { passive: true, capture: true });  document.addEventListener('touchend', function() {    activeTouchTarget = null;    if (window.AndroidScrollBridge) {      AndroidScrollBridge.setTouchInScrollable(false);      AndroidScrollBridge.setAtTop(isAtTop());    }  }, { passive: true, capture: true });  document.addEventListener('touchcancel', function() {    activeTouchTarget = null;    if (window.AndroidScrollBridge) {      AndroidScrollBridge.setTouchInScrollable(false);      AndroidScrollBridge.setAtTop(isAtTop());    }  }, { passive: true, capture: true });  window.notifyAtTop();})();", null);
                mainActivity.webView.evaluateJavascript("(function() {  if (window.__apkGeneratorShareHooked) return;  window.__apkGeneratorShareHooked = true;  try {    navigator.share = function(data) {      data = data || {};      var msg = data.text || data.title || '';      var url = data.url || '';      var combined = msg;      if (url && msg.indexOf(url) === -1) { combined = msg ? (msg + ' ' + url) : url; }      if (window.AndroidShare) { window.AndroidShare.shareText(combined); }      return Promise.resolve();    };    navigator.canShare = function() { return true; };  } catch (e) {}  if (navigator.clipboard && navigator.clipboard.writeText) {    var originalWriteText = navigator.clipboard.writeText.bind(navigator.clipboard);    navigator.clipboard.writeText = function(text) {      if (window.AndroidShare) { window.AndroidShare.shareText(text); }      return originalWriteText(text);    };  }  var originalAlert = window.alert;  window.alert = function(msg) {    if (typeof msg === 'string' && /share/i.test(msg) && /copied/i.test(msg)) {      return;    }    originalAlert(msg);  };})();", null);
                mainActivity.webView.evaluateJavascript("(function() {  if (window.__apkGeneratorExternalLinkHooked) return;  window.__apkGeneratorExternalLinkHooked = true;  function isExternalLink(href) {    if (!href) return false;    var h = href.toLowerCase();    return h.indexOf('//wa.link') >= 0 || h.indexOf('//wa.me') >= 0      || h.indexOf('//api.whatsapp.com') >= 0 || h.indexOf('whatsapp:') === 0      || h.indexOf('//t.me/') >= 0 || h.indexOf('//telegram.') >= 0 || h.indexOf('tg:') === 0      || h.indexOf('instagram.com') >= 0 || h.indexOf('instagram:') === 0      || h.indexOf('tel:') === 0 || h.indexOf('mailto:') === 0      || h.indexOf('sms:') === 0 || h.indexOf('upi://') === 0 || h.indexOf('paytmmp://') === 0      || h.indexOf('phonepe://') === 0 || h.indexOf('tez://') === 0 || h.indexOf('intent:') === 0;  }  document.addEventListener('click', function(e) {    var el = e.target;    while (el && el !== document && !(el.tagName === 'A' && el.getAttribute('href'))) {      el = el.parentElement;    }    if (!el || el === document) return;    var href = el.getAttribute('href');    if (isExternalLink(href)) {      e.preventDefault();      e.stopPropagation();      if (window.AndroidApp && window.AndroidApp.openBrowser) {        window.AndroidApp.openBrowser(href);      }    }  }, true);})();", null);
                CookieManager.getInstance().flush();
                mainActivity.webView.evaluateJavascript("localStorage.getItem('username');", new CredentialSaver(this, 0));
                mainActivity.webView.evaluateJavascript("localStorage.getItem('password');", new CredentialSaver(this, 1));
                return;
            default:
                super.onPageFinished(view, str);
                return;
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        switch (this.kind) {
            case 1:
                MainActivity mainActivity = ((AppChromeClient) this.owner).activity;
                MainActivity.handleUrl(mainActivity, request.getUrl().toString());
                mainActivity.mainHandler.post(new ViewLoadTask(6, view));
                return true;
            default:
                return super.shouldOverrideUrlLoading(view, request);
        }
    }
}
