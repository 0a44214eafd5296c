/*
 * Press feedback for NotesMain's open-file button: the tint shows while held, and lifting the
 * finger clears it and calls onRightButton, which opens the Abrir list.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

class AbrirButtonTouchListener implements View.OnTouchListener {
    final NotesMain notes;

    AbrirButtonTouchListener(NotesMain NotesMain) {
        this.notes = NotesMain;
    }

    public boolean onTouch(View v, MotionEvent event) {
        // 0 and 1 are ACTION_DOWN and ACTION_UP; 654311424 is 0x27000000.
        if (event.getActionMasked() == 0) {
            v.getBackground().setColorFilter(654311424, PorterDuff.Mode.SRC_ATOP);
            v.invalidate();
        }
        if (event.getActionMasked() == 1) {
            v.getBackground().clearColorFilter();
            v.invalidate();
            this.notes.onRightButton();
        }
        return true;
    }
}
