/*
 * Timer task that posts a NoteSpawnRunnable to the main activity's UI thread on every tick, where
 * notes are created and grown.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import java.util.TimerTask;

class NoteSpawnTimerTask extends TimerTask {

    final RhythmsandScoresMain mainActivity;

    NoteSpawnTimerTask(RhythmsandScoresMain activity) {
        this.mainActivity = activity;
    }

    @Override
    public void run() {

        mainActivity.runOnUiThread(new NoteSpawnRunnable(this));

    }
}
