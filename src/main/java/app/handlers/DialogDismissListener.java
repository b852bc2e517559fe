package app.handlers;

import android.content.DialogInterface;

import com.example.apkgenerator.MainActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final int mode;
    public final MainActivity activity;
    public final e.B_2 dialog;

    public DialogDismissListener(MainActivity activity, e.B_2 dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (mode) {
            case 0: {
                if (activity.guideDialog == (e.f) this.dialog) {
                    activity.guideDialog = null;
                }
                return;
            }
            default: {
                if (activity.launcherSheet == (t0.g_2) this.dialog) {
                    activity.launcherSheet = null;
                }
                return;
            }
        }
    }
}
