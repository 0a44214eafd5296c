/*
 * Saves whether files are saved under "SaveFilesP" on each switch change; checked stores true,
 * unchecked false.
 */
package com.zendaren.livepartiture.Live.LiveScores;

import com.pixplicity.easyprefs.library.Prefs;

import android.widget.CompoundButton;

class SaveFilesSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final ConfiguracionScores settings;

    SaveFilesSwitchListener(ConfiguracionScores screen) {
        this.settings = screen;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        if(checked){
            Prefs.putBoolean("SaveFilesP", true);
        } else {
            Prefs.putBoolean("SaveFilesP", false);
        }
    }
}
