package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.widget.CompoundButton;

import storage.prefs.shared.library.PreferenceStore;

class SaveFilesCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ConfiguracionRhythms activity;

    SaveFilesCheckListener(ConfiguracionRhythms activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Both branches pass the key "SaveFilesR" to a_2.b, so the value passed always equals the
        // checked state.
        if (b) {
            PreferenceStore.putBoolean("SaveFilesR", true);
        } else {
            PreferenceStore.putBoolean("SaveFilesR", false);
        }
    }
}
