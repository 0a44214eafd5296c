package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

class PostChainRunnableI implements Runnable {
    final MeasureViewRunnableJ parent;

    PostChainRunnableI(MeasureViewRunnableJ parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // Only defers: the next step is posted to clefImage's queue.
        parent.parent.parent.parent.parent.parent.parent.parent.parent.parent.main.clefImage.post(new PostChainRunnableH(this));
    }
}
