/*
 * Positive-button handler of the switch confirmation built by ConfirmSwitchListener; on click it
 * passes the chosen entry and the options list, unchanged, to the activity's switchLauncher.
 */
package app.handlers;

import android.content.DialogInterface;

import com.example.apkgenerator.MainActivity;

import java.util.ArrayList;

public final class ApplyClickListener implements DialogInterface.OnClickListener {

    public final MainActivity activity;
    public final LookEntry selected;
    public final ArrayList options;

    public ApplyClickListener(MainActivity activity, LookEntry selected, ArrayList options) {
        this.activity = activity;
        this.selected = selected;
        this.options = options;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // The button index in which is ignored, so any click routed here applies the switch.
        activity.switchLauncher(selected, options);
    }
}
