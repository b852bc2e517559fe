/*
 * Button handler that only dismisses the dialog it is attached to, whichever button was pressed.
 */
package app.handlers;

import android.content.DialogInterface;

import com.example.apkgenerator.MainActivity;

public final class DismissOnClickListener implements DialogInterface.OnClickListener {

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
