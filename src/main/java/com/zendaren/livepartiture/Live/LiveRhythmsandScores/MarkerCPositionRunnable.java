/*
 * Records markerC's top, left and width into main, then hands the chain on to markerD.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

class MarkerCPositionRunnable implements Runnable {
    final MarkerBPositionRunnable parent;

    MarkerCPositionRunnable(MarkerBPositionRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // main is reached through two parent links, since each step keeps only the step that
        // posted it.
        parent.parent.main.lineUpY3 = (int) parent.parent.main.markerC.getY();
        parent.parent.main.markerCX = (int) parent.parent.main.markerC.getX();
        parent.parent.main.lineUpWidth3 = parent.parent.main.markerC.getWidth();
        parent.parent.main.markerD.post(new MarkerDPositionRunnable(this));
    }
}
