/*
 * Captures microphone audio on a background thread, appends each buffer to a growing sample array,
 * and estimates pitch and RMS loudness per buffer. The constructor starts an 8 ms timer whose
 * polls push the latest pitch and level to NotesMain on the UI thread, so pitch and rmsLevel are
 * shared across threads. The loop runs while NotesMain reports recording. saveWav later writes the
 * gathered samples out as a WAV file.
 */
package com.zendaren.livepartiture.Live.audio;

import android.content.Context;
import android.media.AudioRecord;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;

import com.zendaren.livepartiture.Live.LiveNotes.NotesMain;
import com.zendaren.livepartiture.Live.MainActivity;

import java.io.DataOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Timer;

public class AudioRecorder extends AsyncTask<Float, Float, Float> {

    /**
     * A default until doInBackground copies the rate from MainActivity; saveWav writes whichever
     * value is current into the header.
     */
    private static int sampleRate = 19800;

    private static int bufferSize = 512;

    private static short[] outputSamples;
    /**
     * Samples gathered so far; it is static, so every instance shares it, and saveWav needs it to
     * be non-null.
     */
    private static short[] accumulated;
    private static short[] scaledSamples;
    private static int minBufferSize;
    private static short[] readBuffer;

    private static long pendingLength;
    /**
     * The latest detected frequency, or 0 when the last buffer was unpitched; the worker thread
     * writes it and the UI-side poll reads it.
     */
    float pitch = 0f;
    Timer timer;
    NotesMain notes;
    long offset;
    double rmsLevel = 0d;
    boolean detected = false;

    /**
     * Polling starts here, before the task runs, but each poll does nothing until notes reports
     * recording.
     */
    public AudioRecorder(NotesMain notesMain , int timerOffset) {
            this.notes = notesMain;
            this.offset = (long) timerOffset;

            startTimer();
    }

    public void log(String msg){
        Log.d("AudioHandler",msg);
    }


    public void stopTimer() {
        Timer timer2 = this.timer;
        if (timer2 != null) {
            timer2.cancel();
            timer2.purge();
            this.timer = null;
        }

    }

    /**
     * Loops on the worker thread until notes.isRecording() turns false, then releases the
     * recorder, stops polling and returns a fixed 180.
     */
    @Override
    protected Float doInBackground(Float... fArr){
        sampleRate = MainActivity.sampleRate;
        bufferSize = MainActivity.bufferSize;
        PitchDetector pitchDetector = new PitchDetector((float) sampleRate, bufferSize);

        minBufferSize = AudioRecord.getMinBufferSize(sampleRate, 16, 2);
        readBuffer = new short[bufferSize];
        scaledSamples = new short[bufferSize];
        AudioRecord audioRecord2 = new AudioRecord(6, sampleRate, 16, 2, minBufferSize * 10);
        audioRecord2.startRecording();
        // The length of the next output array; it starts at one buffer and grows by bufferSize
        // after each appended read.
        int outputPointer = bufferSize/1;
        outputSamples = null;
        Log.d("numbersamples2", "" + pendingLength);

        log(" Number of Sampels : " +pendingLength);

        if(pendingLength == 0){
            accumulated = null;
        }
        boolean flag = false;
        while (notes.isRecording()) {
            double sum = 0d;
            int num = audioRecord2.read(readBuffer, 0, readBuffer.length);

            for (int k = 0; k < num; k++) {
                sum += (readBuffer[k] * readBuffer[k]);// Sum of squares for the RMS level
                // Integer division by 100 zeroes any sample from -99 to 99, so quiet buffers count
                // as silent below.
                scaledSamples[k] = (short) (readBuffer[k] / 100);// Samples scaled down by 100
            }

            if (num > 0) {
                // Example: samples 3 and -4 give a sum of 25 and, with num 2, an RMS of sqrt(12.5)
                // ≈ 3.54; each square fits an int.
                rmsLevel = sum / (double) num;
                rmsLevel = Math.sqrt(rmsLevel);
            }

            outputSamples = new short[outputPointer];

            if(pendingLength != 0L){
                int n = (int)pendingLength;
                outputSamples = Arrays.copyOfRange(accumulated, 0, n);
                outputPointer = outputSamples.length;
                accumulated = null;
                pendingLength = 0;
            }
            // Copy the accumulated samples to the start of the output array
            if(accumulated != null){
                System.arraycopy( accumulated, 0, outputSamples, 0, accumulated.length );
            }

            int lastBufferPosition = outputPointer - bufferSize;
            int outputBufferSize = outputSamples.length;
            short[] detectArray = new short[ bufferSize];

            // Leading silence is not appended until the first non-silent buffer arrives
            if (!flag  && Arrays.equals(scaledSamples,detectArray) ) { //equals 0
                accumulated = outputSamples;
            } else {
                if(!flag){
                    flag = true;
                }

                System.arraycopy(readBuffer, 0, outputSamples, lastBufferPosition, bufferSize);
                // Example with bufferSize 512: the first loud read fills 0..511 and the pointer
                // becomes 1024; the next pass allocates 1024, copies those 512 and writes the new
                // read at 512.
                outputPointer = outputBufferSize + bufferSize;

                accumulated = outputSamples;
            }

            float[] floats = toFloatArray(readBuffer);
            PitchResult detectedPitch = pitchDetector.detectPitch(floats);

            // Reset on each pass, so an unpitched buffer reports 0 rather than the previous pitch.
            pitch = Double.valueOf(0d).floatValue();

            if (detectedPitch.isPitched()) {
                detected = true;

                pitch = detectedPitch.getPitch();

            }

        }

        audioRecord2.stop();
        audioRecord2.release();
        stopTimer();
        pitch = Double.valueOf(180f).floatValue();
        return pitch;
    }



