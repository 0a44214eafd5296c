/*
 * Timer callback that moves each run onto the UI thread, where views may be touched, by posting
 * one AdvancePositionRunnable.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

import java.util.TimerTask;

class AdvancePositionTask extends TimerTask {
    final NotesMain notes;

    AdvancePositionTask(NotesMain NotesMain) {
        this.notes = NotesMain;
    }

    public void run() {
        this.notes.runOnUiThread(new AdvancePositionRunnable(this));
    }
}
