/*
 * Activity that shows the eartraining1 layout and has no behavior of its own. Back finishes it
 * before the default handling, and onResume only calls the superclass.
 */
package com.zendaren.livepartiture.Live;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.world.partiturelive3.R;

public class Chords
        extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.eartraining1);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
