package com.zendaren.livepartiture.Live;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zendaren.livepartiture.Live.LiveNotes.NotesMain;
import com.world.partiturelive3.R;

import java.util.Timer;

/**
 * Measures a held note: every AdaptarFrequencyTimerTask tick shows and stores one reading, and after 198
 * of them the mean of the pitched readings is shown as the measured frequency. Opened by the
 * button of either tuner.
 */
public class Adaptar extends AppCompatActivity {

    NotesMain sensor;
    TextView frequencyLabel;
    TextView resultLabel;
    double[] readings = new double[198];
    int readingCount = 0;
    Timer timer;
    double measuredFrequency;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adaptar);
        frequencyLabel = (TextView) findViewById(R.id.TextViewAdaptar);
        resultLabel = (TextView) findViewById(R.id.TextViewResultado);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensor = NotesMain.startPitchSource(this);
        readingCount = 0;
        timer = new Timer();
        // 198 readings 50 ms apart: the note is held for about ten seconds.
        timer.schedule(new AdaptarFrequencyTimerTask(this), 50, 50);
    }

    @Override
    protected void onPause() {
        timer.cancel();
        NotesMain.stopPitchSource(sensor);
        super.onPause();
    }

    /**
     * The microphone is let go and the mean of the readings above 10 Hz (the tuner's limit for a
     * heard note) is shown. It has its own label: a tick posted before the timer stopped may still
     * write the reading label.
     */
    public void finishMeasurement() {
        NotesMain.stopPitchSource(sensor);
        double sum = 0;
        int count = 0;
        for (double reading : readings) {
            if (reading > 10) {
                sum += reading;
                count++;
            }
        }
        measuredFrequency = count == 0 ? 0 : sum / count;
        String valueStr = Double.toString(measuredFrequency);
        if (valueStr.length() >= 6) {
            valueStr = valueStr.substring(0, 6);
        }
        resultLabel.setText(getString(R.string.MeasuredFreq) + ": " + valueStr + " Hertz.");
    }
}
