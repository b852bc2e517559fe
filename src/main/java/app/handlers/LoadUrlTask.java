/*
 * Loads a URL in the activity's WebView and, if asked, follows with an update dialog whose text
 * depends on whether a download file name was given. Only with a name does the dialog get a
 * Download button, which hands that name to UpdateClickListener in mode 1.
 */
package app.handlers;

import android.app.AlertDialog;

import com.example.apkgenerator.MainActivity;
import com.example.apkgenerator.R;

public final class LoadUrlTask implements Runnable {

    public final MainActivity activity;
    public final String url;
    public final boolean showPrompt;
    public final String fileName;

    public LoadUrlTask(MainActivity activity, String url, boolean showPrompt, String fileName) {
        this.activity = activity;
        this.url = url;
        this.showPrompt = showPrompt;
        this.fileName = fileName;
    }

    @Override
    public final void run() {
        activity.webView.loadUrl(url);
        if (showPrompt) {
            // A null or empty name counts as no APK, so only the dismiss button is offered.
            boolean hasApk = fileName != null && !fileName.isEmpty();
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle(R.string.update_title);
            builder.setMessage(hasApk ? R.string.update_message : R.string.update_message_no_apk);
            builder.setCancelable(true);
            DismissOnClickListener dismissClickListener = new DismissOnClickListener();
            builder.setNegativeButton(R.string.dismiss, dismissClickListener);
            if (hasApk) {
                // Added with a null listener because the button can only be fetched after show;
                // its real listener is set below.
                builder.setPositiveButton(R.string.download, null);
            }
            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // The positive button starts the download without closing the dialog
            if (hasApk) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new UpdateClickListener(activity, fileName, 1));
            }
        }
    }
}
