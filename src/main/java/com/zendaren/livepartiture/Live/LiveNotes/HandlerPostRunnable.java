/*
 * First of three chained posts: queues a NestedPostRunnable on the score container's message
 * queue.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

class HandlerPostRunnable implements Runnable {
    final NotesMain notes;

    HandlerPostRunnable(NotesMain NotesMain) {
        this.notes = NotesMain;
    }

    public void run() {
        this.notes.scoreContainer.post(new NestedPostRunnable(this));
    }
}
