/*
 * Darkens an ear training button while it is pressed; on release it clears the tint and asks
 * EarTraining for a new note through pickRandomNote.
 */
package com.zendaren.livepartiture.Live;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for an ear training button. On release it picks and plays a new note.
 */
class NewNoteTouchListener implements View.OnTouchListener {
    final EarTraining owner;

    NewNoteTouchListener(EarTraining owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // SRC_ATOP lays the translucent black only over the background's own pixels, so the
            // button keeps its shape.
            view.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
            view.invalidate();
        }
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            view.getBackground().clearColorFilter();
            view.invalidate();
            owner.pickRandomNote();
        }
        // Claiming the gesture from ACTION_DOWN on is what lets the later ACTION_UP reach this
        // listener.
        return true;
    }
}
