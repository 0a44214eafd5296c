/*
 * Copies the third spinner's selected index into afinar2.selectedPosition and loads the matching
 * entry of afinar2.referenceFrequencies into afinar2.referenceFrequency.
 */
package com.zendaren.livepartiture.Live;

import android.view.View;
import android.widget.AdapterView;

class Afinar2ThirdSpinnerListener implements AdapterView.OnItemSelectedListener {
    final Afinar2 afinar2;

    Afinar2ThirdSpinnerListener(Afinar2 afinar2) {
        this.afinar2 = afinar2;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
        // This overwrites whatever firstSpinner or secondSpinner last stored.
        afinar2.selectedPosition = afinar2.thirdSpinner.getSelectedItemPosition();
        // The index comes from getSelectedItemPosition rather than the position argument, and it
        // is used directly, so the spinner must never hold more items than referenceFrequencies.
        afinar2.referenceFrequency = afinar2.referenceFrequencies[afinar2.selectedPosition];
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
