package com.zendaren.livepartiture.Live;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * Receives the result of the mobile ads initialization for EarTraining; the status is not inspected
 * here.
 */
class EarTrainingAdsInitListener implements OnInitializationCompleteListener {

    private final EarTraining activity;

    EarTrainingAdsInitListener(EarTraining activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
