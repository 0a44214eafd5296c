/*
 * Opens the system folder picker on click. The chosen folder comes back to the configuration
 * activity's onActivityResult under request code 1035.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.content.Intent;
import android.view.View;

class OpenFolderClickListener implements View.OnClickListener {

    final ConfiguracionRhythms activity;

    OpenFolderClickListener(ConfiguracionRhythms activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        activity.startActivityForResult(intent, 1035);

    }
}
