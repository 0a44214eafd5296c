/*
 * Timer task whose only job is to post a FadeInRunnable to the main activity's UI thread, so the
 * fade state and views are changed there.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import java.util.TimerTask;

class FadeInTimerTask extends TimerTask {

    final RhythmsandScoresMain mainActivity;

    FadeInTimerTask(RhythmsandScoresMain activity) {
        this.mainActivity = activity;
    }

    @Override
    public void run() {

        mainActivity.runOnUiThread(new FadeInRunnable(this));

    }
}
