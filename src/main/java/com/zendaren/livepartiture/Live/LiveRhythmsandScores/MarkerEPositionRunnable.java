/*
 * Stores markerE's position and width in the shared main state, then continues the marker chain by
 * posting the markerF step to markerF's queue.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

class MarkerEPositionRunnable implements Runnable {
    /**
     * main sits four parent links up, held by MarkerAPositionRunnable.
     */
    final MarkerDPositionRunnable parent;

    MarkerEPositionRunnable(MarkerDPositionRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Stores markerE's Y and X (truncated) and its width, then posts the markerF step.
        parent.parent.parent.parent.main.lineUpY5 = (int) parent.parent.parent.parent.main.markerE.getY();
        // MarkerIPositionRunnable later turns this X into lineUpX5 as markerEX minus markerAX.
        parent.parent.parent.parent.main.markerEX = (int) parent.parent.parent.parent.main.markerE.getX();
        parent.parent.parent.parent.main.lineUpWidth5 = parent.parent.parent.parent.main.markerE.getWidth();
        parent.parent.parent.parent.main.markerF.post(new MarkerFPositionRunnable(this));
    }
}
