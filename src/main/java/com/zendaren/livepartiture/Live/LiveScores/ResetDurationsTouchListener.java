package com.zendaren.livepartiture.Live.LiveScores;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

/**
 * Score twin of PressHighlightTouchListener: tints the button while pressed and writes the default
 * durations on release.
 */
class ResetDurationsTouchListener implements View.OnTouchListener {

    final ConfiguracionScores settings;

    ResetDurationsTouchListener(ConfiguracionScores settings) {
        this.settings = settings;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            v.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
            v.invalidate();
        }

        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            v.getBackground().clearColorFilter();
            v.invalidate();
            settings.saveDurations();
        }

        // A cancelled gesture only takes the tint off.
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            v.getBackground().clearColorFilter();
            v.invalidate();
        }

        return true;
    }
}
