package F;

import android.content.Context;
import android.content.DialogInterface;

/** Stand-in for the support library's alert dialog builder: params in b, a() builds the e.f. */
public final class k_2 {
    public final e.b_2 b;

    public k_2(Context context) {
        this.b = new e.b_2(context);
    }

    public e.f a() {
        e.f dialog = new e.f(b.a);
        if (b.d != null) dialog.setTitle(b.d);
        if (b.f != null) dialog.setMessage(b.f);
        if (b.o != null) dialog.setView(b.o);
        if (b.g != null) dialog.setButton(DialogInterface.BUTTON_POSITIVE, b.g, b.h);
        if (b.i != null) dialog.setButton(DialogInterface.BUTTON_NEGATIVE, b.i, b.j);
        dialog.setCancelable(b.k);
        return dialog;
    }
}
