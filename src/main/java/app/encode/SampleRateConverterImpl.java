package app.encode;

/**
 * Mono sample-rate converter by linear interpolation. The position between blocks is kept, so
 * consecutive blocks join without a gap.
 */
public class SampleRateConverterImpl implements SampleRateConverter {

    public final int inSampleRate;
    public final int outSampleRate;
    public final int quality;
    /** Position of the next output sample, in input samples from the start of the next block. */
    public double position = 0;
    /** The last sample of the previous block, at position -1. */
    public short lastSample = 0;

    public SampleRateConverterImpl(int inSampleRate, int outSampleRate, int quality) {
        this.inSampleRate = inSampleRate;
        this.outSampleRate = outSampleRate;
        this.quality = quality;
    }

    @Override
    public short[] resample(short[] input) {
        if (inSampleRate == outSampleRate || input.length == 0) {
            return input;
        }
        double step = (double) inSampleRate / outSampleRate;
        int count = (int) Math.ceil((input.length - 1 - position) / step);
        if (count < 0) {
            count = 0;
        }
        short[] output = new short[count];
        double p = position;
        for (int i = 0; i < count; i++, p += step) {
            int index = (int) Math.floor(p);
            double frac = p - index;
            short a = index < 0 ? lastSample : input[index];
            short b = input[Math.min(index + 1, input.length - 1)];
            output[i] = (short) Math.round(a + (b - a) * frac);
        }
        position = p - input.length;
        lastSample = input[input.length - 1];
        return output;
    }

    @Override
    public String toString() {
        return "SampleRateConverterImpl{" + inSampleRate + "->" + outSampleRate + "}";
    }
}
