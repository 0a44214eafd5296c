package com.zendaren.livepartiture.Live.audio;

/**
 * Estimates the pitch of one buffer of samples.
 */
public interface PitchEstimator {

    PitchResult detectPitch(float[] audioBuffer);
}
