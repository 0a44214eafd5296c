/*
 * Handles one sampling tick for Adaptar: it shows the current note and frequency, cut to 6
 * characters (440.12345 → "440.12"), and appends the reading to the readings buffer.
 */
package com.zendaren.livepartiture.Live;

class FrequencyUpdateTask implements Runnable {

    private final AdaptarFrequencyTimerTask timerTask;

    FrequencyUpdateTask(AdaptarFrequencyTimerTask timerTask) {
        this.timerTask = timerTask;
    }

    @Override
    public void run() {
        Adaptar owner = timerTask.adaptar;
        Double freqValue = owner.sensor.getFrequency();
        String sensorName = owner.sensor.getNoteName();
        String valueStr = Double.toString(freqValue);
        if (valueStr.length() >= 6) {
            valueStr = valueStr.substring(0, 6);
        }

        owner.frequencyLabel.setText(sensorName + ": " + valueStr + " Hertz.");
        // readingCount is the next free slot, so readings needs room for at least 198 entries.
        owner.readings[owner.readingCount] = freqValue;
        owner.readingCount++;

        // Once the buffer of readings is full, stop sampling and evaluate them
        if (owner.readingCount == 198) {
            owner.timer.cancel();
            // The count is reset before finishMeasurement, so the next measurement writes from
            // slot 0.
            owner.readingCount = 0;
            owner.finishMeasurement();
        }
    }
}
