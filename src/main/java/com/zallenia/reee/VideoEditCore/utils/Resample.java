/*
 * Wraps a native audio decoder. prepareDecodeForAudio opens a file at a start time and returns a
 * handle. startDecodeForAudio and pauseDecodeForAudio drive the decode, getAudioData polls for
 * finished packets, and releaseAudioDecode frees it. The native side also calls back onPrepared,
 * onError, onFinish and onDecodedSamples; each is forwarded to its listener when one is set and
 * dropped otherwise.
 */
package com.zallenia.reee.VideoEditCore.utils;

import com.zallenia.reee.VideoEditCore.EditCore.AudioDataPacket;

/**
 * FFmpeg audio decoder that hands out PCM resampled to the rate given at construction. The
 * decoding runs in the native "aftereffect" library; each decode is addressed by the handle
 * prepareDecodeForAudio returns.
 */
public class Resample {

    static {
        // Runs once, when the class is first initialised, before any native method can be called.
        System.loadLibrary("aftereffect");
    }

    public interface OnDecodeAudioListener {
        void onDecodedBytes(byte[] audioBuffer, long presentTime, long duration);

        void onDecodedSamples(short[] audioBuffer, long presentTime, long duration);

        void onProgress(int progress);
    }

    public interface OnFFmpegDecodeListener {
        void onPrepared();

        void onError(int error);

        void onFinish();
    }

    /**
     * Output rate passed to every prepare, so one instance resamples all of its decodes to the
     * same rate.
     */
    public final int sampleRate;
    public OnDecodeAudioListener onDecodeAudioListener;
    public OnFFmpegDecodeListener onFFmpegDecodeListener;

    public Resample(int sampleRate) {
        this.sampleRate = sampleRate;
    }

    public void setOnDecodeAudioListener(OnDecodeAudioListener listener) {
        this.onDecodeAudioListener = listener;
    }

    public void setOnFFmpegDecodeListener(OnFFmpegDecodeListener listener) {
        this.onFFmpegDecodeListener = listener;
    }

    /** Opens path and seeks to startUs; returns the handle of the decode. */
    public long prepareDecodeForAudio(String path, long startUs) {
        // The handle is the only link to the native decode: each later call must pass it back, and
        // releaseAudioDecode frees it.
        return nativePrepare(path, startUs, sampleRate);
    }

    public void startDecodeForAudio(long handle) {
        nativeStart(handle);
    }

    public void pauseDecodeForAudio(long handle) {
        nativePause(handle);
    }

    /** The next decoded packet, or null when none is ready yet. */
    public AudioDataPacket getAudioData(long handle) {
        return nativeGetAudioData(handle);
    }

    public void releaseAudioDecode(long handle) {
        nativeRelease(handle);
    }

    /** Averages each interleaved stereo pair into one mono sample. */
    public static short[] steroToMone(short[] stereo) {
        // The sum is done in int before the cast, so 32767 + 32767 does not overflow. E.g. [100,
        // 300, -50, 50] becomes [200, 0], and an odd length drops the last sample.
        short[] mono = new short[stereo.length / 2];
        for (int i = 0; i < mono.length; i++) {
            mono[i] = (short) ((stereo[2 * i] + stereo[2 * i + 1]) / 2);
        }
        return mono;
    }

    // Called from the native side.
    public void onPrepared() {
        // Listeners may be unset; a callback that arrives without one is ignored.
        if (onFFmpegDecodeListener != null) onFFmpegDecodeListener.onPrepared();
    }

    public void onError(int error) {
        if (onFFmpegDecodeListener != null) onFFmpegDecodeListener.onError(error);
    }

    public void onFinish() {
        if (onFFmpegDecodeListener != null) onFFmpegDecodeListener.onFinish();
    }

    public void onDecodedSamples(short[] samples, long presentTime, long duration) {
        if (onDecodeAudioListener != null) onDecodeAudioListener.onDecodedSamples(samples, presentTime, duration);
    }

    public native long nativePrepare(String path, long startUs, int sampleRate);

    public native void nativeStart(long handle);

    public native void nativePause(long handle);

    public native AudioDataPacket nativeGetAudioData(long handle);

    public native void nativeRelease(long handle);
}
