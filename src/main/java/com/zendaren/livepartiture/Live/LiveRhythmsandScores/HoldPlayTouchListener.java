package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.world.partiturelive3.R;

/**
 * Playback runs only while the button is held: down starts it, up (or a cancel) stops it.
 */
class HoldPlayTouchListener implements View.OnTouchListener {
    final RhythmsandScoresMain screen;

    HoldPlayTouchListener(RhythmsandScoresMain screen) {
        this.screen = screen;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // scheduling and stopping let the screen ignore either half of the gesture on its own.
        if (!screen.scheduling && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            view.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
            view.invalidate();

            screen.scrollView.setHorizontalScrollBarEnabled(false);
            screen.startNote();

            // startBeatTimer runs only the first time, guarded by recorderReady.
            if (!screen.recorderReady) {
                screen.recorderReady = true;
                screen.startBeatTimer();
            }

            screen.pausaStopButton.setBackgroundResource(R.drawable.pausa1);
            screen.isPlaying = false;
            screen.hasRecorded = true;
        }

        // A cancelled gesture, such as one a parent takes over, ends the note as a release does.
        if (!screen.stopping && (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL)) {
            view.getBackground().clearColorFilter();
            view.invalidate();

            screen.endNote();
            screen.isPlaying = false;
        }

        return true;
    }
}
