/*
 * Makes the tempo field editable on touch and returns false so the EditText still handles the
 * touch itself.
 */
package com.zendaren.livepartiture.Live.LiveScores;

import android.view.MotionEvent;
import android.view.View;

class TempoTouchListener implements View.OnTouchListener {
    final ConfiguracionScores settings;

    TempoTouchListener(ConfiguracionScores screen) {
        this.settings = screen;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        settings.tempoEdit.setFocusable(true);
        settings.tempoEdit.setCursorVisible(true);
        // Returning false leaves the event unconsumed, so the EditText can place the cursor and
        // take focus.
        return false;
    }
}
