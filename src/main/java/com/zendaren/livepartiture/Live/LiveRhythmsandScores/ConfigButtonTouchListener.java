package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

/**
 * Acts only on release. It first clears the press tint, then handles pending changes.
 */
class ConfigButtonTouchListener implements View.OnTouchListener {

    final RhythmsandScoresMain main;

    ConfigButtonTouchListener(RhythmsandScoresMain main) {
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

            // When both flags are set, openScoresConfig runs before openRhythmsConfig. Neither flag is
            // cleared here.
            if (main.scoreMode)  {main.openScoresConfig();}

            if (main.rhythmMode)  {main.openRhythmsConfig();}
        }

        return true;
    }
}
