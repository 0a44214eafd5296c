/*
 * Menu screen with rhythm, notes and scores buttons, each given a touch listener that holds this
 * activity; the notes and scores listeners call openNotes and openScores, which start the next
 * screen while this one stays underneath.
 */
package com.zendaren.livepartiture.Live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.pixplicity.easyprefs.library.Prefs;

import com.zendaren.livepartiture.Live.LiveNotes.NotesMain;
import com.zendaren.livepartiture.Live.LiveScores.ScoresMain;
import com.world.partiturelive3.R;

public class TranscribeChoice extends AppCompatActivity {

    Button rhythmButton;
    Button notesButton;
    Button scoresButton;

    public void openNotes() {
        startActivity(new Intent(this, NotesMain.class));
    }

    /**
     * Opens the rhythm menu; this screen stays on the back stack.
     */
    public void openRhythmChoice() {
        startActivity(new Intent(this, RhythmChoice.class));
    }

    public void openScores() {
        startActivity(new Intent(this, ScoresMain.class));
    }

    /**
     * Points Prefs at the private myapppreferences file (mode 0) rather than the default shared
     * preferences, as the other menu screens do.
     */
    public void setupPreferences() {

        Prefs.Builder pref = new Prefs.Builder();
        pref.setPrefsName("myapppreferences");
        pref.setContext(this);
        pref.setMode(0);
        pref.setUseDefaultSharedPreference(false);
        pref.build();

    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.transcribechoice);

        rhythmButton = (Button) findViewById(R.id.BotonRhythm);
        notesButton = (Button) findViewById(R.id.BotonNotes);
        scoresButton = (Button) findViewById(R.id.BotonScores);

        // Runs before any listener is attached, so the Prefs setup is in place before the first
        // touch.
        setupPreferences();

        rhythmButton.setOnTouchListener(new RhythmButtonTouchListener(this));

        notesButton.setOnTouchListener(new NotesTouchListener(this));

        scoresButton.setOnTouchListener(new ScoresTouchListener(this));

    }

    @Override
    public void onBackPressed() {

        // Back closes this menu only.
        finish();
        super.onBackPressed();

    }

}
