package com.zendaren.livepartiture.Live;

import android.content.Intent;

/**
 * After the dialog button is pressed, it launches the system folder picker. The result comes back
 * to the activity with request code 1035.
 */
class OpenFolderCallback implements b.a.b.l.j {

    private final FolderPickerTask folderTask;

    OpenFolderCallback(FolderPickerTask folderTask) {
        this.folderTask = folderTask;
    }

    @Override
    public void a(b.a.b.l dialog, b.a.b.c_2 which) {
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        folderTask.activity.startActivityForResult(intent, 1035);
    }
}
