/*
 * Clears the activity's reference to a dialog once that dialog is dismissed: mode 0 watches
 * guideDialog, any other mode watches launcherSheet.
 */
package app.handlers;

import android.app.Dialog;
import android.content.DialogInterface;

import com.example.apkgenerator.MainActivity;

public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    public final int mode;
    public final MainActivity activity;
    public final Dialog dialog;

    public DialogDismissListener(MainActivity activity, Dialog dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        switch (mode) {
            case 0: {
                // Cleared only if the field still holds this dialog, so a newer dialog stored
                // there before this dismissal arrives is not lost.
                if (activity.guideDialog == this.dialog) {
                    activity.guideDialog = null;
                }
                return;
            }
            default: {
                if (activity.launcherSheet == this.dialog) {
                    activity.launcherSheet = null;
                }
                return;
            }
        }
    }
}
