/*
 * Timer task whose only job is to post a new FadeUpdater to the activity's UI thread on each tick.
 */
package com.zendaren.livepartiture.Live;

import java.util.TimerTask;

class FadeTimerTask extends TimerTask {
    final Afinar2 activity;

    FadeTimerTask(Afinar2 activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new FadeUpdater(this));
    }
}
