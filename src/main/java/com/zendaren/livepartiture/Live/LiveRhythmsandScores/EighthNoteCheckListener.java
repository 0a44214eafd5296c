package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.widget.CompoundButton;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * Both branches pass "SilsCorchea" to Prefs.putBoolean; the value passed always equals the checked
 * state.
 */
class EighthNoteCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ConfiguracionRhythms activity;

    EighthNoteCheckListener(ConfiguracionRhythms activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        if (b) {
            Prefs.putBoolean("SilsCorchea", true);
        } else {
            Prefs.putBoolean("SilsCorchea", false);
        }
    }
}
