package app.handlers;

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
            boolean hasApk = fileName != null && !fileName.isEmpty();
            F.k_2 builder = new F.k_2(activity);
            e.b_2 params = (e.b_2) builder.b;
            params.d = params.a.getText(R.string.update_title);
            params.f = params.a.getText(hasApk ? R.string.update_message : R.string.update_message_no_apk);
            params.k = true;
            DismissOnClickListener dismissClickListener = new DismissOnClickListener();
            params.i = params.a.getText(R.string.dismiss);
            params.j = dismissClickListener;
            if (hasApk) {
                android.content.Context ctx = params.a;
                params.g = ctx.getText(R.string.download);
                params.h = null;
            }
            e.f dialog = builder.a();
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            // The positive button starts the download without closing the dialog
            if (hasApk) {
                dialog.f.i.setOnClickListener(new UpdateClickListener(activity, fileName, 1));
            }
        }
    }
}
