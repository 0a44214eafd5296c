/*
 * Open/close callback for spinner1 in Afinar. Opening makes spinner1's position the shared
 * selectedIndex and targetFrequency, stores its screen position in spinnerX and spinnerY through
 * the shared spinnerLocation array, and fades the other five spinners; closing only hands on to
 * Afinar.onSpinnerClosed.
 */
package com.zendaren.livepartiture.Live;

class Spinner1Callback implements CustomSpinner.SpinnerCallback {
    final Afinar owner;

    Spinner1Callback(Afinar afinar) {
        owner = afinar;
    }

    @Override
    public void onSpinnerClosed() {
        owner.onSpinnerClosed();
    }

    @Override
    public void onSpinnerOpened() {
        owner.selectedIndex = owner.spinner1.getSelectedItemPosition();
        // targetFrequencies needs an entry for every spinner1 position.
        owner.targetFrequency = owner.targetFrequencies[owner.selectedIndex];
        // The last spinner opened decides spinnerX and spinnerY.
        owner.spinner1.getLocationOnScreen(owner.spinnerLocation);
        owner.spinnerX = owner.spinnerLocation[0];
        owner.spinnerY = owner.spinnerLocation[1];
        // Fade the other spinners while this one is open
        owner.spinner2.setAlpha(0.15f);
        owner.spinner3.setAlpha(0.15f);
        owner.spinner4.setAlpha(0.15f);
        owner.spinner5.setAlpha(0.15f);
        owner.spinner6.setAlpha(0.15f);
        int top = owner.spinnerY;
        int halfHeight = owner.screenHeight / 2;
    }
}
