/*
 * Second tuner on the afinar layout, built the same way as Afinar and sharing its TICK,
 * STRING_NOTES and noteFrequencies, so a change there changes both screens. onCreate fills the
 * spinners and wires listener objects that call back into this activity. onResume and onPause
 * bracket a NotesMain pitch source and a FrequencyTimerTask, so the microphone is held only while
 * the screen is in front. onSpinnerCancel restarts a separate fade timer, and onButtonTouched
 * leaves for Adaptar.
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

import com.zendaren.livepartiture.Live.LiveNotes.NotesMain;
import com.world.partiturelive3.R;

import java.util.Timer;

/**
 * Second tuner, on the same layout as Afinar: FrequencyTimerTask ticks show the detected and the
 * reference note and light one of the seven dots.
 */
public class Afinar2 extends AppCompatActivity {

    CustomSpinner firstSpinner;
    CustomSpinner secondSpinner;
    CustomSpinner thirdSpinner;
    CustomSpinner fourthSpinner;
    CustomSpinner fifthSpinner;
    CustomSpinner sixthSpinner;

    // REFERENCE
    int selectedPosition = Afinar.STRING_NOTES[0];
    /**
     * Same table as Afinar's targetFrequencies, one entry per English note name.
     */
    double[] referenceFrequencies;
    double referenceFrequency;
    String[] angloSaxonNoteNames;
    String[] latinNoteNames;
    boolean angloSaxonNotation = true;

    // OPENED SPINNER
    int[] spinnerLocation = new int[2];
    int spinnerX;
    int spinnerY;
    int spinnerHeight;

    // DISPLAY
    NotesMain pitchDetector;
    TextView detectedFrequencyView;
    TextView comparedFrequencyView;
    ImageView slightlyFlatIndicator;
    ImageView flatIndicator;
    ImageView veryFlatIndicator;
    ImageView inTuneIndicator;
    ImageView slightlySharpIndicator;
    ImageView sharpIndicator;
    ImageView verySharpIndicator;
    Button adaptarButton;

    /**
     * The frequency ticks and the fade ticks have separate timers, so a fade can restart while the
     * display keeps ticking.
     */
    Timer frequencyTimer;
    Timer fadeTimer;
    /**
     * Fade ticks since the last closing, reset to 0 whenever a new fade starts.
     */
    int fadeElapsed = 0;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.afinar);

        // Built before the notation flag is read below; mode 0 is Context.MODE_PRIVATE.
        Prefs.Builder builder = new Prefs.Builder();
        builder.setPrefsName("myapppreferences");
        builder.setContext(this);
        builder.setMode(0);
        builder.setUseDefaultSharedPreference(false);
        builder.build();

        angloSaxonNoteNames = getResources().getStringArray(R.array.tuner_notes_anglo);
        latinNoteNames = getResources().getStringArray(R.array.tuner_notes_latin);
        referenceFrequencies = Afinar.noteFrequencies(angloSaxonNoteNames.length);
        referenceFrequency = referenceFrequencies[selectedPosition];
        angloSaxonNotation = Prefs.getBoolean("NotacionAnglosajonaoLatina", true);

        // Circle1 to Circle7 in layout order, the same seven dots Afinar uses.
        slightlyFlatIndicator = (ImageView) findViewById(R.id.Circle1);
        flatIndicator = (ImageView) findViewById(R.id.Circle2);
        veryFlatIndicator = (ImageView) findViewById(R.id.Circle3);
        inTuneIndicator = (ImageView) findViewById(R.id.Circle4);
        slightlySharpIndicator = (ImageView) findViewById(R.id.Circle5);
        sharpIndicator = (ImageView) findViewById(R.id.Circle6);
        verySharpIndicator = (ImageView) findViewById(R.id.Circle7);
        firstSpinner = (CustomSpinner) findViewById(R.id.Spinner1);
        secondSpinner = (CustomSpinner) findViewById(R.id.Spinner2);
        thirdSpinner = (CustomSpinner) findViewById(R.id.Spinner3);
        fourthSpinner = (CustomSpinner) findViewById(R.id.Spinner4);
        fifthSpinner = (CustomSpinner) findViewById(R.id.Spinner5);
        sixthSpinner = (CustomSpinner) findViewById(R.id.Spinner6);
        adaptarButton = (Button) findViewById(R.id.BotonAdaptar);

        CustomSpinner[] spinners = {firstSpinner, secondSpinner, thirdSpinner, fourthSpinner,
                fifthSpinner, sixthSpinner};
        // Only the labels follow the notation; the position stays the index into
        // referenceFrequencies.
        String[] names = angloSaxonNotation ? angloSaxonNoteNames : latinNoteNames;
        for (int i = 0; i < spinners.length; i++) {
            spinners[i].setAdapter(new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, names));
            // Same starting positions as Afinar, from about 82.41 Hz up to 329.6 Hz.
            spinners[i].setSelection(Afinar.STRING_NOTES[i]);
        }

        firstSpinner.setOnItemSelectedListener(new Afinar2FirstSpinnerListener(this));
        secondSpinner.setOnItemSelectedListener(new Afinar2SecondSpinnerListener(this));
        thirdSpinner.setOnItemSelectedListener(new Afinar2ThirdSpinnerListener(this));
        firstSpinner.setSpinnerCallback(new FirstSpinnerListener(this));
        secondSpinner.setSpinnerCallback(new SecondSpinnerListener(this));
        thirdSpinner.setSpinnerCallback(new ThirdSpinnerListener(this));
        fourthSpinner.setSpinnerCallback(new FourthSpinnerListener(this));

        adaptarButton.setOnTouchListener(new TouchStartListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh source and Timer on every resume, since onPause released the last source and a
        // cancelled Timer takes no new tasks.
        pitchDetector = NotesMain.startPitchSource(this);
        frequencyTimer = new Timer();
        frequencyTimer.schedule(new FrequencyTimerTask(this), Afinar.TICK, Afinar.TICK);
    }

    @Override
    protected void onPause() {
        // Stopping the ticks before releasing the detector keeps new ticks from being scheduled
        // against it.
        frequencyTimer.cancel();
        NotesMain.stopPitchSource(pitchDetector);
        super.onPause();
    }

    /**
     * A spinner list closed: the dimmed spinners come back after the fade ticks.
     */
    public void onSpinnerCancel() {
        // Cancelling a running fade first keeps a single fade task counting fadeElapsed.
        if (fadeTimer != null) {
            fadeTimer.cancel();
        }
        fadeElapsed = 0;
        fadeTimer = new Timer();
        fadeTimer.schedule(new FadeTimerTask(this), Afinar.TICK, Afinar.TICK);
    }

    /**
     * The button opens the measurement of a held note, as on Afinar.
     */
    public void onButtonTouched() {
        // This screen pauses before Adaptar resumes, so onPause frees its microphone source first.
        startActivity(new Intent(this, Adaptar.class));
    }
}
