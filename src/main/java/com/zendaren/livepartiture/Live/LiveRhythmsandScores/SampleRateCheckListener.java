package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.widget.CompoundButton;

import b.j.a.a.a_2;

class SampleRateCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ConfiguracionRhythms activity;

    SampleRateCheckListener(ConfiguracionRhythms activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Inverted: checked passes false under "SampleRate8or19", unchecked passes true.
        if (b) {
            a_2.b("SampleRate8or19", false);
        } else {
            a_2.b("SampleRate8or19", true);
        }
    }
}
