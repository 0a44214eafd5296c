/*
 * Runs on the UI thread once per timer tick and adds 24 to the main activity's totalTime.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

class BeatAdvanceRunnable implements Runnable {

    final BeatAdvanceTimerTask owner;

    BeatAdvanceRunnable(BeatAdvanceTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.mainActivity.totalTime += 24;
    }
}