    /**
     * Cancels any earlier timer first, so one recorder runs at most one polling timer; the first
     * poll fires at once and then every 8 ms.
     */
    public void startTimer() {
        stopTimer();
        timer = new Timer();
        timer.scheduleAtFixedRate(new AudioPollTask(this), 0L, (long) 8);
    }


    public Double toDouble(Float f2, NotesMain notesMain) {
        return Double.valueOf(f2.doubleValue());
    }


    /**
     * Writes a 44-byte WAV header and then the samples; open or write failures are only printed,
     * and the stream is closed in finally.
     */
    public void saveWav(Context context, Uri fileUri){
        byte[] array = new byte[accumulated.length * 2];
        ByteBuffer.wrap(array)
                .order(ByteOrder.LITTLE_ENDIAN)
                .asShortBuffer()
                .put(accumulated);
        DataOutputStream output = null;
        try {
            output = new DataOutputStream(context.getContentResolver().openOutputStream(fileUri));

            writeString(output, "RIFF");
            // The size counts the 36 header bytes after this field plus the data; for example,
            // 1024 samples give 2048 + 36 = 2084.
            writeInt(output, 36 + array.length);
            writeString(output, "WAVE");
            writeString(output, "fmt ");
            // In order: fmt size 16, PCM format 1, one channel, sample rate, byte rate of two
            // bytes per sample, block align 2, and 16 bits per sample.
            writeInt(output, 16);
            writeShort(output, (short) 1);
            writeShort(output, (short) 1);
            writeInt(output, sampleRate);
            writeInt(output, sampleRate * 2);
            writeShort(output, (short) 2);
            writeShort(output, (short) 16);
            writeString(output, "data");
            writeInt(output, array.length);
            // Reading the little-endian bytes in ByteBuffer's default big-endian order swaps each
            // sample, and putShort writes it big-endian, so the bytes reach the file in
            // little-endian order.
            short[] shorts = new short[array.length / 2];
            ByteBuffer.wrap(array).asShortBuffer().get(shorts);

            ByteBuffer bb = ByteBuffer.allocate(shorts.length * 2);

            for (short s : shorts) bb.putShort(s);

            output.write(bb.array());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        catch (IOException e) {
            e.printStackTrace();
        }
        finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Writes the low byte first, because write keeps only the low 8 bits; for example, 0x12345678
     * becomes 78 56 34 12.
     */
    private void writeInt(DataOutputStream output, int value) throws IOException {
        output.write(value >> 0);
        output.write(value >> 8);
        output.write(value >> 16);
        output.write(value >> 24);
    }

    private void writeShort(DataOutputStream output, short value) throws IOException {
        output.write(value >> 0);
        output.write(value >> 8);
    }

    private void writeString(DataOutputStream output, String value) throws IOException {
        for (int i = 0; i < value.length(); i++) {
            output.write(value.charAt(i));
        }
    }

    public float[] toFloatArray(short[] arr) {
        float[] ret = new float[arr.length];
        for (int i = 0; i < arr.length; i++) {
            ret[i] = Short.valueOf(arr[i]).floatValue();
        }
        return ret;
    }

}
