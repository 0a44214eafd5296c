/*
 * Saves the bass clef choice under "ClavedeFa" the moment the switch changes, checked meaning
 * true.
 */
package com.zendaren.livepartiture.Live.LiveScores;

import com.pixplicity.easyprefs.library.Prefs;

import android.widget.CompoundButton;

/**
 * ConfiguracionScores attaches this listener only after setting the switch from the stored value,
 * so that first setChecked writes nothing.
 */
class ClefSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ConfiguracionScores settings;

    ClefSwitchListener(ConfiguracionScores screen) {
        this.settings = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if(checked){
            Prefs.putBoolean("ClavedeFa", true);
        } else {
            Prefs.putBoolean("ClavedeFa", false);
        }
    }
}
