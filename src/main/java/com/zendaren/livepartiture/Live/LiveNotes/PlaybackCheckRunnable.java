package com.zendaren.livepartiture.Live.LiveNotes;

import com.zendaren.livepartiture.Live.LiveRhythmsandScores.RhythmsandScoresMain;

/**
 * Polls on the UI thread whether RhythmsandScoresMain is still running. runCheckBusy stops the
 * state from being re-read while a stop is being handled.
 */
class PlaybackCheckRunnable implements Runnable {
    final PlaybackCheckTask task;

    PlaybackCheckRunnable(PlaybackCheckTask task) {
        this.task = task;
    }

    public void run() {
        if (!this.task.notes.runCheckBusy) {
            this.task.notes.running = RhythmsandScoresMain.instance.isRunning();
        }
        // Once it has stopped, notify it and stop polling
        if (!this.task.notes.running) {
            // running is reset to true so a later polling session does not see a stale stop.
            // startNote is called once, then the timer is cancelled.
            this.task.notes.running = true;
            this.task.notes.runCheckBusy = true;
            RhythmsandScoresMain.instance.startNote();
            if (this.task.notes.awaitingStop) {
                this.task.notes.awaitingStop = false;
            }
            this.task.notes.runCheckTimer.cancel();
            this.task.notes.runCheckBusy = false;
            this.task.notes.runCheckScheduled = false;
        }
    }
}
