package I;

import android.view.View;

/** Stand-in for the support library's window insets listener. */
public interface s_2 {
    q0_2 e(View view, q0_2 insets);
}
