/*
 * Callback for spinner5 of Afinar: opening it sets selectedIndex and targetFrequency from
 * spinner5's position, records where spinner5 sits on screen, and fades spinners 1 to 4 and 6;
 * closing hands on to Afinar.onSpinnerClosed.
 */
package com.zendaren.livepartiture.Live;

class Spinner5Callback implements CustomSpinner.SpinnerCallback {
    final Afinar afinar;

    Spinner5Callback(Afinar afinar) {
        this.afinar = afinar;
    }

    @Override
    public void onSpinnerClosed() {
        afinar.onSpinnerClosed();
    }

    @Override
    public void onSpinnerOpened() {
        // The selection comes from spinner5 and must fall inside targetFrequencies. A -1 position
        // when nothing is selected would throw.
        afinar.selectedIndex = afinar.spinner5.getSelectedItemPosition();
        afinar.targetFrequency = afinar.targetFrequencies[afinar.selectedIndex];
        // The location array is shared by all six callbacks; its x and y are copied to spinnerX
        // and spinnerY right away.
        afinar.spinner5.getLocationOnScreen(afinar.spinnerLocation);
        afinar.spinnerX = afinar.spinnerLocation[0];
        afinar.spinnerY = afinar.spinnerLocation[1];
        afinar.spinner1.setAlpha(0.15f);
        afinar.spinner2.setAlpha(0.15f);
        afinar.spinner3.setAlpha(0.15f);
        afinar.spinner4.setAlpha(0.15f);
        afinar.spinner6.setAlpha(0.15f);
        int locationY = afinar.spinnerY;
        int size = afinar.screenHeight;
        int halfWidth = size / 2;
        int halfHeight = size / 2;
    }
}
