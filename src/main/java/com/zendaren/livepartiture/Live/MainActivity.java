package com.zendaren.livepartiture.Live;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import androidx.documentfile.provider.DocumentFile;
import com.pixplicity.easyprefs.library.Prefs;

import com.google.android.gms.ads.MobileAds;
import com.zendaren.livepartiture.Live.LiveNotes.NotesMain;
import com.zendaren.livepartiture.Live.Metronome.MetronomeActivity;
import com.world.partiturelive3.R;

/**
 * Main screen. Every module is opened from here, and the statics below carry the app state the
 * modules read.
 */
public class MainActivity extends AppCompatActivity {

    // APP STATE
    /** Module that opened the recording screens: 1 rhythms, 2 notes, 3 scores, 6 quick notes, 7 ear training. */
    public static int startSource = 0;
    /** Banner and rewarded ads are asked for while this is true, unless PurchaseKeys.unlocked. */
    public static boolean trialMode = true;
    /** Recording rate in Hz: 8000 when "SampleRate8or19" is true, 19800 otherwise. */
    public static int sampleRate = 8000;
    /** Samples read per audio buffer. */
    public static int bufferSize = 512;
    /** Recordings started in this run. */
    public static int counter = 0;
    public static int rhythmRecordCount = 0;
    public static int pulsesRecordCount = 0;
    /** Minutes since the epoch, taken when the ad gate is checked; SeeAd stores it as "LastAdMinute". */
    public static int currentMinute = 0;
    /** True when the last audio run ended without clearing "CrashAudio": the settings screens then fall back to 8000 Hz. */
    public static boolean pendingFlag = false;
    /** Set when the rhythms and scores screen exits back here: the ad gate is checked then. */
    public static boolean pendingFlagM = false;
    public static MainActivity instance;

    /** Minutes one watched rewarded ad keeps the ad gate open. */
    static final int AD_COVER_MINUTES = 60;

    // STORAGE
    String sdPath;
    DocumentFile sdDocument;

    // BUTTONS
    Button transcribeButton;
    Button tuneButton;
    Button metronomeButton;
    Button menuButton;
    Button quickNotesButton;
    Button earTrainingButton;

    FinishReceiver finishReceiver;

    public void openTranscribe() {
        startActivity(new Intent(this, TranscribeChoice.class));
    }

    public void openTune() {
        startActivity(new Intent(this, Afinar.class));
    }

    public void openMetronome() {
        startActivity(new Intent(this, MetronomeActivity.class));
    }

    public void openMenu() {
        startActivity(new Intent(this, Menu.class));
    }

    public void openNotes() {
        startActivity(new Intent(this, NotesMain.class));
    }

    public void openEarTraining() {
        startActivity(new Intent(this, EarTraining.class));
    }

    public void setupPreferences() {

        Prefs.Builder pref = new Prefs.Builder();
        pref.setPrefsName("myapppreferences");
        pref.setContext(this);
        pref.setMode(0);
        pref.setUseDefaultSharedPreference(false);
        pref.build();

    }

    /**
     * Loads the statics the modules read from the prefs they write.
     */
    public void loadSettings() {
        sampleRate = Prefs.getBoolean("SampleRate8or19", true) ? 8000 : 19800;
        rhythmRecordCount = Prefs.getInt("RecordCountR", 0);
        pulsesRecordCount = Prefs.getInt("RecordCountP", 0);
        pendingFlag = Prefs.getBoolean("CrashAudio", false);
    }

    /**
     * The rewarded ad is due in trial mode, unless unlocked or a reward was earned within the
     * last AD_COVER_MINUTES minutes.
     */
    boolean isAdDue() {
        if (!trialMode || PurchaseKeys.unlocked) return false;
        boolean covered = Prefs.getBoolean("RewardedAdCovered", false)
                && currentMinute - Prefs.getInt("LastAdMinute", 0) < AD_COVER_MINUTES;
        return !covered;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        instance = this;

        setupPreferences();
        loadSettings();

        setContentView(R.layout.main);

        transcribeButton = (Button) findViewById(R.id.BotonTranscribe);
        tuneButton = (Button) findViewById(R.id.BotonTune);
        metronomeButton = (Button) findViewById(R.id.BotonMetronome);
        menuButton = (Button) findViewById(R.id.BotonMenu);
        quickNotesButton = (Button) findViewById(R.id.BotonQuickNotes);
        earTrainingButton = (Button) findViewById(R.id.BotonEarTraining);

        transcribeButton.setOnTouchListener(new TranscribeButtonTouchListener(this));
        tuneButton.setOnTouchListener(new TuneButtonTouchListener(this));
        metronomeButton.setOnTouchListener(new MetronomeButtonTouchListener(this));
        menuButton.setOnTouchListener(new MenuButtonTouchListener(this));
        quickNotesButton.setOnTouchListener(new QuickNotesButtonTouchListener(this));
        earTrainingButton.setOnTouchListener(new EarTrainingButtonTouchListener(this));

        finishReceiver = new FinishReceiver(this);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(finishReceiver, new IntentFilter("finish_main"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, new IntentFilter("finish_main"));
        }

        MobileAds.initialize(this, new MainAdsInitListener(this));

        // Asks for the storage folder when none is stored or the stored one is gone.
        new FolderPickerTask(this).run();

        // Every start counts towards the rating prompt.
        if (RatingPrompt.shouldShowRating()) {
            startActivity(new Intent(this, Rate.class));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A rhythms or scores session has just ended: in trial mode the rewarded ad is asked for
        // unless a recent reward covers it.
        if (pendingFlagM) {
            pendingFlagM = false;
            currentMinute = (int) (System.currentTimeMillis() / 60000);
            if (isAdDue()) {
                startActivity(new Intent(this, SeeAd.class));
            }
        }
    }

    /**
     * Stores the tree picked through FolderPickerTask (request 1035) as the settings screens do,
     * and finds or creates its four module folders.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != 1035 || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }

        Prefs.putString("sd_path", data.getData().toString());
        Uri treeUri = Uri.parse(Prefs.getString("sd_path", ""));
        DocumentFile pickedDir = DocumentFile.fromTreeUri(this, treeUri);
        getContentResolver().takePersistableUriPermission(treeUri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        String[] folders = {"Rhythms by Sound", "Rhythms by Pulses", "Notes", "Scores"};
        String[] keys = {"PathRhythmSound", "PathRhythmPulses", "PathNotes", "PathScores"};
        for (int i = 0; i < folders.length; i++) {
            DocumentFile folder = null;
            for (DocumentFile file : pickedDir.listFiles()) {
                if (file.isDirectory() && file.getName().equals(folders[i])) folder = file;
            }
            if (folder == null) folder = pickedDir.createDirectory(folders[i]);
            Prefs.putString(keys[i], folder.getUri().toString());
        }
        sdPath = Prefs.getString("sd_path", "");
        sdDocument = pickedDir;
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

}
