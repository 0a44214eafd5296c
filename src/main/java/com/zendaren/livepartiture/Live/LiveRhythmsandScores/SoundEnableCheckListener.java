package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.widget.CompoundButton;

import b.j.a.a.a_2;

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
            a_2.b("EjecutarSonido", true);
        } else {
            a_2.b("EjecutarSonido", false);
        }

    }
}
