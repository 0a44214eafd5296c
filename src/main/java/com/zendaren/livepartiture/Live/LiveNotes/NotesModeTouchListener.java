/*
 * Touch handler for a control on the notes screen whose action depends on
 * MainActivity.startSource; other values act on nothing but still consume the touch. For sources 2
 * and 6 a press darkens the view's background with a color filter and a release clears it, then
 * acts. With source 2, a release finishes the session when finishOnTap is set, otherwise it
 * toggles between paused and playing and swaps the play and pause images. With source 6, a release
 * always finishes the session.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.zendaren.livepartiture.Live.MainActivity;
import com.world.partiturelive3.R;

class NotesModeTouchListener implements View.OnTouchListener {
    final NotesMain notes;

    NotesModeTouchListener(NotesMain NotesMain) {
        this.notes = NotesMain;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (MainActivity.startSource == 2) {
            if (this.notes.finishOnTap) {
                // Action 0 is ACTION_DOWN and 1 is ACTION_UP.
                if (event.getActionMasked() == 0) {
                    v.getBackground().setColorFilter(654311424, PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                }
                if (event.getActionMasked() == 1) {
                    v.getBackground().clearColorFilter();
                    v.invalidate();
                    // Marks the finish as requested by the user before finishSession runs.
                    this.notes.finishRequested = true;
                    this.notes.finishSession();
                }
            }
            if (!this.notes.finishOnTap) {
                // paused decides the direction of the toggle: a paused screen resumes, a playing
                // one pauses.
                if (this.notes.paused) {
                    if (event.getActionMasked() == 0) {
                        v.getBackground().setColorFilter(654311424, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                    }
                    if (event.getActionMasked() == 1) {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        this.notes.paused = false;
                        this.notes.playButton.setBackgroundResource(R.drawable.pausa1);
                        this.notes.startPlayback();
                        this.notes.startPlaybackTimer();
                    }
                } else {
                    if (event.getActionMasked() == 0) {
                        v.getBackground().setColorFilter(654311424, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                    }
                    if (event.getActionMasked() == 1) {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        this.notes.paused = true;
                        this.notes.playButton.setBackgroundResource(R.drawable.play1);
                        this.notes.stopPlayback();
                    }
                }
            }
        }
        if (MainActivity.startSource == 6) {
            if (event.getActionMasked() == 0) {
                v.getBackground().setColorFilter(654311424, PorterDuff.Mode.SRC_ATOP);
                v.invalidate();
            }
            if (event.getActionMasked() == 1) {
                v.getBackground().clearColorFilter();
                v.invalidate();
                this.notes.finishRequested = true;
                this.notes.finishSession();
            }
        }
        // Always consumes the event so the view keeps receiving the rest of the gesture, including
        // the ACTION_UP that triggers each action.
        return true;
    }
}
