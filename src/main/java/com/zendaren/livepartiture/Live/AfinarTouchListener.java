/*
 * Gives an Afinar button touch feedback: its background is shaded on touch down and cleared on up
 * or cancel, and only an up calls handleButtonPress. It returns true for every event, so the view
 * takes the whole gesture.
 */
package com.zendaren.livepartiture.Live;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

class AfinarTouchListener implements View.OnTouchListener {
    final Afinar owner;

    AfinarTouchListener(Afinar afinar) {
        owner = afinar;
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
            owner.handleButtonPress();
        }
        // A cancelled gesture only takes the shade off.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            view.getBackground().clearColorFilter();
            view.invalidate();
        }
        return true;
    }
}
