/*
 * Reports the export sample rate and channel count from EditConstants. It converts interleaved
 * 16-bit PCM to the export rate by linear interpolation between neighbouring frames.
 */
package app.media.encode;

import app.base.EditConstants;

/**
 * Brings decoded PCM to the export audio format (EditConstants.sampleRate, EditConstants.channelCount,
 * 16 bit interleaved) before it is mixed and encoded.
 */
public class ExportAudioResampler {

    public int getSampleRate() {
        return EditConstants.sampleRate;
    }

    public int getChannelCount() {
        return EditConstants.channelCount;
    }

    /**
     * Converts interleaved samples from inSampleRate to the export rate by linear interpolation,
     * each channel on its own. A clip with a speed keyframe arrives with a scaled rate, e.g. 88200
     * at double speed, which halves its length. The same rate returns the data unchanged.
     */
    public short[] resampleAudio(short[] data, int inSampleRate, int channelCount) {
        // Null data, non-positive rates or channels, or a rate already equal to the export rate
        // return the same array untouched.
        if (data == null || inSampleRate <= 0 || channelCount <= 0 || inSampleRate == getSampleRate()) {
            return data;
        }
        int inFrames = data.length / channelCount;
        if (inFrames == 0) {
            return data;
        }
        // step is input frames per output frame. If the export rate were 44100, an input of 88200
        // gives step 2.0, so 1000 frames become 500 and output frame i reads input frame 2i.
        double step = (double) inSampleRate / getSampleRate();
        int outFrames = (int) (inFrames / step);
        short[] out = new short[outFrames * channelCount];
        for (int i = 0; i < outFrames; i++) {
            double p = i * step;
            int index = (int) p;
            // next is clamped to the last frame, so the final output frames never index past the
            // data.
            int next = Math.min(index + 1, inFrames - 1);
            double frac = p - index;
            for (int c = 0; c < channelCount; c++) {
                short a = data[index * channelCount + c];
                short b = data[next * channelCount + c];
                // For example, with step 0.5, output frame 1 has p 0.5 and lies midway between
                // input frames 0 and 1. The blend stays between a and b, so the short cast cannot
                // overflow.
                out[i * channelCount + c] = (short) Math.round(a + (b - a) * frac);
            }
        }
        return out;
    }
}
