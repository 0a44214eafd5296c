package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import storage.prefs.shared.library.PreferenceStore;

/**
 * Reads scoreView's height, width and Y and writes them to main and under the keys BDFH, BDFW and
 * BDFY. Size reads are 0 if scoreView is not laid out yet. Y is truncated to int.
 */
class MeasureTimelineRunnable implements Runnable {
    final RhythmsandScoresMain main;

    MeasureTimelineRunnable(RhythmsandScoresMain main) {
        this.main = main;
    }

    @Override
    public void run() {
        main.tapHeight = main.scoreView.getHeight();
        main.tapWidth  = main.scoreView.getWidth();
        main.tapY      = main.scoreView.getY();
        int bdfY         = (int) main.tapY;
        PreferenceStore.putInt("BDFH", main.tapHeight);
        PreferenceStore.putInt("BDFW", main.tapWidth);
        PreferenceStore.putInt("BDFY", bdfY);
    }
}
