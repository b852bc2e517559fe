package I;

import android.view.WindowInsets;

/** Stand-in for the support library's window insets: wraps the framework's. */
public final class q0_2 {
    public final o0_2 a;

    public q0_2(WindowInsets insets) {
        this.a = new o0_2(insets);
    }
}
