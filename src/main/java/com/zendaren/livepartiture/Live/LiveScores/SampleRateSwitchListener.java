package com.zendaren.livepartiture.Live.LiveScores;

import storage.prefs.shared.library.PreferenceStore;

import android.widget.CompoundButton;

/**
 * Inverted: checked stores false under "SampleRate8or19", unchecked stores true.
 */
class SampleRateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ConfiguracionScores settings;

    SampleRateSwitchListener(ConfiguracionScores screen) {
        this.settings = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if(checked){
            PreferenceStore.putBoolean("SampleRate8or19", false);
        } else {
            PreferenceStore.putBoolean("SampleRate8or19", true);
        }
    }
}
