package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import android.widget.CompoundButton;

import b.j.a.a.a_2;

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
            a_2.b("DesplazamientooNoR", true);
        } else {
            a_2.b("DesplazamientooNoR", false);
        }
    }
}
