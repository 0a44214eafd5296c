package com.zendaren.livepartiture.Live;

import android.view.View;
import android.widget.AdapterView;

class Afinar2SecondSpinnerListener implements AdapterView.OnItemSelectedListener {
    final Afinar2 afinar2;

    Afinar2SecondSpinnerListener(Afinar2 afinar2) {
        this.afinar2 = afinar2;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
        // This overwrites whatever spinner1 or spinner3 last stored.
        afinar2.selectedIndex = afinar2.spinner2.getSelectedItemPosition();
        afinar2.selectedValue = afinar2.values[afinar2.selectedIndex];
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
