package com.zendaren.livepartiture.Live;

import java.util.TimerTask;

/**
 * Started by startScrollTimer once a row is opened. It stops both timers and closes Abrir on the
 * UI thread, which returns to the module screen that opened the list.
 */
class ExitTimerTask extends TimerTask {
    final Abrir abrir;

    ExitTimerTask(Abrir abrir) {
        this.abrir = abrir;
    }

    @Override
    public void run() {
        abrir.scrollTimer.cancel();
        abrir.refreshTimer.cancel();
        abrir.runOnUiThread(new ExitRunnable(this));
    }
}
