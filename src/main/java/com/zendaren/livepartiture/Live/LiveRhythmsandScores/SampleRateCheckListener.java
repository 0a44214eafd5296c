package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.widget.CompoundButton;

import storage.prefs.shared.library.PreferenceStore;

class SampleRateCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ConfiguracionRhythms activity;

    SampleRateCheckListener(ConfiguracionRhythms activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Inverted: checked passes false under "SampleRate8or19", unchecked passes true.
        if (b) {
            PreferenceStore.putBoolean("SampleRate8or19", false);
        } else {
            PreferenceStore.putBoolean("SampleRate8or19", true);
        }
    }
}
