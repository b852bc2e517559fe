/*
 * Closes a picker dialog and, if a different entry was chosen, opens a confirmation that shows the
 * previous and the new app side by side with a warning naming the new one. Apply then goes through
 * ApplyClickListener to MainActivity.switchLauncher with the same options list; cancel changes
 * nothing.
 */
package app.handlers;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.example.apkgenerator.MainActivity;
import com.example.apkgenerator.R;

import java.util.ArrayList;

public final class ConfirmSwitchListener implements View.OnClickListener {

    public final MainActivity activity;
    public final t0.g_2 dialog;
    public final LookEntry selected;
    public final LookEntry previous;
    public final ArrayList options;

    public ConfirmSwitchListener(MainActivity activity, t0.g_2 dialog, LookEntry selected, LookEntry previous, ArrayList options) {
        this.activity = activity;
        this.dialog = dialog;
        this.selected = selected;
        this.previous = previous;
        this.options = options;
    }

    @Override
    public final void onClick(View v) {
        // Dismissed before the check, so picking the current entry just closes the picker.
        dialog.dismiss();
        // Reference comparison: only the very same LookEntry object counts as unchanged.
        if (selected == previous) {
            return;
        }
        android.content.pm.PackageManager pm = activity.getPackageManager();
        View confirmView = activity.getLayoutInflater().inflate(R.layout.dialog_confirm_switch, null);
        View row = confirmView.findViewById(R.id.app_pair_row);
        MainActivity.bindAppPair(row, previous, selected, pm);
        TextView warning = confirmView.findViewById(R.id.switch_warning);
        // The warning text is filled with the label the package manager loads for the selected
        // app.
        warning.setText(activity.getString(R.string.switch_warning,
                selected.info.loadLabel(pm)));

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.switch_title);
        builder.setView(confirmView);
        ApplyClickListener applyClickListener = new ApplyClickListener(activity, selected, options);
        builder.setPositiveButton(R.string.apply, applyClickListener);
        builder.setNegativeButton(android.R.string.cancel, null);
        builder.create().show();
    }
}
