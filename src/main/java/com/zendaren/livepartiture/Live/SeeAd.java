/*
 * Rewarded-video screen: onCreate initializes mobile ads and attaches this activity as listener to
 * the rewarded video instance, and onResume loads an ad unless one is already waiting. A granted
 * reward stores MainActivity.currentMinute as LastAdMinute and sets RewardedAdCovered in Prefs;
 * closing the ad finishes the screen.
 */
package com.zendaren.livepartiture.Live;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Process;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pixplicity.easyprefs.library.Prefs;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.world.partiturelive3.R;

public class SeeAd extends AppCompatActivity implements RewardedVideoAdListener {

    // ADS
    RewardedVideoAd rewardedVideoAd;
    /**
     * Set when an ad finishes loading and cleared when playback starts, so onResume loads a fresh
     * ad only when none is waiting.
     */
    boolean adLoaded = false;

    // TEXTS
    TextView titleView;
    TextView buttonTextView;

    // BUTTONS
    Button seeAdButton;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.seead);

        // INITIALIZE ADS
        MobileAds.initialize(this, "ca-app-pub-0000000000000000/0000000000");
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        rewardedVideoAd.setRewardedVideoAdListener(this);

        titleView = (TextView) findViewById(R.id.SeeAdTitle);
        seeAdButton = (Button) findViewById(R.id.SeeAdButton);
        buttonTextView = (TextView) findViewById(R.id.SeeAdButtonText);

        titleView.setPaintFlags(titleView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        buttonTextView.setPaintFlags(buttonTextView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        seeAdButton.setOnTouchListener(new SeeAdTouchListener(this));

    }

    private void loadRewardedAd() {
        rewardedVideoAd.loadAd("ca-app-pub-0000000000000000/0000000000", new AdRequest.Builder().build());
    }

    @Override
    public void onResume() {
        if (!adLoaded) {
            loadRewardedAd();
        }
        // The ad object's resume, pause and destroy follow this activity's lifecycle.
        rewardedVideoAd.resume(this);
        super.onResume();
    }

    @Override
    public void onPause() {
        rewardedVideoAd.pause(this);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        rewardedVideoAd.destroy(this);
        super.onDestroy();
    }

    @Override
    public void onRewardedVideoAdLoaded() {

        adLoaded = true;

    }

    @Override
    public void onRewardedVideoAdOpened() {
    }

    @Override
    public void onRewardedVideoStarted() {

        adLoaded = false;

    }

    @Override
    public void onRewardedVideoAdClosed() {

        // The screen closes whether or not onRewarded ran.
        finish();

    }

    @Override
    public void onRewarded(RewardItem reward) {

        Prefs.putInt("LastAdMinute", MainActivity.currentMinute);
        Prefs.putBoolean("RewardedAdCovered", true);

    }

    @Override
    public void onRewardedVideoAdLeftApplication() {
    }

    /**
     * A failed load leaves adLoaded false, so the next onResume tries again.
     */
    @Override
    public void onRewardedVideoAdFailedToLoad(int errorCode) {

    }

    @Override
    public void onRewardedVideoCompleted() {
    }

    @Override
    public void onBackPressed() {

        // Back closes MainActivity through its static instance and then kills the process, ending
        // the app rather than returning.
        MainActivity.instance.finish();
        Process.killProcess(Process.myPid());
        finish();
        super.onBackPressed();

    }

}
