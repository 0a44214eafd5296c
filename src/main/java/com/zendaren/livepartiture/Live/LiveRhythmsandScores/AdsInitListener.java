/*
 * Listener for the Google Mobile Ads SDK's initialization callback. It keeps a reference to the
 * main activity and does nothing when the status arrives.
 */
package com.zendaren.livepartiture.Live.LiveRhythmsandScores;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class AdsInitListener implements OnInitializationCompleteListener {

    final RhythmsandScoresMain mainActivity;

    AdsInitListener(RhythmsandScoresMain activity) {
        this.mainActivity = activity;
    }


    @Override
    public void onInitializationComplete(InitializationStatus init) {
    }
}
