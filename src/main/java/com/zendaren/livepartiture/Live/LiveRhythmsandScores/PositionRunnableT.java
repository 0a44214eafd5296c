package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

class PositionRunnableT implements Runnable {
    final RhythmsandScoresMain main;

    PositionRunnableT(RhythmsandScoresMain main) {
        this.main = main;
    }

    @Override
    public void run() {
        // First step of the marker chain.
        main.markerAY       = (int) main.markerA.getY();
        main.markerAX       = (int) main.markerA.getX();
        main.markerAW       = main.markerA.getWidth();
        // Integer division rounds down, e.g. width 201 gives 100. centerX uses scrollOffset as it
        // stands before PositionRunnableK updates it.
        main.halfWidthA     = main.markerAW / 2;
        main.centerX        = main.halfWidthA + main.scrollOffset;
        main.markerB.post(new PositionRunnableS(this));
    }
}
