package com.zendaren.livepartiture.Live;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Counts 50 ms ticks in tickCount. SelectableEditTouchListener reads it to tell a second tap
 * that opens the selected row from a later one that only selects it again.
 */
class TimerTickTask extends TimerTask {
    final Abrir abrir;
    final Timer timer;

    TimerTickTask(Abrir abrir) {
        this.abrir = abrir;
        // startRefreshTimer stores the new Timer before it creates this task.
        this.timer = abrir.refreshTimer;
    }

    @Override
    public void run() {
        // Every list load starts a new Timer. The older ones stop here, so the ticks stay 50 ms
        // apart.
        if (abrir.refreshTimer != timer) {
            timer.cancel();
            return;
        }
        abrir.tickCount++;
    }
}
