/*
 * Refreshes the tuner screen from one sensor reading. It trims the detected and target
 * frequencies, writes both labels using the chosen note notation, and lights one of seven
 * indicator circles according to how far the reading is from the target. The target and
 * selectedIndex come from Afinar, where the spinner listeners set them. It writes Afinar's views
 * directly, so it must run on the UI thread, which DisplayTimerTask arranges.
 */
package com.zendaren.livepartiture.Live;

import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;

import com.zendaren.livepartiture.Live.LiveNotes.NotesMain;
import com.world.partiturelive3.R;

class FrequencyDisplayTask implements Runnable {

    private final DisplayTimerTask timerTask;

    FrequencyDisplayTask(DisplayTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        Afinar owner = timerTask.afinar;
        Double freqValue = owner.sensor.getFrequency();
        String sensorName = owner.sensor.getNoteName();
        String valueStr = Double.toString(freqValue);

        // Long decimals are cut to a length set by magnitude: 440.12345 keeps 6 chars ("440.12"),
        // 82.40689 keeps 5 ("82.40"), 1318.5102 keeps 4 ("1318"). Strings of 6 chars or fewer stay
        // whole.
        if (valueStr.length() > 6) {
            if (freqValue >= 100 && freqValue < 1000) {
                valueStr = valueStr.substring(0, 6);
            }
            if (freqValue < 100) {
                valueStr = valueStr.substring(0, 5);
            }
            if (freqValue >= 1000) {
                valueStr = valueStr.substring(0, 4);
            }
        }

        // Both views are looked up again on every refresh and stored back on Afinar.
        owner.detectedFreqView = (TextView) owner.findViewById(R.id.TextViewFrecuencia);
        owner.comparisonView = (TextView) owner.findViewById(R.id.ASD90);
        String targetStr = Double.toString(owner.targetFrequency);

        // The target gets the same trimming but from 6 characters up, so a target of "82.406"
        // becomes "82.40".
        if (targetStr.length() >= 6) {
            if (owner.targetFrequency >= 100 && owner.targetFrequency < 1000) {
                targetStr = targetStr.substring(0, 6);
            }
            if (owner.targetFrequency < 100) {
                targetStr = targetStr.substring(0, 5);
            }
            if (owner.targetFrequency >= 1000) {
                targetStr = targetStr.substring(0, 4);
            }
        }

        // The notation preference defaults to Anglo-Saxon names and is copied into the static
        // NotesMain flag on every tick.
        owner.useAngloNotation = Prefs.getBoolean("NotacionAnglosajonaoLatina", true);
        NotesMain.angloSaxonNotation = owner.useAngloNotation;

        // selectedIndex picks the note name from the array that matches the notation, so both name
        // arrays need an entry at every index the spinners can set.
        if (NotesMain.angloSaxonNotation) {
            owner.comparisonView.setText(owner.getString(R.string.ComparFreq) + ": "
                    + owner.angloNoteNames[owner.selectedIndex] + " - " + targetStr + " Hz.");
        } else {
            owner.comparisonView.setText(owner.getString(R.string.ComparFreq) + ": "
                    + owner.latinNoteNames[owner.selectedIndex] + " - " + targetStr + " Hz.");
        }

        if (owner.useAngloNotation) {
            owner.detectedFreqView.setText(owner.getString(R.string.DetectedFreq) + ": "
                    + sensorName + " - " + valueStr + " Hz.");
        } else {
            owner.detectedFreqView.setText(owner.getString(R.string.DetectedFreq) + ": "
                    + sensorName + " - " + valueStr + " Hz.");
        }

        // All seven circles are first reset to dim grey, so only the band matched below stays
        // highlighted.
        owner.circle1.setImageResource(R.drawable.greycircle);
        owner.circle2.setImageResource(R.drawable.greycircle);
        owner.circle3.setImageResource(R.drawable.greycircle);
        owner.circle4.setImageResource(R.drawable.greycircle);
        owner.circle5.setImageResource(R.drawable.greycircle);
        owner.circle6.setImageResource(R.drawable.greycircle);
        owner.circle7.setImageResource(R.drawable.greycircle);
        owner.circle5.setAlpha(0.7F);
        owner.circle6.setAlpha(0.7F);
        owner.circle7.setAlpha(0.7F);
        owner.circle4.setAlpha(0.7F);
        owner.circle1.setAlpha(0.7F);
        owner.circle2.setAlpha(0.7F);
        owner.circle3.setAlpha(0.7F);

        // Highlight the circle matching how far the detected pitch is from the target
        if (freqValue > 10) {
            // Bands run from low to high: below 94% lights circle3, 94–97% circle2, 97–99.7%
            // circle1, 99.7–100.3% circle4 (in tune), 100.3–103% circle5, 103–106% circle6, above
            // 106% circle7. The bands meet without overlapping, so at most one circle lights, and
            // readings of 10 Hz or less leave all of them grey. Example with a 440 Hz target: 437
            // Hz lies between 426.8 and 438.68, so circle1 lights.
            if (freqValue < owner.targetFrequency * 0.94) {
                owner.circle3.setImageResource(R.drawable.whitecircle);
                owner.circle3.setAlpha(1.0F);
            }

            if (freqValue >= owner.targetFrequency * 0.94 && freqValue < owner.targetFrequency * 0.97) {
                owner.circle2.setImageResource(R.drawable.whitecircle);
                owner.circle2.setAlpha(1.0F);
            }

            if (freqValue >= owner.targetFrequency * 0.97 && freqValue < owner.targetFrequency * 0.997) {
                owner.circle1.setImageResource(R.drawable.whitecircle);
                owner.circle1.setAlpha(1.0F);
            }

            if (freqValue >= owner.targetFrequency * 0.997 && freqValue <= owner.targetFrequency * 1.003) {
                owner.circle4.setImageResource(R.drawable.whitecircle);
                owner.circle4.setAlpha(1.0F);
            }

            if (freqValue > owner.targetFrequency * 1.003 && freqValue <= owner.targetFrequency * 1.03) {
                owner.circle5.setImageResource(R.drawable.whitecircle);
                owner.circle5.setAlpha(1.0F);
            }

            if (freqValue > owner.targetFrequency * 1.03 && freqValue <= owner.targetFrequency * 1.06) {
                owner.circle6.setImageResource(R.drawable.whitecircle);
                owner.circle6.setAlpha(1.0F);
            }

            if (freqValue > owner.targetFrequency * 1.06) {
                owner.circle7.setImageResource(R.drawable.whitecircle);
                owner.circle7.setAlpha(1.0F);
            }
        }
    }
}
