/*
 * Completion callback for the Mobile Ads SDK setup, holding the Afinar screen that started it; it
 * does nothing when setup completes.
 */
package com.zendaren.livepartiture.Live;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class AdsInitListener implements OnInitializationCompleteListener {
    final Afinar owner;

    AdsInitListener(Afinar afinar) {
        owner = afinar;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
