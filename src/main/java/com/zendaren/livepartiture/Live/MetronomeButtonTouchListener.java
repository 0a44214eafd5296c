/*
 * Turns a press and release on the main screen's metronome button into a call to
 * MainActivity.openMetronome. The button's background stays shaded from ACTION_DOWN until
 * ACTION_UP.
 */
package com.zendaren.livepartiture.Live;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

class MetronomeButtonTouchListener implements View.OnTouchListener {

    private final MainActivity activity;

    MetronomeButtonTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // SRC_ATOP restricts the tint to the drawable's opaque pixels; invalidate redraws the
            // view with it.
            view.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
            view.invalidate();
        }

        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            view.getBackground().clearColorFilter();
            view.invalidate();
            // The tint is cleared first, so the button is back to normal when the metronome screen
            // opens.
            activity.openMetronome();
        }

        // Returning true consumes every event, letting ACTION_UP arrive here and bypassing the
        // view's click handling.
        return true;
    }
}
