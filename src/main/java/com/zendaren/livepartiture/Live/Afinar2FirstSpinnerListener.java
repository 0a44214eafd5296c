package com.zendaren.livepartiture.Live;

import android.view.View;
import android.widget.AdapterView;

/**
 * All three Afinar2 listeners write the same selectedPosition and referenceFrequency, so the
 * spinner changed last decides both.
 */
class Afinar2FirstSpinnerListener implements AdapterView.OnItemSelectedListener {
    final Afinar2 afinar2;

    Afinar2FirstSpinnerListener(Afinar2 afinar2) {
        this.afinar2 = afinar2;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
        // The index must fall inside referenceFrequencies. A -1 position when nothing is selected
        // would throw.
        afinar2.selectedPosition = afinar2.firstSpinner.getSelectedItemPosition();
        afinar2.referenceFrequency = afinar2.referenceFrequencies[afinar2.selectedPosition];
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
