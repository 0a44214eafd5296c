package com.zendaren.livepartiture.Live;

import android.view.View;

/**
 * "No" in the delete dialog: it closes the dialog and keeps the file.
 */
class DismissDialogListener implements View.OnClickListener {
    final Abrir abrir;

    DismissDialogListener(Abrir abrir) {
        this.abrir = abrir;
    }

    @Override
    public void onClick(View v) {
        abrir.deleteDialog.dismiss();
    }
}
