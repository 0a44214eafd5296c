/*
 * Sets up the tuner screen and its timing. onCreate loads both name tables, builds the frequency
 * table from the note count and fills the six spinners. It then hands the spinners, the button and
 * the ads result to separate listener objects that call back into this activity. onResume and
 * onPause bracket the microphone, so a pitch source and a display timer exist only while the
 * screen is in front. A closing spinner list restarts a separate fade timer through
 * onSpinnerClosed, and Afinar2 also reads noteFrequencies, TICK and STRING_NOTES.
 */
package com.zendaren.livepartiture.Live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pixplicity.easyprefs.library.Prefs;

import com.google.android.gms.ads.MobileAds;
import com.zendaren.livepartiture.Live.LiveNotes.NotesMain;
import com.world.partiturelive3.R;

import java.util.Timer;

/**
 * Tuner. The microphone is read while the screen is shown; every DisplayTimerTask tick shows the
 * detected and the target note and lights one of seven dots by how far the pitch is from the
 * target. Each of the six spinners picks a target note (one per string, E2 A2 D3 G3 B3 E4 at
 * start).
 */
public class Afinar extends AppCompatActivity {

    /** Period of the display and fade ticks, in ms. */
    static final int TICK = 100;
    /** Starting position of each spinner in the note list. */
    static final int[] STRING_NOTES = {4, 9, 14, 19, 23, 28};

    CustomSpinner spinner1;
    CustomSpinner spinner2;
    CustomSpinner spinner3;
    CustomSpinner spinner4;
    CustomSpinner spinner5;
    CustomSpinner spinner6;

    // TARGET
    int selectedIndex = STRING_NOTES[0];
    /**
     * Indexed like the spinner lists: entry i is the frequency of note i, filled by
     * noteFrequencies in onCreate.
     */
    double[] targetFrequencies;
    /**
     * Starts as the frequency of STRING_NOTES[0], position 4, which is about 82.41 Hz with the
     * formula in noteFrequencies.
     */
    double targetFrequency;
    String[] angloNoteNames;
    String[] latinNoteNames;
    /**
     * Set from the stored notation flag in onCreate; it decides which of the two name arrays
     * labels the spinners.
     */
    boolean useAngloNotation = true;

    // OPENED SPINNER
    int[] spinnerLocation = new int[2];
    int spinnerX;
    int spinnerY;
    int screenHeight;

    // DISPLAY
    NotesMain sensor;
    TextView detectedFreqView;
    TextView comparisonView;
    TextView tuneLabel;
    ImageView circle1;
    ImageView circle2;
    ImageView circle3;
    ImageView circle4;
    ImageView circle5;
    ImageView circle6;
    ImageView circle7;
    Button adaptarButton;

