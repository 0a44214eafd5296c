package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.widget.CompoundButton;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * Both branches pass "EjecutarSonido" to Prefs.putBoolean; the value passed always equals the
 * checked state.
 */
class SoundEnableCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ConfiguracionRhythms activity;

    SoundEnableCheckListener(ConfiguracionRhythms activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {

        if (enabled) {
            Prefs.putBoolean("EjecutarSonido", true);
        } else {
            Prefs.putBoolean("EjecutarSonido", false);
        }

    }
}
