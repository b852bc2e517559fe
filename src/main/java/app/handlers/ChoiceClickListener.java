/*
 * Handles the two choices offered by a gear dialog: mode 0 hides the gear for the current run
 * only, while any other mode closes the dialog and asks whether to hide it for good. The lasting
 * step is left to GearMarkerClickListener on the confirmation's positive button.
 */
package app.handlers;

import android.app.AlertDialog;
import android.view.View;

import com.example.apkgenerator.MainActivity;
import com.example.apkgenerator.R;

public final class ChoiceClickListener implements View.OnClickListener {

    public final int mode;
    public final MainActivity activity;
    public final t0.g_2 dialog;

    public ChoiceClickListener(MainActivity activity, t0.g_2 dialog, int mode) {
        this.mode = mode;
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        switch (mode) {
            case 0: {
                // No marker file is written here, so this hide is not stored.
                activity.updateGearVisibility(false);
                dialog.dismiss();
                return;
            }
            default: {
                dialog.dismiss();
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(R.string.never_title);
                builder.setMessage(R.string.never_message);
                GearMarkerClickListener markerClickListener = new GearMarkerClickListener(activity);
                builder.setPositiveButton(R.string.never_show, markerClickListener);
                // A null listener still closes the dialog, leaving the gear as it is.
                builder.setNegativeButton(android.R.string.cancel, null);
                builder.create().show();
                return;
            }
        }
    }
}
