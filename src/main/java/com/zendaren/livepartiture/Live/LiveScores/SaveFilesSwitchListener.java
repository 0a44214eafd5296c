package com.zendaren.livepartiture.Live.LiveScores;

import storage.prefs.shared.library.PreferenceStore;

import android.widget.CompoundButton;

/**
 * Writes the switch state straight to "SaveFilesP", with no further action.
 */
class SaveFilesSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ConfiguracionScores settings;

    SaveFilesSwitchListener(ConfiguracionScores screen) {
        this.settings = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if(checked){
            PreferenceStore.putBoolean("SaveFilesP", true);
        } else {
            PreferenceStore.putBoolean("SaveFilesP", false);
        }
    }
}
