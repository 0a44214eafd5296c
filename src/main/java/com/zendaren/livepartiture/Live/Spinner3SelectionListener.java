/*
 * Selection listener for spinner3. Like the other spinner listeners, it writes the same
 * selectedIndex and targetFrequency on Afinar, so the latest selection in any spinner sets the
 * target.
 */
package com.zendaren.livepartiture.Live;

import android.view.View;
import android.widget.AdapterView;

class Spinner3SelectionListener implements AdapterView.OnItemSelectedListener {

    private final Afinar afinar;

    Spinner3SelectionListener(Afinar afinar) {
        this.afinar = afinar;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
        // The position is read from spinner3 rather than the pos argument, and it must index into
        // targetFrequencies.
        afinar.selectedIndex = afinar.spinner3.getSelectedItemPosition();
        afinar.targetFrequency = afinar.targetFrequencies[afinar.selectedIndex];
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {
    }
}
