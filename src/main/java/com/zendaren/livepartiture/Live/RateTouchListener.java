/*
 * Shades the touched view while it is pressed and calls rate.onRateButtonClick when the finger
 * lifts.
 */
package com.zendaren.livepartiture.Live;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

class RateTouchListener implements View.OnTouchListener {
    final Rate rate;

    RateTouchListener(Rate rate) {
        this.rate = rate;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            // A translucent black filter over the background shades the view until ACTION_UP
            // clears it.
            v.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
            v.invalidate();
        }

        if (action == MotionEvent.ACTION_UP) {
            v.getBackground().clearColorFilter();
            v.invalidate();

            rate.onRateButtonClick();
        }

        // Every event is consumed, so the action runs from ACTION_UP here and no click listener is
        // involved.
        return true;
    }
}
