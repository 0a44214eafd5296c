package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

class InvisibleLayoutPostRunnable implements Runnable {
    final LayoutHeightRunnable parent;

    InvisibleLayoutPostRunnable(LayoutHeightRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Continues the chain after markerL's height has been fixed by posting the next step to
        // invisibleLayout.
        parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.main.invisibleLayout.post(new PostFrameRunnable(this));
    }
}
