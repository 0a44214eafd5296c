/*
 * Persists the sample-rate switch with an inverted mapping: checked stores SampleRate8or19 as
 * false, unchecked as true, matching how setupSettings sets the switch from that value.
 */
package com.zendaren.livepartiture.Live.LiveNotes;

import android.widget.CompoundButton;

import com.pixplicity.easyprefs.library.Prefs;

class SampleRateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ConfiguracionNotes activity;

    SampleRateSwitchListener(ConfiguracionNotes configuracionNotes) {
        this.activity = configuracionNotes;
    }

    public void onCheckedChanged(CompoundButton compoundButton, boolean enabled) {
        if (enabled) {
            Prefs.putBoolean("SampleRate8or19", false);
        } else {
            Prefs.putBoolean("SampleRate8or19", true);
        }
    }
}
