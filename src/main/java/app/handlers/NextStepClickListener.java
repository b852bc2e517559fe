/*
 * Drives the guide's next/done button, sharing the one-element step array with PageRenderer so
 * both read the same counter.
 */
package app.handlers;

import android.app.AlertDialog;
import android.view.View;

import com.example.apkgenerator.MainActivity;

public final class NextStepClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final int[] step;
    public final PageRenderer renderer;
    public final AlertDialog dialog;

    public NextStepClickListener(MainActivity activity, int[] step, PageRenderer renderer, AlertDialog dialog) {
        this.activity = activity;
        this.step = step;
        this.renderer = renderer;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Advance to the next step, or finish the guide after the last one
        if (step[0] < 2) {
            // For example 0 becomes 1, and the renderer then redraws the page for it.
            step[0] = step[0] + 1;
        } else {
            SiteConfigLoader.markGuideShown(activity);
            dialog.dismiss();
            // Returning here skips rendering a step after the guide is closed.
            return;
        }
        renderer.run();
    }
}
