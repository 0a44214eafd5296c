/*
 * Timer callback that posts one TickRunnable to the UI thread per run, where the playback views
 * are updated.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

import java.util.TimerTask;

class TickTask extends TimerTask {
    final NotesMain notes;

    TickTask(NotesMain NotesMain) {
        this.notes = NotesMain;
    }

    public void run() {
        this.notes.runOnUiThread(new TickRunnable(this));
    }
}
