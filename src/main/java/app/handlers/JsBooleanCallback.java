/*
 * Receives the string result of a JavaScript evaluation and posts it to the main handler as a
 * MainActivityTask in mode 1, which reads it as a boolean.
 */
package app.handlers;

import com.example.apkgenerator.MainActivity;

public final class JsBooleanCallback implements android.webkit.ValueCallback {

    public final MainActivity activity;

    public JsBooleanCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceiveValue(Object result) {
        String raw = (String) result;
        activity.mainHandler.post(new MainActivityTask(activity, raw, 1));
    }
}
