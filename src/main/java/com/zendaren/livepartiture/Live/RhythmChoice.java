/*
 * Menu screen with a sound button and a pulses button, each given its own touch listener that
 * holds this activity; openRhythmsAndScores starts RhythmsandScoresMain.
 */
package com.zendaren.livepartiture.Live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.pixplicity.easyprefs.library.Prefs;

import com.zendaren.livepartiture.Live.LiveRhythmsandScores.RhythmsandScoresMain;
import com.world.partiturelive3.R;

public class RhythmChoice extends AppCompatActivity {

    Button soundButton;
    Button pulsesButton;

    public void openRhythmsAndScores() {
        // Starts the rhythms and scores screen on top of this one, which is not finished and stays
        // on the back stack.
        startActivity(new Intent(this, RhythmsandScoresMain.class));
    }

    /**
     * Same Prefs setup as the other menu screens: "myapppreferences", this context, 0 and false.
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

        setContentView(R.layout.rhythmchoice);

        soundButton = (Button) findViewById(R.id.BotonSound);
        pulsesButton = (Button) findViewById(R.id.BotonPulses);

        // Prefs is configured after the button lookups but before the listeners are attached, so
        // it is in place before any touch can arrive.
        setupPreferences();

        soundButton.setOnTouchListener(new RhythmSoundTouchListener(this));

        pulsesButton.setOnTouchListener(new RhythmPulseTouchListener(this));

    }

    @Override
    public void onBackPressed() {

        // Back closes only this menu.
        finish();
        super.onBackPressed();

    }

}
