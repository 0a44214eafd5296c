/*
 * Records markerF's top, left and width, then posts the markerG step, which starts the lines below
 * the staff.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

class MarkerFPositionRunnable implements Runnable {
    final MarkerEPositionRunnable parent;

    MarkerFPositionRunnable(MarkerEPositionRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The lower lines count down: markerF fills the fields numbered 4, and markerI fills those
        // numbered 1.
        parent.parent.parent.parent.parent.main.lineDownY4 = (int) parent.parent.parent.parent.parent.main.markerF.getY();
        parent.parent.parent.parent.parent.main.markerFX = (int) parent.parent.parent.parent.parent.main.markerF.getX();
        parent.parent.parent.parent.parent.main.lineDownWidth4 = parent.parent.parent.parent.parent.main.markerF.getWidth();
        parent.parent.parent.parent.parent.main.markerG.post(new MarkerGPositionRunnable(this));
    }
}
