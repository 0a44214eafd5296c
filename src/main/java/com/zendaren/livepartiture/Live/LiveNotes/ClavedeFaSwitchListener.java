/*
 * Persists the ClavedeFa switch of ConfiguracionNotes: each toggle writes the new checked state
 * straight to the "ClavedeFa" preference, which setupSettings reads back with false as the
 * default.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

import android.widget.CompoundButton;

import com.pixplicity.easyprefs.library.Prefs;

class ClavedeFaSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ConfiguracionNotes activity;

    ClavedeFaSwitchListener(ConfiguracionNotes configuracionNotes) {
        this.activity = configuracionNotes;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
        if (enabled) {
            Prefs.putBoolean("ClavedeFa", true);
        } else {
            Prefs.putBoolean("ClavedeFa", false);
        }
    }
}
