/*
 * Stores the notation choice under "NotacionAnglosajonaoLatina" inverted: an unchecked switch
 * saves true and a checked one saves false, matching how onCreate displays it.
 */
package com.zendaren.livepartiture.Live.LiveScores;

import com.pixplicity.easyprefs.library.Prefs;

import android.widget.CompoundButton;

class NotationSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ConfiguracionScores settings;

    NotationSwitchListener(ConfiguracionScores screen) {
        this.settings = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if(!checked){
            Prefs.putBoolean("NotacionAnglosajonaoLatina", true);
        } else {
            Prefs.putBoolean("NotacionAnglosajonaoLatina", false);
        }
    }
}
