/*
 * Only defers: posts LayoutHeightRunnable on markerL's queue with this step as its parent, so the
 * chain reaches main through eleven links here.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

class MarkerLPostRunnable implements Runnable {
    final ClefImagePostRunnable parent;

    MarkerLPostRunnable(ClefImagePostRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.main.markerL.post(new LayoutHeightRunnable(this));
    }
}
