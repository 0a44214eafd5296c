/*
 * Positive-button handler of the folder-request dialog. It opens the system document-tree picker
 * from MainActivity, and the choice comes back to that activity tagged with request code 1035.
 */
package com.zendaren.livepartiture.Live;

import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

class OpenFolderCallback implements MaterialDialog.SingleButtonCallback {

    private final FolderPickerTask folderTask;

    OpenFolderCallback(FolderPickerTask folderTask) {
        this.folderTask = folderTask;
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        folderTask.activity.startActivityForResult(intent, 1035);
    }
}
