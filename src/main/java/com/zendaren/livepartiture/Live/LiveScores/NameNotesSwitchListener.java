package com.zendaren.livepartiture.Live.LiveScores;

import android.widget.CompoundButton;

/**
 * Writes the switch state straight to "LetraAdentrodeNotas", with no further action.
 */
class NameNotesSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ConfiguracionScores settings;

    NameNotesSwitchListener(ConfiguracionScores screen) {
        this.settings = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if(checked){
            b.j.a.a.a_2.b("LetraAdentrodeNotas", true);
        } else {
            b.j.a.a.a_2.b("LetraAdentrodeNotas", false);
        }
    }
}
