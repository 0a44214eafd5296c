/*
 * Touch handler for the notes button: the press darkens the button's background, and the release
 * clears it, records notes as the start source (2) in MainActivity's static field and in Prefs,
 * sets the IniciodesdeNotes flag, and opens the notes screen through TranscribeChoice.
 */
package com.zendaren.livepartiture.Live;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.pixplicity.easyprefs.library.Prefs;

class NotesTouchListener implements View.OnTouchListener {
    final TranscribeChoice owner;

    NotesTouchListener(TranscribeChoice owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            v.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
            v.invalidate();
        }

        if (e.getActionMasked() == MotionEvent.ACTION_UP) {
            v.getBackground().clearColorFilter();
            v.invalidate();

            Prefs.putBoolean("IniciodesdeNotes", true);
            MainActivity.startSource = 2;
            Prefs.putInt("Iniciodesde", 2);
            owner.openNotes();
        }

        return true;
    }
}
