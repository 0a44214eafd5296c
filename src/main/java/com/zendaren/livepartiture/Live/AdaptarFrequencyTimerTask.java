/*
 * Each 50 ms Timer tick posts a FrequencyUpdateTask to Adaptar's UI thread, where views may
 * change.
 */
package com.zendaren.livepartiture.Live;

import java.util.TimerTask;

class AdaptarFrequencyTimerTask extends TimerTask {

    final Adaptar adaptar;

    AdaptarFrequencyTimerTask(Adaptar adaptar) {
        this.adaptar = adaptar;
    }

    @Override
    public void run() {
        adaptar.runOnUiThread(new FrequencyUpdateTask(this));
    }
}
