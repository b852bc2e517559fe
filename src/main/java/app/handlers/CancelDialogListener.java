/*
 * Treats cancelling a dialog, by back or an outside tap, the same as finishing the guide, so
 * SiteConfigLoader records the guide as shown.
 */
package app.handlers;

import com.example.apkgenerator.MainActivity;

public final class CancelDialogListener implements android.content.DialogInterface.OnCancelListener {

    public final MainActivity activity;

    public CancelDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel(android.content.DialogInterface dialog) {
        SiteConfigLoader.markGuideShown(activity);
    }
}
