package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.widget.CompoundButton;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * Both branches pass "DesplazamientooNoR" to Prefs.putBoolean; the value passed always equals the
 * checked state.
 */
class ScrollModeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ConfiguracionRhythms activity;

    ScrollModeCheckListener(ConfiguracionRhythms activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        if (b) {
            Prefs.putBoolean("DesplazamientooNoR", true);
        } else {
            Prefs.putBoolean("DesplazamientooNoR", false);
        }
    }
}
