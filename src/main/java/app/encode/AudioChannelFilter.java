package app.encode;

/**
 * A step that turns one block of PCM samples into another.
 */
public abstract class AudioChannelFilter {

    public int sampleRate;
    public int channelCount;
    public int bitsPerSample;

    public abstract short[] process(short[] samples);

    /** Averages each interleaved stereo pair into one mono sample. */
    public short[] steroToMone(short[] stereo) {
        short[] mono = new short[stereo.length / 2];
        for (int i = 0; i < mono.length; i++) {
            mono[i] = (short) ((stereo[2 * i] + stereo[2 * i + 1]) / 2);
        }
        return mono;
    }
}
