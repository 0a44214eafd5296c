package com.zendaren.livepartiture.Live;

/**
 * Posted to the UI thread by ExitTimerTask. It closes Abrir.
 */
class ExitRunnable implements Runnable {
    final ExitTimerTask task;

    ExitRunnable(ExitTimerTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.abrir.finish();
    }
}
