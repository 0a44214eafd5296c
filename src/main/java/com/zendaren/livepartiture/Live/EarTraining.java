/*
 * Ear-training screen. pickRandomNote draws an index, shows that entry of the ArrayStringNotes
 * string array and plays the raw sample at the same index of noteResources. Each play unloads the
 * previous sample from a one-stream SoundPool, loads the new one and posts NotePlayRunnable 200 ms
 * later; playNoteSoundDelayed replays the current index this way. In trial mode a banner ad is
 * requested unless PurchaseKeys.unlocked is set, and when it is set the banner view is removed.
 * The SoundPool is released in onDestroy.
 */
package com.zendaren.livepartiture.Live;

import android.annotation.SuppressLint;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.world.partiturelive3.R;

import java.util.Random;

public class EarTraining
        extends AppCompatActivity {
    SoundPool soundPool;
    Random random;
    TextView noteTextView;
    Button repeatButton;
    Button newNoteButton;
    int noteIndex = 0;
    int soundId = 0;

    private AdView adView;
    LinearLayout adContainer;
    // Raw resource names of the note samples, in the order of ArrayStringNotes
    String[] noteResources = {"a0", "ap0", "b0", "c1", "cp1", "d1", "dp1", "e1", "f1", "fp1", "g1", "gp1", "a1", "ap1", "b1", "c2", "cp2", "d2", "dp2", "e2", "f2", "fp2", "g2", "gp2", "a2", "ap2", "b2", "c3", "cp3", "d3", "dp3", "e3", "f3", "fp3", "g3", "gp3", "a3", "ap3", "b3", "c4", "cp4", "d4", "dp4", "e4", "f4", "fp4", "g4", "gp4", "a4", "ap4", "b4", "c5", "cp5", "d5", "dp5", "e5", "f5", "fp5", "g5", "gp5", "a5", "ap5", "b5", "c6", "cp6", "d6", "dp6", "e6", "f6", "fp6", "g6", "gp6", "a6", "ap6", "b6", "c7", "cp7", "d7", "dp7", "e7", "f7", "fp7", "g7", "gp7", "a7", "ap7", "b7"};
    String[] notas;

    public void playNoteSound() {
        // The name at noteIndex is looked up as a raw resource of this package, so noteResources
        // must match the raw file names.
        int identifier = getResources().getIdentifier(this.noteResources[this.noteIndex], "raw", getPackageName());
        // SoundPool.load is asynchronous. The runnable is posted 200 ms later to give the sample
        // time to load. The note loaded before is unloaded first.
        this.soundPool.unload(this.soundId);
        this.soundId = this.soundPool.load(this, identifier, 0);
        new Handler().postDelayed(new NotePlayRunnable(this), 200);
    }

    /**
     * Takes the Banner1 view out of its LLAdContainer parent.
     */
    public void removeBannerAd() {
        this.adContainer = (LinearLayout) findViewById(R.id.LLAdContainer);
        this.adContainer.removeView(findViewById(R.id.Banner1));
    }

    /**
     * The string array is read again on each call, and noteIndex must be a valid index into it as
     * well as into noteResources.
     */
    public void showNoteName() {
        this.notas = getResources().getStringArray(R.array.ArrayStringNotes);
        this.noteTextView.setText(this.notas[this.noteIndex]);
    }

    public void pickRandomNote() {
        this.random = new Random();
        // nextInt(86) returns 0 to 85, and adding 0 leaves that unchanged; a draw of 0 shows the
        // first note name and plays a0.
        this.noteIndex = this.random.nextInt(86);
        this.noteIndex = 0 + this.noteIndex;
        showNoteName();
        playNoteSound();
    }

    /**
     * Same as playNoteSound: loads the current note again and plays it 200 ms later.
     */
    public void playNoteSoundDelayed() {
        int identifier = getResources().getIdentifier(this.noteResources[this.noteIndex], "raw", getPackageName());
        this.soundPool.unload(this.soundId);
        this.soundId = this.soundPool.load(this, identifier, 0);
        new Handler().postDelayed(new NotePlayRunnable(this), 200);
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.eartraining1);
        this.newNoteButton = (Button) findViewById(R.id.BotonNewNote);
        this.repeatButton = (Button) findViewById(R.id.BotonRepeat);
        this.noteTextView = (TextView) findViewById(R.id.TVNota);
        // One stream at a time, stream type 3 (music), quality 0.
        this.soundPool = new SoundPool(1, 3, 0);
        this.newNoteButton.setOnTouchListener(new NewNoteTouchListener(this));
        this.repeatButton.setOnTouchListener(new RepeatNoteTouchListener(this));
        if (MainActivity.trialMode) {
            this.adView = new AdView(this);
            this.adView.setAdSize(AdSize.BANNER);
            this.adView.setAdUnitId("YOUR_AD_UNIT_ID");
            MobileAds.initialize(this, new EarTrainingAdsInitListener(this));
            this.adView = (AdView) findViewById(R.id.Banner1);
            AdRequest build = new AdRequest.Builder().build();
            // The ad is requested only while the app is not unlocked.
            if (!PurchaseKeys.unlocked) {
                this.adView.loadAd(build);
            }
        }
        // This check also runs outside trial mode, so an unlocked app never shows the banner view.
        if (PurchaseKeys.unlocked) {
            removeBannerAd();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing frees the loaded sample; after this the pool cannot be used.
        this.soundPool.release();
    }
}
