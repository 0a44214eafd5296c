/*
 * Makes the translation field focusable with a visible cursor on any touch, undoing the cursor
 * hiding done by KeyboardHideLayoutListener. Returning false leaves the touch for the field's own
 * handling.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class TranslationEditTouchListener implements View.OnTouchListener {

    final ConfiguracionRhythms activity;

    TranslationEditTouchListener(ConfiguracionRhythms activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        activity.translationEditText.setFocusable(true);
        activity.translationEditText.setCursorVisible(true);

        return false;
    }
}
