/*
 * Darkens an ear training button while it is pressed; on release it clears the tint and has
 * EarTraining play the current note again.
 */
package com.zendaren.livepartiture.Live;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for an ear training button. On release it plays the current note again.
 */
class RepeatNoteTouchListener implements View.OnTouchListener {
    final EarTraining owner;

    RepeatNoteTouchListener(EarTraining owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            view.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
            view.invalidate();
        }
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            view.getBackground().clearColorFilter();
            view.invalidate();
            // Unlike NewNoteTouchListener, this keeps the current note and only calls
            // playNoteSoundDelayed.
            owner.playNoteSoundDelayed();
        }
        // Returning true claims the gesture, so ACTION_UP arrives here.
        return true;
    }
}
