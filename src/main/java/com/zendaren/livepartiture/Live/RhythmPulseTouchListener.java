/*
 * When the finger lifts from the touched view, stores the settings for pulse-based rhythm mode in
 * Prefs and opens the rhythms and scores screen through choice.
 */
package com.zendaren.livepartiture.Live;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.pixplicity.easyprefs.library.Prefs;

class RhythmPulseTouchListener implements View.OnTouchListener {
    final RhythmChoice choice;

    RhythmPulseTouchListener(RhythmChoice choice) {
        this.choice = choice;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            v.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
            v.invalidate();
        }

        if (action == MotionEvent.ACTION_UP) {
            v.getBackground().clearColorFilter();
            v.invalidate();
            // All three values are stored before openRhythmsAndScores runs, so any read it
            // triggers sees them. false here selects pulses rather than sound.
            Prefs.putInt("Iniciodesde", 1);
            Prefs.putBoolean("SoundorPulses", false);
            // The keyword is stored with its trailing space exactly as written.
            Prefs.putString("ModuleKeyword", "P Rhythm ");
            choice.openRhythmsAndScores();
        }

        return true;
    }
}
