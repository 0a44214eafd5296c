package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.widget.CompoundButton;

import storage.prefs.shared.library.PreferenceStore;

/**
 * Both branches pass "SilsCorchea" to a_2.b; the value passed always equals the checked state.
 */
class EighthNoteCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ConfiguracionRhythms activity;

    EighthNoteCheckListener(ConfiguracionRhythms activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        if (b) {
            PreferenceStore.putBoolean("SilsCorchea", true);
        } else {
            PreferenceStore.putBoolean("SilsCorchea", false);
        }
    }
}
