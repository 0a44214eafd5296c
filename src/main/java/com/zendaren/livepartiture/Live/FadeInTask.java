/*
 * Each run adds 100 to the owner's shared fadeStep counter. On the fourth run from zero
 * (0→100→200→300→400) it sets the label and six spinners to full opacity, resets the counter and
 * cancels fadeTimer.
 */
package com.zendaren.livepartiture.Live;

class FadeInTask implements Runnable {

    private final AfinarUiTask timerTask;

    FadeInTask(AfinarUiTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        Afinar owner = timerTask.owner;
        owner.fadeStep += 100;
        if (owner.fadeStep >= 400) {
            owner.tuneLabel.setAlpha(1.0F);
            owner.spinner1.setAlpha(1.0F);
            owner.spinner2.setAlpha(1.0F);
            owner.spinner3.setAlpha(1.0F);
            owner.spinner4.setAlpha(1.0F);
            owner.spinner5.setAlpha(1.0F);
            owner.spinner6.setAlpha(1.0F);
            owner.fadeStep = 0;
            owner.fadeTimer.cancel();
        }
    }
}
