/*
 * Darkens the touched view while a finger is down. When the finger lifts, it records that the
 * first-run screen has been passed and hands over to MainActivity.
 */
package com.zendaren.livepartiture.Live;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * Tapping this view passes "FirstTime" and false to Prefs.putBoolean, then opens MainActivity and
 * closes this screen.
 */
class FirstTimeTouchListener implements View.OnTouchListener {
    final PresentationActivity activity;

    FirstTimeTouchListener(PresentationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            // 0x27000000 is a mostly transparent black drawn over the background to darken it
            // while it is pressed. invalidate makes the view redraw.
            v.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
            v.invalidate();
        }

        if (action == MotionEvent.ACTION_UP) {
            v.getBackground().clearColorFilter();
            v.invalidate();

            Prefs.putBoolean("FirstTime", false);
            Intent intent = new Intent(activity, MainActivity.class);
            activity.startActivity(intent);
            // finish takes this activity off the back stack, so pressing Back in MainActivity does
            // not come back here.
            activity.finish();
        }

        // Returning true consumes every event, which keeps ACTION_UP coming to this listener after
        // ACTION_DOWN.
        return true;
    }
}
