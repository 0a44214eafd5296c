/*
 * Click handler for the storage-folder panel: launches the system folder picker with request code
 * 1035, which ConfiguracionNotes.onActivityResult answers.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

import android.content.Intent;
import android.view.View;

class FilePathClickListener implements View.OnClickListener {
    final ConfiguracionNotes activity;

    FilePathClickListener(ConfiguracionNotes configuracionNotes) {
        this.activity = configuracionNotes;
    }

    public void onClick(View v) {
        this.activity.startActivityForResult(new Intent("android.intent.action.OPEN_DOCUMENT_TREE"), 1035);
    }
}
