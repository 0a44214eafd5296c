package com.zendaren.livepartiture.Live.LiveNotes;

import android.widget.CompoundButton;

import storage.prefs.shared.library.PreferenceStore;

/**
 * Stores the switch state directly: checked writes SaveFilesN true, unchecked writes false.
 */
class SaveFilesSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ConfiguracionNotes activity;

    SaveFilesSwitchListener(ConfiguracionNotes configuracionNotes) {
        this.activity = configuracionNotes;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
        if (enabled) {
            PreferenceStore.putBoolean("SaveFilesN", true);
            return;
        }
        PreferenceStore.putBoolean("SaveFilesN", false);
    }
}
