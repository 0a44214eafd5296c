/*
 * Makes sure MainActivity has a usable storage folder. It reloads the tree URI saved under the
 * preference "sd_path" and resolves it into sdDocument. If nothing valid is stored, it shows a
 * folder-request dialog whose button hands control to OpenFolderCallback, which starts the system
 * folder picker on this same activity. Results go into the activity's sdPath and sdDocument
 * fields, so later code reads them from there.
 */
package com.zendaren.livepartiture.Live;

import androidx.documentfile.provider.DocumentFile;
import android.net.Uri;
import android.text.TextUtils;

import com.pixplicity.easyprefs.library.Prefs;

import com.github.javiersantos.materialstyleddialogs.MaterialStyledDialog;
import com.github.javiersantos.materialstyleddialogs.enums.Style;
import com.world.partiturelive3.R;

class FolderPickerTask implements Runnable {

    final MainActivity activity;

    FolderPickerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // An empty default means no folder was ever saved, so the resolve step is skipped and the
        // prompt is shown.
        activity.sdPath = Prefs.getString("sd_path", "");
        if (!TextUtils.isEmpty(activity.sdPath)) {
            Uri uri = Uri.parse(activity.sdPath);
            activity.sdDocument = DocumentFile.fromTreeUri(activity, uri);
            // A stored path whose document resolves to null or no longer exists is dropped,
            // which makes the prompt below appear.
            if (activity.sdDocument == null || !activity.sdDocument.exists()) {
                activity.sdPath = "";
            }
        }

        // No usable folder stored: ask the user to pick one
        if (TextUtils.isEmpty(activity.sdPath)) {
            MaterialStyledDialog.Builder builder = new MaterialStyledDialog.Builder(activity);
            builder.setTitle(activity.getString(R.string.Requerimiento));
            builder.setDescription(activity.getString(R.string.SeleccionarCarpeta));
            builder.setStyle(Style.HEADER_WITH_ICON);
            builder.setIcon(R.drawable.whitechairsandtables);
            // The dialog cannot be cancelled, so the only way to dismiss it is the select button.
            builder.setCancelable(false);
            builder.setPositiveText(activity.getString(R.string.SELECT));
            builder.onPositive(new OpenFolderCallback(this));
            builder.show();
        }
    }
}
