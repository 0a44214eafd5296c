package com.zendaren.livepartiture.Live.LiveScores;

import storage.prefs.shared.library.PreferenceStore;

import android.widget.CompoundButton;

/**
 * Writes the switch state straight to "ClavedeFa".
 */
class ClefSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ConfiguracionScores settings;

    ClefSwitchListener(ConfiguracionScores screen) {
        this.settings = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if(checked){
            PreferenceStore.putBoolean("ClavedeFa", true);
        } else {
            PreferenceStore.putBoolean("ClavedeFa", false);
        }
    }
}
