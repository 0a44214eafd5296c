/*
 * Completion callback handed to the Google Mobile Ads SDK's initialization; it holds the
 * MainActivity it was built for, and its completion handler takes no action on the status.
 */
package com.zendaren.livepartiture.Live;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class MainAdsInitListener implements OnInitializationCompleteListener {

    private final MainActivity activity;

    MainAdsInitListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
