/*
 * Touch handler for the scores button: the press darkens the background with a color filter, and
 * the release clears it, records scores as the start source (3) both in MainActivity's static
 * field and in Prefs under Iniciodesde, then opens the scores screen.
 */
package com.zendaren.livepartiture.Live;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.pixplicity.easyprefs.library.Prefs;

class ScoresTouchListener implements View.OnTouchListener {
    final TranscribeChoice owner;

    ScoresTouchListener(TranscribeChoice owner) {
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
            MainActivity.startSource = 3;
            Prefs.putInt("Iniciodesde", 3);
            owner.openScores();
        }

        return true;
    }
}
