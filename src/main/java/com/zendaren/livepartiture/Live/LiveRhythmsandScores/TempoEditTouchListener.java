/*
 * Makes the tempo field focusable with a visible cursor on any touch, undoing the cursor hiding
 * done by KeyboardHideLayoutListener. Returning false lets the field handle the touch itself.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class TempoEditTouchListener implements View.OnTouchListener {

    final ConfiguracionRhythms activity;

    TempoEditTouchListener(ConfiguracionRhythms activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        activity.tempoEditText.setFocusable(true);
        activity.tempoEditText.setCursorVisible(true);

        return false;
    }
}
