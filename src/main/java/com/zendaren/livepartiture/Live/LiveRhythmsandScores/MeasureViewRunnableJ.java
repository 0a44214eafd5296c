package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

class MeasureViewRunnableJ implements Runnable {
    final PositionRunnableK parent;

    MeasureViewRunnableJ(PositionRunnableK parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Same reads and keys as MeasureTimelineRunnable. It runs only after every marker position
        // has been recorded, and sizes are 0 if scoreView is not laid out yet. Y is truncated
        // before it is stored.
        parent.parent.parent.parent.parent.parent.parent.parent.parent.main.scoreHeight = parent.parent.parent.parent.parent.parent.parent.parent.parent.main.scoreView.getHeight();
        parent.parent.parent.parent.parent.parent.parent.parent.parent.main.scoreWidth  = parent.parent.parent.parent.parent.parent.parent.parent.parent.main.scoreView.getWidth();
        parent.parent.parent.parent.parent.parent.parent.parent.parent.main.scoreY      = parent.parent.parent.parent.parent.parent.parent.parent.parent.main.scoreView.getY();
        int bdfY = (int) parent.parent.parent.parent.parent.parent.parent.parent.parent.main.scoreY;
        PreferenceStore.putInt("BDFH", parent.parent.parent.parent.parent.parent.parent.parent.parent.main.scoreHeight);
        PreferenceStore.putInt("BDFW", parent.parent.parent.parent.parent.parent.parent.parent.parent.main.scoreWidth);
        PreferenceStore.putInt("BDFY", bdfY);
        // Continues the chain on markerK once the score sizes are stored.
        parent.parent.parent.parent.parent.parent.parent.parent.parent.main.markerK.post(new PostChainRunnableI(this));
    }
}
