/*
 * Second link of the post chain: run from the score container's queue, it queues a
 * ScoreRefreshRunnable on the score view.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

class NestedPostRunnable implements Runnable {
    final HandlerPostRunnable handlerRunnable;

    NestedPostRunnable(HandlerPostRunnable handlerPostRunnable) {
        this.handlerRunnable = handlerPostRunnable;
    }

    public void run() {
        this.handlerRunnable.notes.scoreView.post(new ScoreRefreshRunnable(this));
    }
}
