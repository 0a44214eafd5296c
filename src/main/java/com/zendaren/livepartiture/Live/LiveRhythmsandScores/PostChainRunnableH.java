package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

class PostChainRunnableH implements Runnable {
    final PostChainRunnableI parent;

    PostChainRunnableH(PostChainRunnableI parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Only defers: the height step is posted to markerL's queue and runs after work already
        // queued there.
        parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.main.markerL.post(new LayoutHeightRunnable(this));
    }
}
