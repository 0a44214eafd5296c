package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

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
        main.scoreHeight = main.scoreView.getHeight();
        main.scoreWidth  = main.scoreView.getWidth();
        main.scoreY      = main.scoreView.getY();
        int bdfY         = (int) main.scoreY;
        PreferenceStore.putInt("BDFH", main.scoreHeight);
        PreferenceStore.putInt("BDFW", main.scoreWidth);
        PreferenceStore.putInt("BDFY", bdfY);
    }
}
