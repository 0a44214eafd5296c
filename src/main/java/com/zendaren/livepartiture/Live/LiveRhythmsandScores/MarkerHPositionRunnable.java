/*
 * Records markerH's top, left and width as the second lower line, then posts the markerI step,
 * which finishes the position readings.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

class MarkerHPositionRunnable implements Runnable {
    final MarkerGPositionRunnable parent;

    MarkerHPositionRunnable(MarkerGPositionRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.parent.parent.parent.parent.parent.parent.main.lineDownY2 = (int) parent.parent.parent.parent.parent.parent.parent.main.markerH.getY();
        parent.parent.parent.parent.parent.parent.parent.main.markerHX = (int) parent.parent.parent.parent.parent.parent.parent.main.markerH.getX();
        parent.parent.parent.parent.parent.parent.parent.main.lineDownWidth2 = parent.parent.parent.parent.parent.parent.parent.main.markerH.getWidth();
        // Posting to the next view's queue defers that reading to a later turn of the UI thread
        // instead of running it here.
        parent.parent.parent.parent.parent.parent.parent.main.markerI.post(new MarkerIPositionRunnable(this));
    }
}