    /**
     * Display ticks and fade ticks run on separate timers, so a fade can restart without touching
     * the display.
     */
    Timer displayTimer;
    Timer fadeTimer;
    int fadeStep = 0;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afinar);

        // The preferences must be built before Prefs.getBoolean below reads the notation flag;
        // mode 0 is Context.MODE_PRIVATE.
        Prefs.Builder builder = new Prefs.Builder();
        builder.setPrefsName("myapppreferences");
        builder.setContext(this);
        builder.setMode(0);
        builder.setUseDefaultSharedPreference(false);
        builder.build();

        angloNoteNames = getResources().getStringArray(R.array.tuner_notes_anglo);
        latinNoteNames = getResources().getStringArray(R.array.tuner_notes_latin);
        // Sized from the English name array, so there is one frequency per listed note.
        targetFrequencies = noteFrequencies(angloNoteNames.length);
        targetFrequency = targetFrequencies[selectedIndex];
        useAngloNotation = Prefs.getBoolean("NotacionAnglosajonaoLatina", true);
        screenHeight = getResources().getDisplayMetrics().heightPixels;

        detectedFreqView = (TextView) findViewById(R.id.TextViewFrecuencia);
        comparisonView = (TextView) findViewById(R.id.ASD90);
        tuneLabel = (TextView) findViewById(R.id.TextViewAfinar);
        circle1 = (ImageView) findViewById(R.id.Circle1);
        circle2 = (ImageView) findViewById(R.id.Circle2);
        circle3 = (ImageView) findViewById(R.id.Circle3);
        circle4 = (ImageView) findViewById(R.id.Circle4);
        circle5 = (ImageView) findViewById(R.id.Circle5);
        circle6 = (ImageView) findViewById(R.id.Circle6);
        circle7 = (ImageView) findViewById(R.id.Circle7);
        spinner1 = (CustomSpinner) findViewById(R.id.Spinner1);
        spinner2 = (CustomSpinner) findViewById(R.id.Spinner2);
        spinner3 = (CustomSpinner) findViewById(R.id.Spinner3);
        spinner4 = (CustomSpinner) findViewById(R.id.Spinner4);
        spinner5 = (CustomSpinner) findViewById(R.id.Spinner5);
        spinner6 = (CustomSpinner) findViewById(R.id.Spinner6);
        adaptarButton = (Button) findViewById(R.id.BotonAdaptar);

        CustomSpinner[] spinners = {spinner1, spinner2, spinner3, spinner4, spinner5, spinner6};
        // The notation only changes the shown labels; the selected position is what indexes
        // targetFrequencies.
        String[] names = useAngloNotation ? angloNoteNames : latinNoteNames;
        for (int i = 0; i < spinners.length; i++) {
            spinners[i].setAdapter(new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, names));
            // Positions 4, 9, 14, 19, 23 and 28 give about 82.41, 110, 146.8, 196, 246.9 and 329.6
            // Hz through noteFrequencies.
            spinners[i].setSelection(STRING_NOTES[i]);
        }

        spinner1.setOnItemSelectedListener(new Spinner1SelectionListener(this));
        spinner2.setOnItemSelectedListener(new Spinner2SelectionListener(this));
        spinner3.setOnItemSelectedListener(new Spinner3SelectionListener(this));
        spinner4.setOnItemSelectedListener(new Spinner4SelectionListener(this));
        spinner5.setOnItemSelectedListener(new Spinner5SelectionListener(this));
        spinner6.setOnItemSelectedListener(new Spinner6SelectionListener(this));
        spinner1.setSpinnerCallback(new Spinner1Callback(this));
        spinner2.setSpinnerCallback(new Spinner2Callback(this));
        spinner3.setSpinnerCallback(new Spinner3Callback(this));
        spinner4.setSpinnerCallback(new Spinner4Callback(this));
        spinner5.setSpinnerCallback(new Spinner5Callback(this));
        spinner6.setSpinnerCallback(new Spinner6Callback(this));

        adaptarButton.setOnTouchListener(new AfinarTouchListener(this));

        // Ads are initialized only when MainActivity.trialMode is set; AdsInitListener receives
        // the result.
        if (MainActivity.trialMode) {
            MobileAds.initialize(this, new AdsInitListener(this));
        }
    }

    /**
     * Equal-tempered frequencies of the note list, which starts at C2 (A4 = 440 Hz is entry 33).
     */
    static double[] noteFrequencies(int count) {
        double[] frequencies = new double[count];
        for (int i = 0; i < count; i++) {
            // Counts semitones from entry 33 at 440 Hz: i = 9 gives 440 * 2^(-2) = 110 Hz, and i =
            // 0 gives about 65.41 Hz.
            frequencies[i] = 440.0 * Math.pow(2, (i - 33) / 12.0);
        }
        return frequencies;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new source and a new Timer on every resume: onPause released the previous source, and
        // a cancelled Timer cannot be scheduled again.
        sensor = NotesMain.startPitchSource(this);
        displayTimer = new Timer();
        displayTimer.schedule(new DisplayTimerTask(this), TICK, TICK);
    }

    @Override
    protected void onPause() {
        // The timer is cancelled before the source is released, so no further tick is scheduled
        // against a released source.
        displayTimer.cancel();
        NotesMain.stopPitchSource(sensor);
        super.onPause();
    }

    /**
     * A spinner list closed: the dimmed controls come back after the fade ticks.
     */
    public void onSpinnerClosed() {
        // Cancelling any running fade keeps two fade tasks from stepping the same fadeStep when
        // lists close in quick succession.
        if (fadeTimer != null) {
            fadeTimer.cancel();
        }
        // Resetting the count makes the fade start over from its first tick.
        fadeStep = 0;
        fadeTimer = new Timer();
        fadeTimer.schedule(new AfinarUiTask(this), TICK, TICK);
    }

    /**
     * The button opens the measurement of a held note.
     */
    public void handleButtonPress() {
        // Starting Adaptar pauses this screen first, so onPause frees this microphone source
        // before Adaptar's onResume opens its own.
        startActivity(new Intent(this, Adaptar.class));
    }
}
