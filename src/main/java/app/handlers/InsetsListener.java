/*
 * Serves the activity as both pull-to-refresh handler and window-insets listener for a status-bar
 * spacer view, keeping the spacer height and the refresh layout's padding in step with the system
 * bars.
 */
package app.handlers;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import android.view.View;
import android.view.WindowInsets;

import com.example.apkgenerator.MainActivity;

public final class InsetsListener implements ActivityCallback, SwipeRefreshLayout.OnRefreshListener, View.OnApplyWindowInsetsListener {

    public final MainActivity activity;

    public InsetsListener(MainActivity activity) {
        this.activity = activity;
    }

    // A pull on the refresh layout reloads the page
    @Override
    public final void onRefresh() {
        activity.webView.reload();
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        // Size this view to the status bar and pad the refresh layout by the system bars
        int topInset = insets.getInsets(WindowInsets.Type.statusBars()).top;
        android.view.ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Layout params are reset only when the height changes, avoiding a new layout pass on each
        // insets dispatch.
        if (lp != null && lp.height != topInset) {
            lp.height = topInset;
            view.setLayoutParams(lp);
        }
        int bottomInset = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
        View rl = activity.refreshLayout;
        rl.setPadding(
                rl.getPaddingLeft(),
                topInset,
                activity.refreshLayout.getPaddingRight(),
                bottomInset);
        // A zero top inset hides the spacer and takes it out of layout.
        view.setVisibility(topInset > 0 ? View.VISIBLE : View.GONE);
        // Returned unconsumed, so other views still receive the same insets.
        return insets;
    }
}
