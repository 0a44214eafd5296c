/*
 * Opens no screen of its own. It builds the shared preference store, marks the session as a score
 * session with InicioPartitures set true, and stores the module keyword exactly as written,
 * trailing space included. It then starts RhythmsandScoresMain and finishes right away, so Back
 * from that screen skips this one.
 */
package com.zendaren.livepartiture.Live.LiveScores;

import com.pixplicity.easyprefs.library.Prefs;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zendaren.livepartiture.Live.LiveRhythmsandScores.RhythmsandScoresMain;

public class ScoresMain extends AppCompatActivity {

    public void initPreferences() {
        Prefs.Builder builder =
                new Prefs.Builder();
        builder.setPrefsName("myapppreferences");
        builder.setContext(this);
        builder.setMode(MODE_PRIVATE);
        builder.setUseDefaultSharedPreference(false);
        builder.build();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Prefs must be built before the two puts below.
        initPreferences();
        Prefs.putBoolean("InicioPartitures", true);
        Prefs.putString("ModuleKeyword", "Score ");
        startActivity(new Intent(this, RhythmsandScoresMain.class));
        // Finishing in onCreate keeps this activity out of the back stack.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
