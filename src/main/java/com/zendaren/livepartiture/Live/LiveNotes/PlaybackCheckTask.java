/*
 * Timer callback that posts a PlaybackCheckRunnable to the UI thread, where it polls the rhythm
 * screen's running state.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

import java.util.TimerTask;

class PlaybackCheckTask extends TimerTask {
    final NotesMain notes;

    PlaybackCheckTask(NotesMain NotesMain) {
        this.notes = NotesMain;
    }

    public void run() {
        this.notes.runOnUiThread(new PlaybackCheckRunnable(this));
    }
}
