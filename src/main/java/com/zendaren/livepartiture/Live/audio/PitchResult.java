package com.zendaren.livepartiture.Live.audio;

/**
 * Outcome of one pitch detection: the pitch in Hz (-1 when none), its probability and whether the
 * buffer was pitched at all. The detector reuses one instance for every call.
 */
public class PitchResult {

    private float pitch;
    private float probability;
    private boolean pitched;

    public float getPitch() {
        return pitch;
    }

    public void setPitch(float pitch) {
        this.pitch = pitch;
    }

    public float getProbability() {
        return probability;
    }

    public void setProbability(float probability) {
        this.probability = probability;
    }

    public boolean isPitched() {
        return pitched;
    }

    public void setPitched(boolean pitched) {
        this.pitched = pitched;
    }
}
