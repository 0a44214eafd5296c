/*
 * Records markerG's top, left and width as the third lower line, then posts the markerH step on
 * markerH's queue.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

class MarkerGPositionRunnable implements Runnable {
    final MarkerFPositionRunnable parent;

    MarkerGPositionRunnable(MarkerFPositionRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Reaching main takes six parent links here, so moving this step in the chain changes that
        // count.
        parent.parent.parent.parent.parent.parent.main.lineDownY3 = (int) parent.parent.parent.parent.parent.parent.main.markerG.getY();
        parent.parent.parent.parent.parent.parent.main.markerGX = (int) parent.parent.parent.parent.parent.parent.main.markerG.getX();
        parent.parent.parent.parent.parent.parent.main.lineDownWidth3 = parent.parent.parent.parent.parent.parent.main.markerG.getWidth();
        parent.parent.parent.parent.parent.parent.main.markerH.post(new MarkerHPositionRunnable(this));
    }
}
