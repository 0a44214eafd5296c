/*
 * A Menu attaches this to its guide button. ACTION_DOWN tints the background drawable, ACTION_UP
 * clears the tint before calling the owner, and any other action is swallowed without effect.
 */
package com.zendaren.livepartiture.Live;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for a Menu button. It darkens while held and calls openGuide on release.
 */
class MenuGuideTouchListener implements View.OnTouchListener {
    final Menu owner;

    MenuGuideTouchListener(Menu menu) {
        owner = menu;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // SRC_ATOP keeps the tint inside the drawable's opaque area; invalidate makes the
            // change show on the next frame.
            view.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
            view.invalidate();
        }
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            view.getBackground().clearColorFilter();
            view.invalidate();
            owner.openGuide();
        }
        // Consuming every event keeps the stream coming, so the ACTION_UP is delivered here.
        return true;
    }
}
