/*
 * A timer task that, on each tick, posts an AudioUpdateRunnable to the UI thread while the
 * recorder's NotesMain reports recording.
 */
package com.zendaren.livepartiture.Live.audio;

import java.util.TimerTask;

class AudioPollTask extends TimerTask {

    final AudioRecorder recorder;

    AudioPollTask(AudioRecorder audioRecord) {
        this.recorder = audioRecord;
    }

    @Override
    public void run() {
        if (recorder.notes != null && recorder.notes.isRecording()) {
            this.recorder.notes.runOnUiThread(new AudioUpdateRunnable(this));
        }
    }
}
