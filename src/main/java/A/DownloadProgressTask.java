package A;

import com.example.apkgenerator.MainActivity;

public final class DownloadProgressTask implements Runnable {
    public final MainActivity activity;
    public final int percent;
    public final int mode;

    public DownloadProgressTask(MainActivity activity, int percent, int mode) {
        this.activity = activity;
        this.percent = percent;
        this.mode = mode;
    }

    @Override
    public final void run() {
        // 1: show the download percent in the progress dialog
        switch (mode) {
            case 1:
                activity.progressBar.setIndeterminate(false);
                activity.progressBar.setProgress(percent);
                activity.statusText.setText(percent + "%");
                return;
            default:
                return;
        }
    }
}
