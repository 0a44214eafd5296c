/*
 * Touch handler for a button on the tuner activity: a press tints the background, and the release
 * clears the tint and calls the activity's onButtonTouched.
 */
package com.zendaren.livepartiture.Live;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

class TouchStartListener implements View.OnTouchListener {
    final Afinar2 activity;

    TouchStartListener(Afinar2 activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            v.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
            v.invalidate();
        }

        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            v.getBackground().clearColorFilter();
            v.invalidate();
            activity.onButtonTouched();
        }

        // Returning true keeps the gesture here so the release event arrives after the press.
        return true;
    }
}
