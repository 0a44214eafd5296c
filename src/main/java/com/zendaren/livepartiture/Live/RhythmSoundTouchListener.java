package com.zendaren.livepartiture.Live;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import storage.prefs.shared.library.PreferenceStore;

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

        // The three values are passed to a_2 before openRhythmsAndScores runs. The pulse listener
        // differs only in false and "P Rhythm ", and both keywords end in a space.
        if (action == MotionEvent.ACTION_UP) {
            v.getBackground().clearColorFilter();
            v.invalidate();
            PreferenceStore.putInt("Iniciodesde", 1);
            PreferenceStore.putBoolean("SoundorPulses", true);
            PreferenceStore.putString("ModuleKeyword", "S Rhythm ");
            choice.openRhythmsAndScores();
        }

        // Consuming ACTION_DOWN is what makes ACTION_UP arrive.
        return true;
    }
}
