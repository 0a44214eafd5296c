/*
 * Last link of the post chain, run from the score view's queue: reaches NotesMain through the
 * earlier runnables and refreshes its score.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

class ScoreRefreshRunnable implements Runnable {
    final NestedPostRunnable postRunnable;

    ScoreRefreshRunnable(NestedPostRunnable nestedPostRunnable) {
        this.postRunnable = nestedPostRunnable;
    }

    public void run() {
        this.postRunnable.handlerRunnable.notes.refreshScore();
    }
}
