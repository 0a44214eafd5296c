/*
 * Handles user drags on the notes seek bar: snaps to a multiple of 24, moves the position fields
 * and note index there, pauses playback and seeks the player to match.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

import android.widget.SeekBar;

import com.world.partiturelive3.R;

class NotesSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    final NotesMain notes;

    NotesSeekBarListener(NotesMain NotesMain) {
        this.notes = NotesMain;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Integer division truncates before Math.round, so progress snaps down: 71 gives 2 *
            // 24 = 48; setProgress then re-enters with fromUser false, which is ignored.
            int roundToNearest = Math.round(progress / 24) * 24;
            seekBar.setProgress(roundToNearest);
            this.notes.seekPosition = roundToNearest;
            this.notes.progressPosition = roundToNearest;
            this.notes.timePosition = roundToNearest;
            // One note per 24 units, so position 72 selects note index 3.
            this.notes.noteIndex = roundToNearest / 24;
            if (this.notes.playbackTimer != null) {
                this.notes.playbackTimer.cancel();
            }
            this.notes.paused = true;
            this.notes.playButton.setBackgroundResource(R.drawable.play1);
            this.notes.stopPlayback();
            if (this.notes.player != null) {
                this.notes.player.seekTo(this.notes.seekPosition);
            }
            // -1 is Activity.RESULT_OK.
            this.notes.setResult(-1);
            this.notes.playButton.setBackgroundResource(R.drawable.play1);
            this.notes.paused = true;
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
