package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.widget.CompoundButton;

import com.pixplicity.easyprefs.library.Prefs;

class SaveFilesCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ConfiguracionRhythms activity;

    SaveFilesCheckListener(ConfiguracionRhythms activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Both branches pass the key "SaveFilesR" to Prefs.putBoolean, so the value passed always
        // equals the checked state.
        if (b) {
            Prefs.putBoolean("SaveFilesR", true);
        } else {
            Prefs.putBoolean("SaveFilesR", false);
        }
    }
}
