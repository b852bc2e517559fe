/*
 * Click handler with two jobs chosen by mode: mode 0 closes the guide, marking it shown and
 * dismissing the AlertDialog held in data; any other mode starts the APK download with data as the
 * URL string. The download path refuses a second start, sends the user to install-permission
 * settings when needed, shows a non-cancelable progress dialog and hands the work to the
 * background executor as MainActivityTask mode 2.
 */
package app.handlers;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.example.apkgenerator.MainActivity;
import com.example.apkgenerator.R;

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
                ((AlertDialog) data).dismiss();
                return;
            }
            default: {
                // updateDownloading is set true below on the main thread before the task is
                // queued, and that task clears it when it ends.
                if (activity.updateDownloading) {
                    Toast.makeText(activity, R.string.already_downloading, Toast.LENGTH_SHORT).show();
                    return;
                }
                // Installing the update needs permission to install unknown apps
                if (Build.VERSION.SDK_INT >= 26 && !activity.getPackageManager().canRequestPackageInstalls()) {
                    Intent i = new Intent(
                            "android.settings.MANAGE_UNKNOWN_APP_SOURCES",
                            Uri.parse("package:" + activity.getPackageName()));
                    activity.startActivity(i);
                    Toast.makeText(activity, R.string.allow_installs, Toast.LENGTH_LONG).show();
                    // Nothing is downloaded here; after granting permission the user taps again.
                    return;
                }
                activity.updateDownloading = true;
                View progressView = activity.getLayoutInflater().inflate(R.layout.dialog_progress, null);
                activity.progressBar = progressView.findViewById(R.id.progress_bar);
                activity.statusText = progressView.findViewById(R.id.progress_text);
                // Starts indeterminate, with no percentage known yet.
                activity.progressBar.setIndeterminate(true);
                activity.statusText.setText(R.string.downloading);

                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.download);
                builder.setView(progressView);
                builder.setCancelable(false);
                AlertDialog loadingDlg = builder.create();
                // Kept in activity fields so they outlive this click.
                activity.loadingDialog = loadingDlg;
                loadingDlg.show();

                final MainActivityTask task = new MainActivityTask(activity, (String) data, 2);
                // Runs off the main thread because the task opens a network connection and writes
                // the file.
                activity.backgroundExecutor.execute(task);
                return;
            }
        }
    }
}
