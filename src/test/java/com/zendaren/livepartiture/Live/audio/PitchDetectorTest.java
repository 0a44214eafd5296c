/*
 * Tests PitchDetector directly on 512-sample buffers filled with a ToneSource tone, at the 19800
 * Hz and 8000 Hz rates the cases use. It checks the detected pitch to within 5 cents, a note that
 * stops partway through the buffer, and that silence and noise are left unpitched.
 */
package com.zendaren.livepartiture.Live.audio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zendaren.livepartiture.Live.ToneSource;

import org.junit.Test;

public class PitchDetectorTest {

    /**
     * The detector is sized to the buffer it gets, and ToneSource adds a second harmonic and
     * noise.
     */
    private static PitchResult detect(double frequency, int sampleRate) {
        ToneSource tone = new ToneSource(frequency, sampleRate);
        float[] buffer = new float[512];
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = tone.sample();
        }
        return new PitchDetector(sampleRate, buffer.length).detectPitch(buffer);
    }

    @Test
    public void toneIsFoundWithinAFewCentsAtBothRates() {
        double[][] cases = {{82.41, 19800}, {196.0, 19800}, {440.0, 19800}, {110.0, 8000}, {440.0, 8000}, {1046.5, 8000}};
        for (double[] c : cases) {
            PitchResult result = detect(c[0], (int) c[1]);
            assertTrue(c[0] + " Hz at " + c[1], result.isPitched());
            // Error in cents is 1200·log2(found/true): 441 Hz found for 440 Hz is about 3.9 cents,
            // which passes.
            double cents = 1200 * Math.log(result.getPitch() / c[0]) / Math.log(2);
            assertEquals(c[0] + " Hz at " + c[1] + " gave " + result.getPitch(), 0, cents, 5);
        }
        // A note that ends within the buffer: each lag's window energy must be its own.
        float[] ending = new float[512];
        // Samples 0 to 400 carry the tone and 401 to 511 stay zero.
        for (int i = 0; i <= 400; i++) {
            ending[i] = (float) (8000 * Math.sin(2 * Math.PI * 196 * i / 19800));
        }
        PitchResult result = new PitchDetector(19800, 512).detectPitch(ending);
        assertTrue(result.isPitched());
        assertEquals(196, result.getPitch(), 0.5);
    }

    @Test
    public void silenceAndNoiseAreUnpitched() {
        PitchResult silence = detect(0, 8000);
        assertFalse(silence.isPitched());
        // An unpitched result reports a pitch of -1 and a probability of 0.
        assertEquals(-1f, silence.getPitch(), 0f);
        assertEquals(0f, silence.getProbability(), 0f);

        float[] noise = new float[512];
        // A fixed seed makes the noise the same on every run.
        java.util.Random random = new java.util.Random(7);
        for (int i = 0; i < noise.length; i++) {
            noise[i] = (float) (3000 * random.nextGaussian());
        }
        assertFalse(new PitchDetector(8000, 512).detectPitch(noise).isPitched());
    }
}
