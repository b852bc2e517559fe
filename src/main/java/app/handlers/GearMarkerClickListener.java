/*
 * Makes hiding the gear last by creating an empty marker file in the no-backup directory, then
 * hides the gear and shows a long toast with the outcome.
 */
package app.handlers;

import android.content.DialogInterface;

import com.example.apkgenerator.MainActivity;
import com.example.apkgenerator.R;

public final class GearMarkerClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;

    public GearMarkerClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        // A marker file records that the gear should never be shown again
        java.io.File marker = new java.io.File(activity.getNoBackupFilesDir(), "look_gear_never");
        boolean marked = false;
        try {
            // createNewFile returns false when the file already exists, so the exists check treats
            // an earlier marker as success.
            marked = marker.createNewFile() || marker.exists();
        } catch (java.io.IOException e2) {
            android.util.Log.w("LookSettings", "cannot write gear marker", e2);
        }
        // On an IOException marked stays false: the gear stays visible and the toast says it was
        // not saved.
        if (marked) {
            activity.updateGearVisibility(false);
        }
        android.widget.Toast.makeText(
                activity,
                marked ? R.string.gear_hidden : R.string.gear_not_saved,
                1).show();
    }
}
