package com.zendaren.livepartiture.Live;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import b.j.a.a.a_2;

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
            a_2.c("Iniciodesde", 1);
            a_2.b("SoundorPulses", false);
            a_2.b("ModuleKeyword", "P Rhythm ");
            choice.openRhythmsAndScores();
        }

        return true;
    }
}
