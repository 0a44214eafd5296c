/*
 * Refreshes the tuner display once per frequency timer tick on the UI thread. It reads the
 * detected frequency and note from the activity's pitchDetector, writes the detected and reference
 * lines with shortened numbers, and lights one of seven indicators by comparing the detected
 * frequency with referenceFrequency. The reference note's name comes from selectedPosition in the
 * anglo-Saxon or Latin name array, chosen by a Prefs flag read on every tick.
 */
package com.zendaren.livepartiture.Live;

import android.widget.TextView;

import com.pixplicity.easyprefs.library.Prefs;

import com.zendaren.livepartiture.Live.LiveNotes.NotesMain;
import com.world.partiturelive3.R;

class FrequencyUpdater implements Runnable {
    final FrequencyTimerTask owner;

    FrequencyUpdater(FrequencyTimerTask owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Afinar2 activity = owner.activity;

        Double frequency = activity.pitchDetector.getFrequency();
        String note = activity.pitchDetector.getNoteName();

        // Shortens by cutting, not rounding, to six, five or four characters by range: 440.123456
        // gives 440.12, 82.40689 gives 82.40, 1046.502 gives 1046; strings of six or fewer
        // characters, such as 0.0, stay as they are.
        String c = Double.toString(frequency);
        if (c.length() > 6) {
            if (frequency >= 100 && frequency < 1000) c = c.substring(0, 6);
            if (frequency < 100) c = c.substring(0, 5);
            if (frequency >= 1000) c = c.substring(0, 4);
        }

        // Both views are looked up again on every tick and stored back into the activity's fields.
        activity.detectedFrequencyView = (TextView) activity.findViewById(R.id.TextViewFrecuencia);
        activity.comparedFrequencyView = (TextView) activity.findViewById(R.id.ASD90);

        // Same shortening for the reference, but the test is six or more characters: 440.0 stays,
        // 82.4069 gives 82.40.
        String d = Double.toString(activity.referenceFrequency);
        if (d.length() >= 6) {
            if (activity.referenceFrequency >= 100 && activity.referenceFrequency < 1000) d = d.substring(0, 6);
            if (activity.referenceFrequency < 100) d = d.substring(0, 5);
            if (activity.referenceFrequency >= 1000) d = d.substring(0, 4);
        }

        // The notation flag defaults to true when unset and is copied into NotesMain's static
        // field, so a change in preferences shows on the next tick.
        activity.angloSaxonNotation = Prefs.getBoolean("NotacionAnglosajonaoLatina", true);

        NotesMain.angloSaxonNotation = activity.angloSaxonNotation;

        // selectedPosition indexes whichever name array is chosen here, so it must be a valid
        // index into both.
        if (NotesMain.angloSaxonNotation == true) {
            activity.comparedFrequencyView.setText(activity.getString(R.string.ComparFreq) + ": " + activity.angloSaxonNoteNames[activity.selectedPosition] + " - " + d + " Hz.");
        }
        else {
            activity.comparedFrequencyView.setText(activity.getString(R.string.ComparFreq) + ": " + activity.latinNoteNames[activity.selectedPosition] + " - " + d + " Hz.");
        }

        if (activity.angloSaxonNotation) {
            activity.detectedFrequencyView.setText(activity.getString(R.string.DetectedFreq) + ": " + note + " - " + c + " Hz.");
        }
        else {
            activity.detectedFrequencyView.setText(activity.getString(R.string.DetectedFreq) + ": " + note + " - " + c + " Hz.");
        }

        // All seven indicators are reset to grey at 0.7 alpha each tick, so only the band picked
        // below ends up white and fully opaque.
        activity.slightlyFlatIndicator.setImageResource(R.drawable.greycircle);
        activity.flatIndicator.setImageResource(R.drawable.greycircle);
        activity.veryFlatIndicator.setImageResource(R.drawable.greycircle);
        activity.inTuneIndicator.setImageResource(R.drawable.greycircle);
        activity.slightlySharpIndicator.setImageResource(R.drawable.greycircle);
        activity.sharpIndicator.setImageResource(R.drawable.greycircle);
        activity.verySharpIndicator.setImageResource(R.drawable.greycircle);

        activity.slightlySharpIndicator.setAlpha(0.7f);
        activity.sharpIndicator.setAlpha(0.7f);
        activity.verySharpIndicator.setAlpha(0.7f);
        activity.inTuneIndicator.setAlpha(0.7f);
        activity.slightlyFlatIndicator.setAlpha(0.7f);
        activity.flatIndicator.setAlpha(0.7f);
        activity.veryFlatIndicator.setAlpha(0.7f);

        // At 10 Hz or less nothing is lit. The seven bands meet without gaps or overlaps, so for a
        // positive reference exactly one lights; for 440 Hz the edges are 413.6, 426.8, 438.68,
        // 441.32, 453.2 and 466.4.
        if (frequency > 10) {
            if (frequency < activity.referenceFrequency * 0.94) {
                activity.veryFlatIndicator.setImageResource(R.drawable.whitecircle);
                activity.veryFlatIndicator.setAlpha(1f);
            }
            if (frequency >= activity.referenceFrequency * 0.94 && frequency < activity.referenceFrequency * 0.97) {
                activity.flatIndicator.setImageResource(R.drawable.whitecircle);
                activity.flatIndicator.setAlpha(1f);
            }
            if (frequency >= activity.referenceFrequency * 0.97 && frequency < activity.referenceFrequency * 0.997) {
                activity.slightlyFlatIndicator.setImageResource(R.drawable.whitecircle);
                activity.slightlyFlatIndicator.setAlpha(1f);
            }
            // In tune is within 0.3 percent either side, both ends included: 441 Hz against 440
            // lights this one.
            if (frequency >= activity.referenceFrequency * 0.997 && frequency <= activity.referenceFrequency * 1.003) {
                activity.inTuneIndicator.setImageResource(R.drawable.whitecircle);
                activity.inTuneIndicator.setAlpha(1f);
            }
            if (frequency > activity.referenceFrequency * 1.003 && frequency <= activity.referenceFrequency * 1.03) {
                activity.slightlySharpIndicator.setImageResource(R.drawable.whitecircle);
                activity.slightlySharpIndicator.setAlpha(1f);
            }
            if (frequency > activity.referenceFrequency * 1.03 && frequency <= activity.referenceFrequency * 1.06) {
                activity.sharpIndicator.setImageResource(R.drawable.whitecircle);
                activity.sharpIndicator.setAlpha(1f);
            }
            if (frequency > activity.referenceFrequency * 1.06) {
                activity.verySharpIndicator.setImageResource(R.drawable.whitecircle);
                activity.verySharpIndicator.setAlpha(1f);
            }
        }
    }
}
