/*
 * Runs on the UI thread for each timer poll and hands NotesMain the recorder's latest pitch,
 * widened to Double, and its RMS level.
 */
package com.zendaren.livepartiture.Live.audio;

class AudioUpdateRunnable implements Runnable {

    final AudioPollTask timerTask;

    AudioUpdateRunnable(AudioPollTask audioPollTask) {
        this.timerTask = audioPollTask;
    }

    @Override
    public void run() {
        // An update still queued when listening stopped carries nothing that was heard.
        if (!timerTask.recorder.notes.isRecording()) {
            return;
        }
        Double note;
        // pitch and rmsLevel are read as the worker thread last left them.
        note = timerTask.recorder.toDouble(timerTask.recorder.pitch, timerTask.recorder.notes);
        timerTask.recorder.notes.updatePitch(note);
        timerTask.recorder.notes.updateLevel(timerTask.recorder.rmsLevel);

    }
}
