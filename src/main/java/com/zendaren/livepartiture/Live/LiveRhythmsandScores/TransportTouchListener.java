/*
 * Handles touches on the main transport button of RhythmsandScoresMain in three modes chosen by
 * the screen's flags. With showTap set, a release opens the notes screen once, records startTick
 * from totalTime, toggles recording and starts the beat timer. Without it, isPlaying decides the
 * meaning of a release. When it is true, the release resumes playback and scrolling, shows the
 * pause icon and clears isPlaying. When it is false, the release pauses, stops the timers, shows
 * the play icon and sets isPlaying again. A press in any mode only darkens the button until
 * release.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.zendaren.livepartiture.Live.LiveNotes.NotesMain;
import com.zendaren.livepartiture.Live.MainActivity;
import com.world.partiturelive3.R;

class TransportTouchListener implements View.OnTouchListener {
    final RhythmsandScoresMain screen;

    TransportTouchListener(RhythmsandScoresMain screen) {
        this.screen = screen;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // showTap is checked before isPlaying, so in tap mode the play and pause branches below
        // are never reached.
        if (screen.showTap) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // A translucent black filter drawn over the background marks the button as
                // pressed, and clearColorFilter on release undoes it.
                view.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
                view.invalidate();
            }

            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                view.getBackground().clearColorFilter();
                view.invalidate();

                // Both flags are set on every tap release, even when recording has already been
                // toggled earlier.
                screen.canSave = true;
                screen.hasRecorded = true;

                // notesOpened guards startNotesScreen so it runs only once per screen.
                if (!screen.notesOpened) {
                    screen.notesOpened = true;
                    screen.startNotesScreen();
                }

                // startTick is set before toggleRecording so the recording uses the current note
                // position.
                NotesMain.startTick = screen.totalTime;
                // MainActivity.counter is a shared static that counts tap releases across screens.
                MainActivity.counter++;
                screen.toggleRecording();

                screen.scrollView.setHorizontalScrollBarEnabled(false);
                screen.startBeatTimer();
            }
        } else {
            if (screen.isPlaying) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    view.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
                    view.invalidate();
                }

                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    view.getBackground().clearColorFilter();
                    view.invalidate();

                    // Recording is toggled only while runningFlag is false, so resuming never
                    // switches off a recording that is already running.
                    if (!screen.runningFlag) {
                        screen.toggleRecording();
                    }

                    // resumePlayback runs before startScroll, so playback state is set up by the
                    // time scrolling begins.
                    screen.resumePlayback();
                    screen.startScroll();
                    screen.mainButton.setBackgroundResource(R.drawable.pausa1);
                    screen.isPlaying = false;
                }
            } else {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    view.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
                    view.invalidate();
                }

                if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    view.getBackground().clearColorFilter();
                    view.invalidate();

                    screen.mainButton.setBackgroundResource(R.drawable.play1);
                    // resumePlayback starts again from seekTime, so stopping also rewinds.
                    screen.pausePlayback();
                    screen.stopTimers();
                    screen.isPlaying = true;
                }
            }
        }

        // Returning true consumes every event, which is what lets this listener receive the
        // ACTION_UP that follows its ACTION_DOWN.
        return true;
    }
}
