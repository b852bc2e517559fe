package app.handlers;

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
                activity.updateGuideVisibility(false);
                dialog.dismiss();
                return;
            }
            default: {
                dialog.dismiss();
                F.k_2 builder = new F.k_2(activity);
                e.b_2 params = (e.b_2) builder.b;
                params.d = params.a.getText(R.string.never_title);
                params.f = params.a.getText(R.string.never_message);
                GearMarkerClickListener markerClickListener = new GearMarkerClickListener(activity);
                params.g = params.a.getText(R.string.never_show);
                params.h = markerClickListener;
                params.i = params.a.getText(android.R.string.cancel);
                params.j = null;
                builder.a().show();
                return;
            }
        }
    }
}
