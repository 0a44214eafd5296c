package com.zendaren.livepartiture.Live.audio;

import org.jtransforms.fft.FloatFFT_1D;

/**
 * In-place complex FFT of n points on interleaved data (a[2k] real, a[2k+1] imaginary). The work is
 * handed on to JTransforms; the inverse with scale set divides by n, so it undoes the forward.
 */
public class FourierTransform {

    private final FloatFFT_1D fft;

    public FourierTransform(int n) {
        fft = new FloatFFT_1D(n);
    }

    public void complexForward(float[] a) {
        fft.complexForward(a);
    }

    public void complexInverse(float[] a, boolean scale) {
        fft.complexInverse(a, scale);
    }
}
