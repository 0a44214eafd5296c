/*
 * Timer callback that moves each tick onto the UI thread by posting a CrashCounterRunnable there.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

import java.util.TimerTask;

class CrashCounterTask extends TimerTask {
    final NotesMain notes;

    CrashCounterTask(NotesMain NotesMain) {
        this.notes = NotesMain;
    }

    public void run() {
        this.notes.runOnUiThread(new CrashCounterRunnable(this));
    }
}
