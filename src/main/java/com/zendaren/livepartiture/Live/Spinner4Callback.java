/*
 * Callback for spinner4 of Afinar: on open, spinner4's position sets selectedIndex and
 * targetFrequency, its screen coordinates are copied into spinnerX and spinnerY, and the remaining
 * five spinners are dimmed; on close, Afinar.onSpinnerClosed takes over.
 */
package com.zendaren.livepartiture.Live;

class Spinner4Callback implements CustomSpinner.SpinnerCallback {
    final Afinar afinar;

    Spinner4Callback(Afinar afinar) {
        this.afinar = afinar;
    }

    @Override
    public void onSpinnerClosed() {
        // All closing work is in Afinar, shared by the six spinner callbacks.
        afinar.onSpinnerClosed();
    }

    @Override
    public void onSpinnerOpened() {
        // The selection comes from spinner4 and must fall inside targetFrequencies.
        // getSelectedItemPosition gives -1 when nothing is selected, and indexing with -1 throws.
        afinar.selectedIndex = afinar.spinner4.getSelectedItemPosition();
        afinar.targetFrequency = afinar.targetFrequencies[afinar.selectedIndex];
        afinar.spinner4.getLocationOnScreen(afinar.spinnerLocation);
        afinar.spinnerX = afinar.spinnerLocation[0];
        afinar.spinnerY = afinar.spinnerLocation[1];
        // Every spinner except spinner4 is dimmed to 0.15.
        afinar.spinner1.setAlpha(0.15f);
        afinar.spinner2.setAlpha(0.15f);
        afinar.spinner3.setAlpha(0.15f);
        afinar.spinner5.setAlpha(0.15f);
        afinar.spinner6.setAlpha(0.15f);
        int locationY = afinar.spinnerY;
        int size = afinar.screenHeight;
        int halfWidth = size / 2;
        int halfHeight = size / 2;
    }
}
