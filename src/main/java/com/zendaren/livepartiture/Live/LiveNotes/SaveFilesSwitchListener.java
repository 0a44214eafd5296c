/*
 * Persists the save-files switch directly: checked stores SaveFilesN as true, unchecked as false;
 * setupSettings reads it back with true as the default.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

import android.widget.CompoundButton;

import com.pixplicity.easyprefs.library.Prefs;

class SaveFilesSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ConfiguracionNotes activity;

    SaveFilesSwitchListener(ConfiguracionNotes configuracionNotes) {
        this.activity = configuracionNotes;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
        if (enabled) {
            Prefs.putBoolean("SaveFilesN", true);
            return;
        }
        Prefs.putBoolean("SaveFilesN", false);
    }
}
