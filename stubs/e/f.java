package e;

import android.content.Context;
import android.widget.Button;

/** Stand-in for the support library's alert dialog; after show(), f.i is its positive button. */
public class f extends B_2 {
    public final Controller f = new Controller();

    public f(Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();
        f.i = getButton(BUTTON_POSITIVE);
    }

    /** The dialog's buttons, as the handlers reach them. */
    public static final class Controller {
        public Button i;
    }
}
