package com.zendaren.livepartiture.Live;

import storage.document.tree.TreeDocument;
import android.net.Uri;
import android.text.TextUtils;

import storage.prefs.shared.library.PreferenceStore;

import com.world.partiturelive3.R;

/**
 * Makes sure a storage folder is set: it restores the stored URI string, or prompts the user to
 * choose one.
 */
class FolderPickerTask implements Runnable {

    final MainActivity activity;

    FolderPickerTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.sdPath = PreferenceStore.getString("sd_path", "");
        if (!TextUtils.isEmpty(activity.sdPath)) {
            Uri uri = Uri.parse(activity.sdPath);
            activity.sdDocument = TreeDocument.a(activity, uri);
            // A stored path whose document resolves to null or fails its b() check is dropped,
            // which makes the prompt below appear.
            if (activity.sdDocument == null || !activity.sdDocument.b()) {
                activity.sdPath = "";
            }
        }

        // No usable folder stored: ask the user to pick one
        if (TextUtils.isEmpty(activity.sdPath)) {
            b.g.a.a.d_2.a_2 builder = new b.g.a.a.d_2.a_2(activity);
            builder.d(activity.getString(R.string.Requerimiento));
            builder.a(activity.getString(R.string.SeleccionarCarpeta));
            builder.a(b.g.a.a.a.b_2.HEADER_WITH_ICON);
            builder.a(R.drawable.whitechairsandtables);
            builder.a(false);
            builder.c(activity.getString(R.string.SELECT));
            builder.b(new OpenFolderCallback(this));
            builder.b();
        }
    }
}
