package com.zendaren.livepartiture.Live;

import org.robolectric.shadows.ShadowAudioRecord;

import java.util.Random;

/**
 * Microphone for ShadowAudioRecord: a continuous sine (with its 2nd harmonic and a little noise,
 * as a real tone has) at the rate MainActivity records at, or silence when the frequency is 0.
 */
public class ToneSource implements ShadowAudioRecord.AudioRecordSource {

    private final double frequency;
    private final int sampleRate;
    private final Random noise = new Random(1);
    private long position = 0;

    public ToneSource(double frequency, int sampleRate) {
        this.frequency = frequency;
        this.sampleRate = sampleRate;
    }

    /** Puts this tone on the shadow microphone. */
    public static void play(double frequency) {
        ShadowAudioRecord.setSource(new ToneSource(frequency, MainActivity.sampleRate));
    }

    public synchronized short sample() {
        double t = 2 * Math.PI * frequency * position++ / sampleRate;
        double value = frequency == 0 ? 0 : 8000 * Math.sin(t) + 2000 * Math.sin(2 * t) + 300 * noise.nextGaussian();
        return (short) value;
    }

    @Override
    public int readInShortArray(short[] audioData, int offsetInShorts, int sizeInShorts, boolean isBlocking) {
        for (int i = 0; i < sizeInShorts; i++) {
            audioData[offsetInShorts + i] = sample();
        }
        return sizeInShorts;
    }
}
