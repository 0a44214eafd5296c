package com.zendaren.livepartiture.Live;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.pixplicity.easyprefs.library.Prefs;

class RhythmSoundTouchListener implements View.OnTouchListener {
    final RhythmChoice choice;

    RhythmSoundTouchListener(RhythmChoice choice) {
        this.choice = choice;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getActionMasked();

        if (action == MotionEvent.ACTION_DOWN) {
            v.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
            v.invalidate();
        }

        // The three values are passed to Prefs before openRhythmsAndScores runs. The pulse listener
        // differs only in false and "P Rhythm ", and both keywords end in a space.
        if (action == MotionEvent.ACTION_UP) {
            v.getBackground().clearColorFilter();
            v.invalidate();
            Prefs.putInt("Iniciodesde", 1);
            Prefs.putBoolean("SoundorPulses", true);
            Prefs.putString("ModuleKeyword", "S Rhythm ");
            choice.openRhythmsAndScores();
        }

        // Consuming ACTION_DOWN is what makes ACTION_UP arrive.
        return true;
    }
}
