package app.handlers;

import android.view.MotionEvent;
import android.view.View;

import com.example.apkgenerator.MainActivity;

public final class IframeTouchListener implements View.OnTouchListener {
    public final MainActivity activity;

    public IframeTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        MainActivity activity = this.activity;
        int actionMasked = event.getActionMasked();
        if (actionMasked == 0) {
            activity.iframeCheckPending = true;
            activity.touchOnIframe = false;
            activity.updateRefreshEnabled();
            float maxWidth = Math.max(1.0f, (float) activity.webView.getWidth());
            float maxHeight = Math.max(1.0f, (float) activity.webView.getHeight());
            // Ask the page whether the touched point lies on an iframe.
            StringBuilder sb = new StringBuilder();
            sb.append("(function() {");
            sb.append("var x=Math.floor(window.innerWidth*");
            sb.append(Math.max(0.0f, Math.min(1.0f, event.getX() / maxWidth)));
            sb.append(");");
            sb.append("var y=Math.floor(window.innerHeight*");
            sb.append(Math.max(0.0f, Math.min(1.0f, event.getY() / maxHeight)));
            sb.append(");");
            sb.append("var el=document.elementFromPoint(x,y);");
            sb.append("return !!(el && el.tagName === 'IFRAME');");
            sb.append("})()");
            activity.webView.evaluateJavascript(sb.toString(), new JsBooleanCallback(activity));
        } else if (actionMasked == 1 || actionMasked == 3) {
            activity.iframeCheckPending = false;
            activity.touchOnIframe = false;
            activity.updateRefreshEnabled();
        }
        return false;
    }
}
