package com.zendaren.livepartiture.Live;

import android.view.View;
import android.widget.AdapterView;

/**
 * All three Afinar2 listeners write the same selectedIndex and selectedValue, so the spinner
 * changed last decides both.
 */
class Afinar2FirstSpinnerListener implements AdapterView.OnItemSelectedListener {
    final Afinar2 afinar2;

    Afinar2FirstSpinnerListener(Afinar2 afinar2) {
        this.afinar2 = afinar2;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
        // The index must fall inside values. A -1 position when nothing is selected would throw.
        afinar2.selectedIndex = afinar2.spinner1.getSelectedItemPosition();
        afinar2.selectedValue = afinar2.values[afinar2.selectedIndex];
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
