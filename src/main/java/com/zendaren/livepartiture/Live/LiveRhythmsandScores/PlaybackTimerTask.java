/*
 * Runs on a java.util.Timer thread and posts each tick to the UI thread as a PlaybackTickRunnable,
 * which reads pageCount and the screen's state.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import java.util.TimerTask;

class PlaybackTimerTask extends TimerTask {
    final RhythmsandScoresMain main;
    final int pageCount;

    PlaybackTimerTask(RhythmsandScoresMain screen, int count) {
        this.main = screen;
        this.pageCount = count;
    }

    @Override
    public void run() {
        // runOnUiThread is needed because the tick scrolls views and changes button backgrounds,
        // which Android only allows on the main thread.
        main.runOnUiThread(new PlaybackTickRunnable(this));
    }
}
