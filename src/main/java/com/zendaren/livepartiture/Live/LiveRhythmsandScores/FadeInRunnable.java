/*
 * Drives a fade-in on the UI thread. Each run adds 100 to fadeElapsed, and once the total passes
 * 1600 it cancels the fade timer, first restoring the tap button unless a file is open.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

class FadeInRunnable implements Runnable {

    final FadeInTimerTask owner;

    FadeInRunnable(FadeInTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.mainActivity.fadeElapsed = owner.mainActivity.fadeElapsed + 100;

        // Starting from 0, the 17th run brings fadeElapsed to 1700, the first value above 1600.
        if (owner.mainActivity.fadeElapsed > 1600) {

            if (!owner.mainActivity.fileOpened) {

                owner.mainActivity.tapButton.setAlpha(1.0f);
                owner.mainActivity.tapButton.setEnabled(true);

            }


            // Cancelled even while fileOpened, so the button then stays disabled and faded.
            owner.mainActivity.fadeInTimer.cancel();

        }

    }
}
