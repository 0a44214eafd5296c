/*
 * Records markerB's top, left and width into main, then posts the markerC step on markerC's queue
 * to continue the chain.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

class MarkerBPositionRunnable implements Runnable {
    final MarkerAPositionRunnable parent;

    MarkerBPositionRunnable(MarkerAPositionRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Float positions are truncated to int, e.g. 87.6 becomes 87.
        parent.main.lineUpY2 = (int) parent.main.markerB.getY();
        parent.main.markerBX = (int) parent.main.markerB.getX();
        parent.main.lineUpWidth2 = parent.main.markerB.getWidth();
        parent.main.markerC.post(new MarkerCPositionRunnable(this));
    }
}
