/*
 * Persists the notation switch with an inverted mapping: checked stores NotacionAnglosajonaoLatina
 * as false, unchecked as true, mirroring how ConfiguracionNotes sets the switch from that value.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

import android.widget.CompoundButton;

import com.pixplicity.easyprefs.library.Prefs;

class NotationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ConfiguracionNotes activity;

    NotationSwitchListener(ConfiguracionNotes configuracionNotes) {
        this.activity = configuracionNotes;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
        if (enabled) {
            Prefs.putBoolean("NotacionAnglosajonaoLatina", false);
            return;
        }
        Prefs.putBoolean("NotacionAnglosajonaoLatina", true);
    }
}
