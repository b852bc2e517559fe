package app.handlers;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.example.apkgenerator.MainActivity;

public final class UpdateClickListener implements View.OnClickListener {

    public final int mode;
    public final MainActivity activity;
    public final Object data;

    public UpdateClickListener(MainActivity activity, Object data, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.data = data;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                SiteConfigLoader.markGuideShown(activity);
                ((e.f) data).dismiss();
                return;
            }
            default: {
                if (activity.guideShown) {
                    Toast.makeText(activity, 2131689637, 0).show();
                    return;
                }
                // Installing the update needs permission to install unknown apps
                if (Build.VERSION.SDK_INT >= 26 && !activity.getPackageManager().canRequestPackageInstalls()) {
                    Intent i = new Intent(
                            "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                            Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(i);
                    Toast.makeText(activity, 2131689499, 1).show();
                    return;
                }
                activity.guideShown = true;
                View progressView = activity.getLayoutInflater().inflate(2131427373, null);
                activity.progressBar = progressView.findViewById(2131230860);
                activity.statusText = progressView.findViewById(2131230861);
                activity.progressBar.setIndeterminate(true);
                activity.statusText.setText(2131689638);

                F.k_2 builder = new F.k_2(activity);
                e.b_2 params = (e.b_2) builder.b;
                params.d = params.a.getText(2131689521);
                params.o = progressView;
                params.k = false;
                e.f loadingDlg = builder.a();
                activity.loadingDialog = loadingDlg;
                loadingDlg.show();

                final MainActivityTask task = new MainActivityTask(activity, (String) data, 2);
                activity.backgroundExecutor.execute(task);
                return;
            }
        }
    }
}
