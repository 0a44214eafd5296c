package com.zendaren.livepartiture.Live.LiveScores;

import android.widget.CompoundButton;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * Score twin of ScrollModeCheckListener: stores the figure scrolling of the score screen.
 */
class ScrollSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final ConfiguracionScores settings;

    ScrollSwitchListener(ConfiguracionScores settings) {
        this.settings = settings;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        Prefs.putBoolean("DesplazamientooNoP", b);
    }
}
