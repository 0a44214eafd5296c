package com.zendaren.livepartiture.Live;

import android.view.View;

/**
 * "Yes" in the delete dialog: it closes the dialog and deletes the selection. deleteSelectedFiles
 * rebuilds the list itself.
 */
class DismissAndRefreshListener implements View.OnClickListener {
    final Abrir abrir;

    DismissAndRefreshListener(Abrir abrir) {
        this.abrir = abrir;
    }

    @Override
    public void onClick(View v) {
        abrir.deleteDialog.dismiss();
        abrir.deleteSelectedFiles();
    }
}
