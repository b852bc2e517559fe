/*
 * Draws one of three guide pages into a container, chosen by the shared step array that
 * NextStepClickListener advances before calling run again. Each run clears the container, adds the
 * page's preview, sets title and message, marks the matching tab and switches the button text
 * between next and done.
 */
package app.handlers;

import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.apkgenerator.MainActivity;
import com.example.apkgenerator.R;

public final class PageRenderer implements Runnable {

    public final MainActivity activity;
    public final FrameLayout container;
    public final int[] step;
    public final LayoutInflater inflater;
    public final LookEntry gearSelected;
    public final LookEntry current;
    public final PackageManager packageManager;
    public final TextView titleView;
    public final TextView messageView;
    public final LinearLayout tabs;
    public final TextView actionText;
    public final View footer;

    public PageRenderer(MainActivity activity, FrameLayout container, int[] step,
                         LayoutInflater inflater, LookEntry gearSelected, LookEntry current,
                         PackageManager packageManager, TextView titleView, TextView messageView,
                         LinearLayout tabs, TextView actionText, View footer) {
        this.activity = activity;
        this.container = container;
        this.step = step;
        this.inflater = inflater;
        this.gearSelected = gearSelected;
        this.current = current;
        this.packageManager = packageManager;
        this.titleView = titleView;
        this.messageView = messageView;
        this.tabs = tabs;
        this.actionText = actionText;
        this.footer = footer;
    }

    @Override
    public final void run() {
        // Cleared first so each redraw shows only the current step's view.
        container.removeAllViews();
        // Wrap-content, centred layout for the first page.
        android.widget.FrameLayout.LayoutParams lp = new android.widget.FrameLayout.LayoutParams(
                -2, -2, 17);

        // Step 0 shows the app pair, step 1 the gear icon, step 2 the single app item
        if (step[0] == 0) {
            View view = inflater.inflate(R.layout.app_pair, container, false);
            // Binds gearSelected and current into the pair view, in that order.
            MainActivity.bindAppPair(view, gearSelected, current, packageManager);
            container.addView(view, lp);
            titleView.setText(R.string.guide_title_pair);
            messageView.setText(activity.getString(R.string.guide_message_pair,
                    current.info.loadLabel(packageManager)));
        } else if (step[0] == 1) {
            ImageView gear = new ImageView(activity);
            gear.setImageResource(R.drawable.ic_gear);
            gear.setBackgroundResource(R.drawable.gear_background);
            // Sizes are dp converted to pixels by density; at density 2.0, 72dp gives 144 px and
            // 16dp gives 32 px of padding.
            int dp72 = Math.round(72.0f * activity.getResources().getDisplayMetrics().density);
            int dp16 = Math.round(16.0f * activity.getResources().getDisplayMetrics().density);
            gear.setPadding(dp16, dp16, dp16, dp16);
            gear.setAlpha(0.85f);
            container.addView(gear, new android.widget.FrameLayout.LayoutParams(dp72, dp72, 17));
            titleView.setText(R.string.guide_title_gear);
            messageView.setText(R.string.guide_message_gear);
        } else {
            View view = inflater.inflate(R.layout.item_app, container, false);
            MainActivity.bindAppItem(view, current, packageManager);
            // The preview item cannot be tapped or focused.
            view.setClickable(false);
            view.setFocusable(false);
            // 112dp gives 224 px at density 2.0; the height wraps.
            int itemWidth = Math.round(112.0f * activity.getResources().getDisplayMetrics().density);
            container.addView(view, new android.widget.FrameLayout.LayoutParams(itemWidth,
                    -2, 17));
            titleView.setText(R.string.guide_title_item);
            messageView.setText(R.string.guide_message_item);
        }

        // Tab i is selected only when i equals the step, so at most one tab is highlighted.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tabs.getChildAt(i).setSelected(i == step[0]);
        }
        boolean lastStep = step[0] == 2;
        actionText.setText(lastStep ? R.string.done : R.string.next);
        // INVISIBLE rather than GONE keeps the footer's space, so the layout does not shift on the
        // last page.
        footer.setVisibility(lastStep ? View.INVISIBLE : View.VISIBLE);
    }
}
