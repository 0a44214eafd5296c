package com.zendaren.livepartiture.Live.LiveScores;

import storage.prefs.shared.library.PreferenceStore;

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
            PreferenceStore.putBoolean("LetraAdentrodeNotas", true);
        } else {
            PreferenceStore.putBoolean("LetraAdentrodeNotas", false);
        }
    }
}
