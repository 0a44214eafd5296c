/*
 * UI-thread step posted by AdvancePositionTask: copies the static current note and pitch into the
 * drawn fields, draws them, then shifts the draw position by 24.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

class AdvancePositionRunnable implements Runnable {
    final AdvancePositionTask task;

    AdvancePositionRunnable(AdvancePositionTask task) {
        this.task = task;
    }

    public void run() {
        this.task.notes.drawnNote = NotesMain.currentNote;
        this.task.notes.drawnPitch = NotesMain.currentPitch;
        this.task.notes.drawNote();
        NotesMain.drawPosition += 24;
    }
}
