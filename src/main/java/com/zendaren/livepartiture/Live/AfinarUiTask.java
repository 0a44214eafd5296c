/*
 * Timer task that passes each tick to the Afinar UI thread as a FadeInTask.
 */
package com.zendaren.livepartiture.Live;

import java.util.TimerTask;

class AfinarUiTask extends TimerTask {
    final Afinar owner;

    AfinarUiTask(Afinar afinar) {
        owner = afinar;
    }

    @Override
    public void run() {
        owner.runOnUiThread(new FadeInTask(this));
    }
}
