/*
 * Timer task that, on each tick, posts a new FrequencyUpdater to the activity's UI thread, since
 * that updater changes views.
 */
package com.zendaren.livepartiture.Live;

import java.util.TimerTask;

class FrequencyTimerTask extends TimerTask {
    final Afinar2 activity;

    FrequencyTimerTask(Afinar2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new FrequencyUpdater(this));

    }
}
