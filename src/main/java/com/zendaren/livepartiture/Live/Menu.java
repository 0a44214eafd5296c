/*
 * Shows four buttons and gives each one a touch listener in onCreate. On release, a listener calls
 * one of the open methods here, which starts the matching screen on top of this one. The menu
 * keeps no state of its own.
 */
package com.zendaren.livepartiture.Live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.world.partiturelive3.R;

/**
 * Menu of the screens the main screen has no button for: the guide, the purchase screen, the
 * rating screen and chords.
 */
public class Menu extends AppCompatActivity {

    // BUTTONS
    Button guideButton;
    Button noAdsButton;
    Button rateButton;
    Button chordsButton;

    public void openGuide() {
        startActivity(new Intent(this, GuiadeUso.class));
    }

    public void openNoAds() {
        startActivity(new Intent(this, NoAds.class));
    }

    public void openRate() {
        startActivity(new Intent(this, Rate.class));
    }

    public void openChords() {
        startActivity(new Intent(this, Chords.class));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.menu);

        // These ids must exist in R.layout.menu, which is set just above. Otherwise findViewById
        // returns null and the listener calls below would throw.
        guideButton = (Button) findViewById(R.id.BotonGuide);
        noAdsButton = (Button) findViewById(R.id.BotonNoAds);
        rateButton = (Button) findViewById(R.id.BotonRate);
        chordsButton = (Button) findViewById(R.id.BotonChords);

        // Each listener holds this activity so its release branch can call the open method.
        guideButton.setOnTouchListener(new MenuGuideTouchListener(this));
        noAdsButton.setOnTouchListener(new MenuNoAdsTouchListener(this));
        rateButton.setOnTouchListener(new MenuRateTouchListener(this));
        chordsButton.setOnTouchListener(new MenuChordsTouchListener(this));

    }

    @Override
    public void onBackPressed() {

        // The activity is finished before the default back handling runs.
        finish();
        super.onBackPressed();

    }

}
