package com.zendaren.livepartiture.Live;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import storage.prefs.shared.library.PreferenceStore;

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
            PreferenceStore.putInt("Iniciodesde", 1);
            PreferenceStore.putBoolean("SoundorPulses", false);
            PreferenceStore.putString("ModuleKeyword", "P Rhythm ");
            choice.openRhythmsAndScores();
        }

        return true;
    }
}
