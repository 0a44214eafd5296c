package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import java.util.TimerTask;

/**
 * Hops each tick onto the UI thread to advance totalTime.
 */
class BeatAdvanceTimerTask extends TimerTask {

    final RhythmsandScoresMain mainActivity;

    BeatAdvanceTimerTask(RhythmsandScoresMain activity) {
        this.mainActivity = activity;
    }

    @Override
    public void run() {

        mainActivity.runOnUiThread(new BeatAdvanceRunnable(this));
    }
}
