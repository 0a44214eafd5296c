/*
 * Stores the lyrics-inside-notes choice under "LetraAdentrodeNotas" as soon as the switch changes;
 * checked stores true.
 */
package com.zendaren.livepartiture.Live.LiveScores;

import com.pixplicity.easyprefs.library.Prefs;

import android.widget.CompoundButton;

class NameNotesSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ConfiguracionScores settings;

    NameNotesSwitchListener(ConfiguracionScores screen) {
        this.settings = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if(checked){
            Prefs.putBoolean("LetraAdentrodeNotas", true);
        } else {
            Prefs.putBoolean("LetraAdentrodeNotas", false);
        }
    }
}
