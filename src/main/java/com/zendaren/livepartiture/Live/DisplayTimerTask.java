/*
 * Timer tick that hands each tuner display refresh to Afinar's UI thread, because TimerTask runs
 * on the Timer's own thread.
 */
package com.zendaren.livepartiture.Live;

import java.util.TimerTask;

class DisplayTimerTask extends TimerTask {

    final Afinar afinar;

    DisplayTimerTask(Afinar afinar) {
        this.afinar = afinar;
    }

    @Override
    public void run() {
        afinar.runOnUiThread(new FrequencyDisplayTask(this));
    }
}
