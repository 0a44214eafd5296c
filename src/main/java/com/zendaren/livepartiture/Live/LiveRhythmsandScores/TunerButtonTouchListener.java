package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

/**
 * Tints the button on press and clears the tint on release. openTuner runs only on ACTION_UP,
 * and true is returned for every event so the release is delivered here.
 */
class TunerButtonTouchListener implements View.OnTouchListener {
    final RhythmsandScoresMain main;

    TunerButtonTouchListener(RhythmsandScoresMain main) {
        this.main = main;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            v.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
            v.invalidate();
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            v.getBackground().clearColorFilter();
            // RE-DRAW THE BUTTON To REMOVE THE COLOR FILTER
            v.invalidate();
            main.openTuner();
        }

        return true;
    }
}
