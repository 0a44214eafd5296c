/*
 * A Menu attaches this to its no-ads button. The down event shades the background drawable, the up
 * event restores it and then calls the owner, so the button looks normal before openNoAds runs.
 */
package com.zendaren.livepartiture.Live;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

/**
 * Press feedback for a Menu button. It darkens while held and calls openNoAds on release.
 */
class MenuNoAdsTouchListener implements View.OnTouchListener {
    /**
     * Menu whose openNoAds handles the release.
     */
    final Menu owner;

    MenuNoAdsTouchListener(Menu menu) {
        owner = menu;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            view.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
            view.invalidate();
        }
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_UP) {
            // The tint is cleared before the call, so whatever openNoAds opens starts from an
            // unshaded button.
            view.getBackground().clearColorFilter();
            view.invalidate();
            owner.openNoAds();
        }
        // Returning true claims the whole gesture and skips the view's own touch handling.
        return true;
    }
}
