package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.world.partiturelive3.R;

/**
 * Handles the play/pause button. It returns true for every event so the whole gesture, including
 * ACTION_UP, reaches this listener and no click handler runs.
 */
class PlayPauseTouchListener implements View.OnTouchListener {

    final RhythmsandScoresMain main;

    PlayPauseTouchListener(RhythmsandScoresMain main) {
        this.main = main;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // In scroll mode, a release always clears isPlaying, raises the scroll and position flags,
        // resets the scroll and redraws the score.
        if (main.showTap) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                // Darkens the button while pressed. SRC_ATOP tints only the drawable's own pixels
                // with the 0x27 alpha black.
                v.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
                v.invalidate();
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                v.getBackground().clearColorFilter();
                v.invalidate();
                main.isPlaying = false;
                main.canSave = true;
                main.hasRecorded = true;
                // startNotesScreen runs only on the first release; notesOpened stays true afterwards.
                if (!main.notesOpened) {
                    main.notesOpened = true;
                    main.startNotesScreen();
                }
                main.toggleRecording();
                main.startBeatTimer();
                main.scrollView.setHorizontalScrollBarEnabled(false);
            }
        }

        if (!main.showTap) {
            // isPlaying true means stopped, as for the other play buttons: a tap then starts
            // playback and shows the pause icon.
            if (main.isPlaying) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    v.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    v.getBackground().clearColorFilter();
                    // RE-DRAW THE BUTTON To REMOVE THE COLOR FILTER
                    v.invalidate();
                    // Timers start before the scroll.
                    main.resumePlayback();
                    main.startScroll();
                    main.mainButton.setBackgroundResource(R.drawable.pausa1);
                    main.isPlaying = false;
                }
            } else {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    // SET A CUSTOM COLOR AND A BLENDING MODE
                    v.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
                    v.invalidate();
                } else if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // REMOVE THE COLOR FILTER
                    v.getBackground().clearColorFilter();
                    // RE-DRAW THE BUTTON To REMOVE THE COLOR FILTER
                    v.invalidate();
                    main.mainButton.setBackgroundResource(R.drawable.play1);
                    // Timers are stopped only when openOnResume is set. Otherwise the release only
                    // pauses the score and swaps the icon.
                    if (main.openOnResume) {
                        main.stopTimers();
                    }
                    main.pausePlayback();
                    main.isPlaying = true;
                }
            }
        }

        return true;
    }
}
