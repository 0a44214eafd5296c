package com.zendaren.livepartiture.Live;

import android.view.View;
import android.widget.AdapterView;

class Spinner6SelectionListener implements AdapterView.OnItemSelectedListener {
    final Afinar afinar;

    Spinner6SelectionListener(Afinar afinar) {
        this.afinar = afinar;
    }

    @Override
    public void onItemSelected(AdapterView<?> arg0, View arg1, int position, long id) {
        // The position is read from spinner6, not from the callback argument. targetFrequencies
        // must have an entry for every item in the spinner.
        afinar.selectedIndex = afinar.spinner6.getSelectedItemPosition();
        afinar.targetFrequency = afinar.targetFrequencies[afinar.selectedIndex];
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
