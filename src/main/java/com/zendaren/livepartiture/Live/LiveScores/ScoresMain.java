package com.zendaren.livepartiture.Live.LiveScores;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.zendaren.livepartiture.Live.LiveRhythmsandScores.RhythmsandScoresMain;

/**
 * Entry point with no UI. It sets the score flags, then opens RhythmsandScoresMain.
 */
public class ScoresMain extends AppCompatActivity {

    public void initPreferences() {
        b.j.a.a.a_2.a_3 builder =
                new b.j.a.a.a_2.a_3();
        builder.a("myapppreferences");
        builder.a(this);
        builder.a(MODE_PRIVATE);
        builder.a(false);
        builder.a();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initPreferences();
        b.j.a.a.a_2.b("InicioPartitures", true);
        // The value is written as shown, including the trailing space.
        b.j.a.a.a_2.b("ModuleKeyword", "Score ");
        startActivity(new Intent(this, RhythmsandScoresMain.class));
        // Finishing here means Back from the next screen skips this one.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
