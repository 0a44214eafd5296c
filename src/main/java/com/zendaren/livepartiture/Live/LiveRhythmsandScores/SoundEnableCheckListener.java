package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.widget.CompoundButton;

import storage.prefs.shared.library.PreferenceStore;

/**
 * Both branches pass "EjecutarSonido" to a_2.b; the value passed always equals the checked state.
 */
class SoundEnableCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ConfiguracionRhythms activity;

    SoundEnableCheckListener(ConfiguracionRhythms activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {

        if (enabled) {
            PreferenceStore.putBoolean("EjecutarSonido", true);
        } else {
            PreferenceStore.putBoolean("EjecutarSonido", false);
        }

    }
}
