/*
 * Callback given to the Google Mobile Ads SDK and invoked when its initialization completes; it
 * keeps the NotesMain screen it was created for.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class AdInitListener implements OnInitializationCompleteListener {
    final NotesMain notes;

    AdInitListener(NotesMain NotesMain) {
        this.notes = NotesMain;
    }

    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
