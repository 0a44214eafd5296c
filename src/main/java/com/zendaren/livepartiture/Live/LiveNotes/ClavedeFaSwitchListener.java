package com.zendaren.livepartiture.Live.LiveNotes;

import android.widget.CompoundButton;

import storage.prefs.shared.library.PreferenceStore;

/**
 * Stores the switch state directly: checked writes ClavedeFa true, unchecked writes false.
 */
class ClavedeFaSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ConfiguracionNotes activity;

    ClavedeFaSwitchListener(ConfiguracionNotes configuracionNotes) {
        this.activity = configuracionNotes;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
        if (enabled) {
            PreferenceStore.putBoolean("ClavedeFa", true);
        } else {
            PreferenceStore.putBoolean("ClavedeFa", false);
        }
    }
}
