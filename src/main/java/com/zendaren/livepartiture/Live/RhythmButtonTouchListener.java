/*
 * Darkens the rhythm button while it is pressed; on release it records start source 1 and has
 * TranscribeChoice open RhythmChoice.
 */
package com.zendaren.livepartiture.Live;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * Same press feedback as NotesTouchListener. On up it sets start source 1 and opens RhythmChoice.
 */
class RhythmButtonTouchListener implements View.OnTouchListener {
    final TranscribeChoice owner;

    RhythmButtonTouchListener(TranscribeChoice owner) {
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
            // The same 1 goes to startSource and to the stored "Iniciodesde" value, so both must
            // change together; quick notes uses 6.
            MainActivity.startSource = 1;
            Prefs.putInt("Iniciodesde", 1);
            owner.openRhythmChoice();
        }

        // Returning true claims the gesture, so the ACTION_UP that opens RhythmChoice arrives
        // here.
        return true;
    }
}
