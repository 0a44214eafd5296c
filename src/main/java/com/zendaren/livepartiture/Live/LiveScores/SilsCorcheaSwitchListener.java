/*
 * Persists one settings switch: every checked-state change is written at once to preferences, with
 * no other work done.
 */
package com.zendaren.livepartiture.Live.LiveScores;

import android.widget.CompoundButton;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * Score twin of EighthNoteCheckListener: stores whether eighth rests are drawn.
 */
class SilsCorcheaSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ConfiguracionScores settings;

    SilsCorcheaSwitchListener(ConfiguracionScores settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Both states are written, so turning the switch off stores false.
        Prefs.putBoolean("SilsCorchea", b);
    }
}
