/*
 * Per-tick fade step run on the UI thread: adds 100 to the activity's shared fadeElapsed counter
 * and, once that reaches 400, restores all six spinners to full opacity.
 */
package com.zendaren.livepartiture.Live;

class FadeUpdater implements Runnable {
    final FadeTimerTask timerTask;

    FadeUpdater(FadeTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        Afinar2 activity = timerTask.activity;

        activity.fadeElapsed += 100;

        if (activity.fadeElapsed >= 400) {
            activity.firstSpinner.setAlpha(1);
            activity.secondSpinner.setAlpha(1);
            activity.thirdSpinner.setAlpha(1);
            activity.fourthSpinner.setAlpha(1);
            activity.fifthSpinner.setAlpha(1);
            activity.sixthSpinner.setAlpha(1);
            // Resetting to 0 before cancelling lets a later fade start over; from 0, the fourth
            // tick reaches 400.
            activity.fadeElapsed = 0;
            activity.fadeTimer.cancel();

        }
    }
}
