package com.zendaren.livepartiture.Live;

class AfinarSpinnerBListener implements CustomSpinner.SpinnerCallback {
    final Afinar afinar;

    AfinarSpinnerBListener(Afinar afinar) {
        this.afinar = afinar;
    }

    @Override
    public void onSpinnerClosed() {
        afinar.onSpinnerClosed();
    }

    @Override
    public void onSpinnerOpened() {
        // The selection comes from spinner5 and must fall inside values. A -1 position when
        // nothing is selected would throw.
        afinar.selectedIndex = afinar.spinner5.getSelectedItemPosition();
        afinar.selectedValue = afinar.values[afinar.selectedIndex];
        afinar.spinner5.getLocationOnScreen(afinar.location);
        afinar.locationX = afinar.location[0];
        afinar.locationY = afinar.location[1];
        // Every spinner but spinner5 is dimmed to 15% opacity while the list is open.
        afinar.spinner1.setAlpha(0.15f);
        afinar.spinner2.setAlpha(0.15f);
        afinar.spinner3.setAlpha(0.15f);
        afinar.spinner4.setAlpha(0.15f);
        afinar.spinner6.setAlpha(0.15f);
        int locationY = afinar.locationY;
        int size = afinar.size;
        int halfWidth = size / 2;
        int halfHeight = size / 2;
    }
}
