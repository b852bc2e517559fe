package tasks;

import android.webkit.WebView;

public final class ViewLoadTask implements Runnable {
    public final int mode;
    public final WebView view;

    public ViewLoadTask(int mode, WebView view) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        // 6: end a popup WebView whose URL was handed to the main one
        switch (mode) {
            case 6:
                view.stopLoading();
                view.destroy();
                return;
            default:
                return;
        }
    }
}
