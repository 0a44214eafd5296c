package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.widget.CompoundButton;

import storage.prefs.shared.library.PreferenceStore;

/**
 * Both branches pass "DesplazamientooNoR" to a_2.b; the value passed always equals the checked
 * state.
 */
class ScrollModeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final ConfiguracionRhythms activity;

    ScrollModeCheckListener(ConfiguracionRhythms activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {

        if (b) {
            PreferenceStore.putBoolean("DesplazamientooNoR", true);
        } else {
            PreferenceStore.putBoolean("DesplazamientooNoR", false);
        }
    }
}
