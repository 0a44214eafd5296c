package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.world.partiturelive3.R;

/**
 * Play/pause toggle for the main play button. isPlaying true means stopped, so a tap resumes.
 */
class PausaStopTouchListener implements View.OnTouchListener {
    final RhythmsandScoresMain screen;

    PausaStopTouchListener(RhythmsandScoresMain screen) {
        this.screen = screen;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (screen.isPlaying) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                view.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
                view.invalidate();
            }

            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                view.getBackground().clearColorFilter();
                view.invalidate();

                // The icon and flag change only on ACTION_UP; ACTION_DOWN just darkens the button.
                // Only an opened recording has beats to play; with nothing loaded the tap only
                // swaps the icon.
                if (screen.fileOpened) {
                    screen.startScroll();
                }
                screen.pausaStopButton.setBackgroundResource(R.drawable.pausa1);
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

                screen.pausaStopButton.setBackgroundResource(R.drawable.play1);
                // Only playback stops here; a take's beat clock runs on, so later presses keep their times.
                if (screen.fileOpened) {
                    screen.stopTimers();
                }
                screen.isPlaying = true;
            }
        }

        return true;
    }
}
