/*
 * Persists the note-name switch: checked stores LetraAdentrodeNotas as true, unchecked as false,
 * matching the direct mapping ConfiguracionNotes uses when it loads that switch.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

import android.widget.CompoundButton;

import com.pixplicity.easyprefs.library.Prefs;

class NameNoteSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ConfiguracionNotes activity;

    NameNoteSwitchListener(ConfiguracionNotes configuracionNotes) {
        this.activity = configuracionNotes;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
        if (enabled) {
            Prefs.putBoolean("LetraAdentrodeNotas", true);
            return;
        }
        Prefs.putBoolean("LetraAdentrodeNotas", false);
    }
}
