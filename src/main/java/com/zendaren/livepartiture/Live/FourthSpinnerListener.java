/*
 * Opening the fourth spinner's list copies its selected index into selectedPosition, sets
 * referenceFrequency from referenceFrequencies at that index, and saves the spinner's screen
 * coordinates; closing calls onSpinnerCancel on the activity.
 */
package com.zendaren.livepartiture.Live;

/**
 * Callback for the fourth note spinner. The other five spinners are dimmed while its list is open.
 */
class FourthSpinnerListener implements CustomSpinner.SpinnerCallback {
    final Afinar2 activity;

    FourthSpinnerListener(Afinar2 activity) {
        this.activity = activity;
    }

    @Override
    public void onSpinnerClosed() {
        activity.onSpinnerCancel();
    }

    @Override
    public void onSpinnerOpened() {
        activity.selectedPosition = activity.fourthSpinner.getSelectedItemPosition();

        activity.referenceFrequency = activity.referenceFrequencies[activity.selectedPosition];

        // getLocationOnScreen writes into the shared two-element spinnerLocation array, x at index
        // 0 and y at index 1, before they are copied out.
        activity.fourthSpinner.getLocationOnScreen(activity.spinnerLocation);
        activity.spinnerX = activity.spinnerLocation[0];
        activity.spinnerY = activity.spinnerLocation[1];

        activity.firstSpinner.setAlpha(0.15f);
        activity.secondSpinner.setAlpha(0.15f);
        activity.thirdSpinner.setAlpha(0.15f);
        activity.fifthSpinner.setAlpha(0.15f);
        activity.sixthSpinner.setAlpha(0.15f);

        int i = activity.spinnerY;
        int halfHeight = activity.spinnerHeight / 2;
    }
}
