package e;

import android.app.AlertDialog;
import android.content.Context;

/** Stand-in for the support library's base dialog: the framework's AlertDialog does the work. */
public class B_2 extends AlertDialog {
    public B_2(Context context) {
        super(context);
    }
}
