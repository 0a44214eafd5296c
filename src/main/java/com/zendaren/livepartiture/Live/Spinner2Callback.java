/*
 * Callback for spinner2 of Afinar: on open its position becomes selectedIndex and targetFrequency,
 * its screen position goes to spinnerX and spinnerY, and spinner1 and spinner3 to spinner6 are
 * faded to 0.15 alpha.
 */
package com.zendaren.livepartiture.Live;

class Spinner2Callback implements CustomSpinner.SpinnerCallback {
    final Afinar owner;

    Spinner2Callback(Afinar afinar) {
        owner = afinar;
    }

    @Override
    public void onSpinnerClosed() {
        // Closing leaves all restoring to Afinar.onSpinnerClosed; nothing in this class undoes the
        // fade.
        owner.onSpinnerClosed();
    }

    @Override
    public void onSpinnerOpened() {
        owner.selectedIndex = owner.spinner2.getSelectedItemPosition();
        // targetFrequencies needs an entry for every spinner2 position.
        owner.targetFrequency = owner.targetFrequencies[owner.selectedIndex];
        owner.spinner2.getLocationOnScreen(owner.spinnerLocation);
        owner.spinnerX = owner.spinnerLocation[0];
        owner.spinnerY = owner.spinnerLocation[1];
        // Fade the other spinners while this one is open
        owner.spinner1.setAlpha(0.15f);
        owner.spinner3.setAlpha(0.15f);
        owner.spinner4.setAlpha(0.15f);
        owner.spinner5.setAlpha(0.15f);
        owner.spinner6.setAlpha(0.15f);
        int top = owner.spinnerY;
        int height = owner.screenHeight;
        int halfHeight = height / 2;
        int halfHeight2 = height / 2;
    }
}
