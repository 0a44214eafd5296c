/*
 * Measures scoreView's height, width and top, stores them in main and in prefs under BDFH, BDFW
 * and BDFY, then posts the clef step on planeLayout's queue.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import com.pixplicity.easyprefs.library.Prefs;

class MeasureScoreViewRunnable implements Runnable {
    final MarkerIPositionRunnable parent;

    MeasureScoreViewRunnable(MarkerIPositionRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // getHeight and getWidth return 0 before scoreView has been laid out, and that 0 would be
        // stored too.
        parent.parent.parent.parent.parent.parent.parent.parent.parent.main.tapHeight = parent.parent.parent.parent.parent.parent.parent.parent.parent.main.scoreView.getHeight();
        parent.parent.parent.parent.parent.parent.parent.parent.parent.main.tapWidth  = parent.parent.parent.parent.parent.parent.parent.parent.parent.main.scoreView.getWidth();
        parent.parent.parent.parent.parent.parent.parent.parent.parent.main.tapY      = parent.parent.parent.parent.parent.parent.parent.parent.parent.main.scoreView.getY();
        // tapY stays a float in main; only the stored copy is truncated, e.g. 152.8 is saved as
        // 152.
        int bdfY = (int) parent.parent.parent.parent.parent.parent.parent.parent.parent.main.tapY;
        Prefs.putInt("BDFH", parent.parent.parent.parent.parent.parent.parent.parent.parent.main.tapHeight);
        Prefs.putInt("BDFW", parent.parent.parent.parent.parent.parent.parent.parent.parent.main.tapWidth);
        Prefs.putInt("BDFY", bdfY);
        // Continues the chain on planeLayout once the score sizes are stored.
        parent.parent.parent.parent.parent.parent.parent.parent.parent.main.planeLayout.post(new ClefImagePostRunnable(this));
    }
}
