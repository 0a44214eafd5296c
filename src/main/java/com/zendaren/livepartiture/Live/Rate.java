/*
 * Shows the rate screen. A touch listener on its button leads to onRateButtonClick, which opens
 * this package's store page through a market URI and then closes the screen.
 */
package com.zendaren.livepartiture.Live;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.world.partiturelive3.R;

/**
 * Asks the user to rate the app; the button opens the app's store page and closes this screen.
 */
public class Rate extends AppCompatActivity {

    Button rateButton;

    public void onRateButtonClick() {
        // A market URI needs an app that handles it; with none, startActivity throws
        // ActivityNotFoundException before finish runs.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
        finish();
    }

    /**
     * Lint flags touch listeners that never call performClick; this annotation silences that check
     * for onCreate.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.rate);

        rateButton = (Button) findViewById(R.id.BotonRate);
        rateButton.setOnTouchListener(new RateTouchListener(this));

    }

    @Override
    public void onBackPressed() {

        // The default back handling would also finish the activity, so the screen closes either
        // way.
        finish();
        super.onBackPressed();

    }

}
