package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

class ClefImagePostRunnable implements Runnable {
    final MeasureScoreViewRunnable parent;

    ClefImagePostRunnable(MeasureScoreViewRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Only defers: the next step is posted to clefImage's queue.
        parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.main.clefImage.post(new MarkerLPostRunnable(this));
    }
}
