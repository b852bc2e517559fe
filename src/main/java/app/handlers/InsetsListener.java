package app.handlers;

import I.o0_2;
import I.q0_2;

import android.view.View;

import com.example.apkgenerator.MainActivity;

public final class InsetsListener implements ActivityCallback, d0.j_2, I.s_2 {

    public final MainActivity activity;

    public InsetsListener(MainActivity activity) {
        this.activity = activity;
    }

    // A pull on the refresh layout reloads the page
    @Override
    public final void a() {
        activity.webView.reload();
    }

    @Override
    public final q0_2 e(View view, q0_2 insets) {
        // Size this view to the status bar and pad the refresh layout by the system bars
        o0_2 compat = insets.a;
        int topInset = compat.f(1).b;
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp != null && lp.height != topInset) {
            lp.height = topInset;
            view.setLayoutParams(lp);
        }
        int bottomInset = compat.f(2).d;
        View rl = activity.refreshLayout;
        rl.setPadding(
                rl.getPaddingLeft(),
                topInset,
                activity.refreshLayout.getPaddingRight(),
                bottomInset);
        view.setVisibility(topInset > 0 ? View.VISIBLE : View.GONE);
        return insets;
    }
}
