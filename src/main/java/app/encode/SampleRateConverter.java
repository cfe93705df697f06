package app.encode;

/**
 * Converts a block of PCM samples from one sample rate to another.
 */
public interface SampleRateConverter {
    short[] resample(short[] input);
}
