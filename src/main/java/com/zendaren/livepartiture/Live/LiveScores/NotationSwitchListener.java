package com.zendaren.livepartiture.Live.LiveScores;

import storage.prefs.shared.library.PreferenceStore;

import android.widget.CompoundButton;

/**
 * Inverted: unchecked stores true under "NotacionAnglosajonaoLatina", matching how onCreate sets
 * the switch.
 */
class NotationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ConfiguracionScores settings;

    NotationSwitchListener(ConfiguracionScores screen) {
        this.settings = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if(!checked){
            PreferenceStore.putBoolean("NotacionAnglosajonaoLatina", true);
        } else {
            PreferenceStore.putBoolean("NotacionAnglosajonaoLatina", false);
        }
    }
}
