/*
 * Opens the system folder-tree picker, and its result is handled in
 * ConfiguracionScores.onActivityResult under request code 1035.
 */
package com.zendaren.livepartiture.Live.LiveScores;

import android.content.Intent;
import android.view.View;

class FolderPickClickListener implements View.OnClickListener {
    final ConfiguracionScores settings;

    FolderPickClickListener(ConfiguracionScores screen) {
        this.settings = screen;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
        settings.startActivityForResult(intent, 1035);
    }
}
