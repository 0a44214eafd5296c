/*
 * Records markerD's top, left and width into main and posts the markerE step on markerE's queue.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

class MarkerDPositionRunnable implements Runnable {
    final MarkerCPositionRunnable parent;

    MarkerDPositionRunnable(MarkerCPositionRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.parent.main.lineUpY4 = (int) parent.parent.parent.main.markerD.getY();
        parent.parent.parent.main.markerDX = (int) parent.parent.parent.main.markerD.getX();
        parent.parent.parent.main.lineUpWidth4 = parent.parent.parent.main.markerD.getWidth();
        // The next step is built with this as its parent, so it reaches main through one more
        // link.
        parent.parent.parent.main.markerE.post(new MarkerEPositionRunnable(this));
    }
}
