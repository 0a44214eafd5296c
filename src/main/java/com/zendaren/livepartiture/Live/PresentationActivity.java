/*
 * First screen of the app: configures Prefs, then reads the FirstTime flag, defaulting to true.
 * When it is false the screen forwards straight to MainActivity and finishes; otherwise it shows
 * the presentation layout with an underlined title and a thank-you button handled by
 * FirstTimeTouchListener.
 */
package com.zendaren.livepartiture.Live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Process;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.pixplicity.easyprefs.library.Prefs;

import com.world.partiturelive3.R;

public class PresentationActivity extends AppCompatActivity {

    // FLAGS
    boolean firstRun = true;

    // TEXTS
    TextView titleView;
    TextView presentationView;

    // BUTTONS
    private Button thankYouButton;

    /**
     * Static copy of the FirstTime flag, written on each create that takes the firstRun branch.
     */
    public static boolean isFirstTime;

    /**
     * Points Prefs at a private preferences file named myapppreferences, mode 0 being
     * Context.MODE_PRIVATE, instead of the default shared preferences.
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

        // Builds the Prefs setup before the "FirstTime" lookup below, which also goes through Prefs.
        setupPreferences();

        if (firstRun) {

            isFirstTime = Prefs.getBoolean("FirstTime", true);

            if (!isFirstTime) {
                startActivity(new Intent(PresentationActivity.this, MainActivity.class));
                finish();
            }

            else {

                setContentView(R.layout.presentation);

                titleView = (TextView) findViewById(R.id.TitlePresentation);
                presentationView = (TextView) findViewById(R.id.TVPresentation);

                titleView.setPaintFlags(titleView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

                thankYouButton = (Button) findViewById(R.id.ThankYou);

                thankYouButton.setOnTouchListener(new FirstTimeTouchListener(this));

            }

        }

        else {

            startActivity(new Intent(PresentationActivity.this, Afinar2.class));
            finish();

        }

    }

    @Override
    public void onBackPressed() {

        // Back kills the whole process instead of returning to an earlier screen.
        Process.killProcess(Process.myPid());
        finish();
        super.onBackPressed();

    }

}
