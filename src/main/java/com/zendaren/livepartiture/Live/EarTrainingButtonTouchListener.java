/*
 * Press feedback for MainActivity's ear-training button: holding darkens it, and lifting clears
 * the tint, records 7 as the start source in MainActivity and in the preferences, then opens ear
 * training.
 */
package com.zendaren.livepartiture.Live;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.pixplicity.easyprefs.library.Prefs;

class EarTrainingButtonTouchListener implements View.OnTouchListener {

    private final MainActivity activity;

    EarTrainingButtonTouchListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            view.getBackground().setColorFilter(0x27000000, PorterDuff.Mode.SRC_ATOP);
            view.invalidate();
        }

        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            view.getBackground().clearColorFilter();
            view.invalidate();
            // Stored before openEarTraining is called; the static field and the "Iniciodesde"
            // preference hold the same value.
            MainActivity.startSource = 7;
            Prefs.putBoolean("IniciodesdeNotes", true);
            Prefs.putInt("Iniciodesde", 7);
            activity.openEarTraining();
        }

        return true;
    }
}
