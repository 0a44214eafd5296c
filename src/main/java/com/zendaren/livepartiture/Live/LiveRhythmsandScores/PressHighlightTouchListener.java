/*
 * Gives a pressed look to a view by tinting its background while it is touched. When the finger
 * lifts, it also saves the tempo values through the configuration activity.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.annotation.SuppressLint;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

class PressHighlightTouchListener implements View.OnTouchListener {

    final ConfiguracionRhythms activity;

    PressHighlightTouchListener(ConfiguracionRhythms activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // SRC_ATOP applies the tint only over the background's drawn pixels, keeping its
            // shape.
            v.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
            v.invalidate();
        }

        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            v.getBackground().clearColorFilter();
            v.invalidate();
            // Saving happens only on ACTION_UP, so a press that ends in ACTION_CANCEL saves
            // nothing.
            activity.saveTempoValues();
        }

        // A cancelled gesture only takes the tint off.
        if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            v.getBackground().clearColorFilter();
            v.invalidate();
        }

        // Returning true consumes every event, so the view's own click handling does not run for
        // these touches.
        return true;
    }
}
