/*
 * Steps playback by one note per TickTask run: while playing and not suspended, it plays or hides
 * the note at noteIndex, moves the marker and name text, and advances noteIndex by 1 and both
 * positions by 24.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

import com.world.partiturelive3.R;

class TickRunnable implements Runnable {
    final TickTask task;

    TickRunnable(TickTask task) {
        this.task = task;
    }

    public void run() {
        // Set before stepping, so the bar shows the position reached by the previous tick.
        this.task.notes.progressBar.setProgress(this.task.notes.progressPosition);
        // A tick posted before the timer was cancelled steps nothing once playback has stopped.
        if (!this.task.notes.playing) {
            return;
        }
        if (!this.task.notes.tickSuspended) {
            if (this.task.notes.noteIndex < this.task.notes.noteCount - 1) {
                // Visibility 1 shows and plays the note; any other value hides the marker, yet the
                // step still advances.
                if (this.task.notes.noteVisibility[this.task.notes.noteIndex].intValue() == 1) {
                    this.task.notes.noteMarker.setAlpha(1.0f);
                    NotesMain.currentNote = this.task.notes.noteValues[this.task.notes.noteIndex].intValue();
                    this.task.notes.playNote();
                } else {
                    this.task.notes.noteMarker.setAlpha(0.0f);
                }
                this.task.notes.noteMarker.setY(this.task.notes.noteOffsets[this.task.notes.noteIndex].intValue());
                this.task.notes.noteNameText.setText(this.task.notes.noteNames[this.task.notes.noteValues[this.task.notes.noteIndex].intValue()]);
                this.task.notes.noteIndex = this.task.notes.noteIndex + 1;
                this.task.notes.timePosition = this.task.notes.timePosition + 24;
                this.task.notes.progressPosition = this.task.notes.progressPosition + 24;
            }
            // Last note reached: stop and rewind to the seek position
            if (this.task.notes.noteIndex == this.task.notes.noteCount - 1 && this.task.notes.playbackTimer != null) {
                this.task.notes.playbackTimer.cancel();
                this.task.notes.progressPosition = this.task.notes.seekPosition;
                this.task.notes.timePosition = this.task.notes.seekPosition;
                this.task.notes.playing = false;
                // Rewinds to the note under the seek position, e.g. seekPosition 48 gives index 2.
                this.task.notes.noteIndex = this.task.notes.seekPosition / 24;
                this.task.notes.paused = true;
                this.task.notes.playButton.setBackgroundResource(R.drawable.play1);
            }
        }
    }
}
