/*
 * Records the score view's current height, width and Y position on main and stores them under
 * BDFH, BDFW and BDFY, with Y truncated to int.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import com.pixplicity.easyprefs.library.Prefs;

class MeasureTimelineRunnable implements Runnable {
    final RhythmsandScoresMain main;

    MeasureTimelineRunnable(RhythmsandScoresMain main) {
        this.main = main;
    }

    @Override
    public void run() {
        // Before layout has run, these read 0.
        main.tapHeight = main.scoreView.getHeight();
        main.tapWidth  = main.scoreView.getWidth();
        main.tapY      = main.scoreView.getY();
        int bdfY         = (int) main.tapY;
        Prefs.putInt("BDFH", main.tapHeight);
        Prefs.putInt("BDFW", main.tapWidth);
        Prefs.putInt("BDFY", bdfY);
    }
}
