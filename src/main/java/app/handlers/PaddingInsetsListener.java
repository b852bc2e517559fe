/*
 * Sets a view's bottom padding to a fixed base plus the navigation-bar inset, keeping its other
 * padding.
 */
package app.handlers;

import android.view.View;
import android.view.WindowInsets;

import com.example.apkgenerator.MainActivity;

public final class PaddingInsetsListener implements View.OnApplyWindowInsetsListener {

    public final int inset;

    public PaddingInsetsListener(int inset) {
        this.inset = inset;
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        int bottom = insets.getInsets(WindowInsets.Type.navigationBars()).bottom;
        // Built from the stored base rather than the current padding, so repeated dispatches don't
        // stack: base 24 with a 48 inset always gives 72.
        view.setPadding(
                view.getPaddingLeft(),
                view.getPaddingTop(),
                view.getPaddingRight(),
                inset + bottom);
        return insets;
    }
}
