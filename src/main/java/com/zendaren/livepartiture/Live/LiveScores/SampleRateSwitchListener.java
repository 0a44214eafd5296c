/*
 * Stores "SampleRate8or19" inverted from the switch, so checked saves false, in step with the
 * reversed display in onCreate.
 */
package com.zendaren.livepartiture.Live.LiveScores;

import com.pixplicity.easyprefs.library.Prefs;

import android.widget.CompoundButton;

class SampleRateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ConfiguracionScores settings;

    SampleRateSwitchListener(ConfiguracionScores screen) {
        this.settings = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if(checked){
            Prefs.putBoolean("SampleRate8or19", false);
        } else {
            Prefs.putBoolean("SampleRate8or19", true);
        }
    }
}
