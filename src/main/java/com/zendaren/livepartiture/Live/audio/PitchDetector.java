/*
 * Estimates one buffer's fundamental frequency in the YIN style: a difference function over half
 * the buffer's lags, cumulative mean normalization, a threshold search for the first dip, and
 * parabolic refinement. detectPitch runs these steps in order on shared work arrays and fills one
 * reused PitchResult, so callers must read the result before the next call.
 */
package com.zendaren.livepartiture.Live.audio;

public final class PitchDetector implements PitchEstimator {

    private final float sampleRate;
    /**
     * A lag counts as a period once its normalized value drops below this; the default is 0.1.
     */
    private final double threshold;
    private final FourierTransform fft;
    private final float[] difference;
    private final float[] complexInput;
    private final float[] complexKernel;
    private final float[] complexProduct;
    private final PitchResult result;

    public PitchDetector(float sampleRate, int audioBufferSize) {
        this(sampleRate, audioBufferSize, .1);
    }

    public PitchDetector(float sampleRate, int audioBufferSize, double threshold) {
        this.sampleRate = sampleRate;
        this.threshold = threshold;
        difference = new float[audioBufferSize / 2];
        complexInput = new float[audioBufferSize * 2];
        complexKernel = new float[audioBufferSize * 2];
        complexProduct = new float[audioBufferSize * 2];
        fft = new FourierTransform(audioBufferSize);
        result = new PitchResult();
    }

    // Difference function, with the cross term computed through FFT correlation
    private void computeDifference(float[] audioBuffer) {
        // yinBuffer[i] is the energy of the half-length window starting at i, updated by dropping
        // one sample and adding the next.
        float[] yinBuffer = new float[difference.length];

        for (int j = 0; j < difference.length; j++)
            yinBuffer[0] += audioBuffer[j] * audioBuffer[j];
        for (int i = 1; i < difference.length; i++) {
            yinBuffer[i] = yinBuffer[i - 1] - audioBuffer[i - 1] * audioBuffer[i - 1] + audioBuffer[i + difference.length - 1] * audioBuffer[i + difference.length - 1];
        }


        for (int i = 0; i < audioBuffer.length; i++) {
            complexInput[2 * i] = audioBuffer[i];
            complexInput[2 * i + 1] = 0f;
        }
        fft.complexForward(complexInput);

        // The first half, reversed and zero-padded, so the inverse of the product gives its
        // correlation with each shifted window.
        for (int i = 0; i < difference.length; i++) {
            complexKernel[2 * i] = audioBuffer[difference.length - 1 - i];
            complexKernel[2 * i + 1] = 0f;
            complexKernel[2 * i + audioBuffer.length] = 0f;
            complexKernel[2 * i + audioBuffer.length + 1] = 0f;
        }
        fft.complexForward(complexKernel);

        for (int i = 0; i < audioBuffer.length; i++) {
            complexProduct[2 * i] = complexInput[2 * i] * complexKernel[2 * i]
                    - complexInput[2 * i + 1] * complexKernel[2 * i + 1];
            complexProduct[2 * i + 1] = complexInput[2 * i + 1] * complexKernel[2 * i]
                    + complexInput[2 * i] * complexKernel[2 * i + 1];
        }
        fft.complexInverse(complexProduct, true);

        for (int i = 0; i < difference.length; i++) {
            // With W as the half length, d(tau) = energy at 0 + energy at tau − 2 × correlation,
            // and the correlation sits at index W−1+tau.
            difference[i] = yinBuffer[0] + yinBuffer[i] - 2 * complexProduct[2 * (difference.length - 1 + i)];
        }
    }

    /**
     * The input must have the length given to the constructor, since every work array and the FFT
     * are sized for it.
     */
    public PitchResult detectPitch(float[] audioBuffer) {
        computeDifference(audioBuffer);

        normalize();

        int tau = findPeriodIndex();

        float freq = -1;

        if (tau != -1) {
            float betterTau = interpolatePeriod(tau);
            // For example, 19800 / 99 = 200 Hz; -1 stays when no period was found.
            freq = sampleRate / betterTau;
        }

        result.setPitch(freq);
        return result;
    }

    private float interpolatePeriod(int tau) {
        // Fits a parabola through the dip and its neighbours; for s0 0.3, s1 0.1 and s2 0.2 it
        // gives tau + (−0.1)/(−0.6) = tau + 0.167.
        int x1 = (tau < 1) ? tau : tau - 1;
        int x2 = (tau + 1 < difference.length) ? tau + 1 : tau;
        if (x1 == tau) {
            return difference[tau] <= difference[x2] ? tau : x2;
        } else if (x2 == tau) {
            return difference[tau] <= difference[x1] ? tau : x1;
        } else {
            float s0 = difference[x1];
            float s1 = difference[tau];
            float s2 = difference[x2];
            return tau + (s2 - s0) / (2 * (2 * s1 - s2 - s0));
        }
    }

    private void normalize() {
        // Each value is divided by the mean of the values up to it: raw 4 then 2 become 1 and
        // 2·2/6 ≈ 0.67. An all-zero buffer gives NaN, which never passes the threshold.
        difference[0] = 1;
        float runningSum = 0;
        for (int i = 1; i < difference.length; i++) {
            runningSum += difference[i];
            difference[i] *= (i / runningSum);
        }
    }

    private int findPeriodIndex() {
        // Takes the first lag under the threshold, then walks on while the values keep falling, to
        // land on that dip's minimum.
        int tau = 2;
        while (tau < difference.length) {
            if (difference[tau] < threshold) {
                while (tau + 1 < difference.length && difference[tau + 1] < difference[tau]) {
                    tau++;
                }
                result.setProbability(1f - difference[tau]);
                break;
            }
            tau++;
        }
        // Rejects a search that ran off the end, or a probability above 1 from a negative value,
        // and marks the result unpitched.
        if (tau == difference.length || difference[tau] >= threshold || result.getProbability() > 1f) {
            tau = -1;
            result.setProbability(0f);
            result.setPitched(false);
        } else {
            result.setPitched(true);
        }

        return tau;
    }
}
