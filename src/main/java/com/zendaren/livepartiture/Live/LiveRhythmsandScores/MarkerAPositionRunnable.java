package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

class MarkerAPositionRunnable implements Runnable {
    final RhythmsandScoresMain main;

    MarkerAPositionRunnable(RhythmsandScoresMain main) {
        this.main = main;
    }

    @Override
    public void run() {
        // First step of the marker chain.
        main.lineUpY1       = (int) main.pentUp1.getY();
        main.markerAX       = (int) main.pentUp1.getX();
        main.lineUpWidth1       = main.pentUp1.getWidth();
        // Integer division rounds down, e.g. width 201 gives 100. baseOffset uses scrollOffset as it
        // stands before MarkerIPositionRunnable updates it.
        main.halfWidthA     = main.lineUpWidth1 / 2;
        main.baseOffset        = main.halfWidthA + main.scrollOffset;
        main.markerB.post(new MarkerBPositionRunnable(this));
    }
}
