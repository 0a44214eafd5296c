// Stand-in for material-dialogs' MaterialDialog (not on Maven Central): a framework AlertDialog
// whose positive button hands itself to a SingleButtonCallback.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class MaterialDialog extends AlertDialog {

    /** Called when a dialog button is clicked. */
    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    public MaterialDialog(Context context) {
        super(context);
    }

    /** Adds the positive button; clicking it runs the callback, then the dialog closes. */
    public void setPositiveButton(CharSequence text, final SingleButtonCallback callback) {
        setButton(BUTTON_POSITIVE, text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                callback.onClick(MaterialDialog.this, DialogAction.POSITIVE);
            }
        });
    }
}
