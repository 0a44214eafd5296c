package com.zendaren.livepartiture.Live;

/**
 * Scrolls the list back to the position saved when a row was last opened.
 */
class ScrollRestoreTask implements Runnable {
    final Abrir abrir;

    ScrollRestoreTask(Abrir abrir) {
        this.abrir = abrir;
    }

    @Override
    public void run() {
        abrir.scrollView.scrollTo(0, abrir.scrollPosition);
    }
}
