/*
 * Stores the inverse of the checkbox state under the preference key SampleRate8or19. Checked saves
 * false and unchecked saves true.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.widget.CompoundButton;

import com.pixplicity.easyprefs.library.Prefs;

class SampleRateCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ConfiguracionRhythms activity;

    SampleRateCheckListener(ConfiguracionRhythms activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            Prefs.putBoolean("SampleRate8or19", false);
        } else {
            Prefs.putBoolean("SampleRate8or19", true);
        }
    }
}
