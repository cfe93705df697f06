package app.export;

public class DebugFlags {
    public static boolean VERBOSE;
    /**
     * These copy VERBOSE once at class load, so later changes to VERBOSE do not reach them.
     */
    public static boolean verbose = DebugFlags.VERBOSE;
    public static boolean muted = false;
    public static boolean debugMode = DebugFlags.VERBOSE;
    public static boolean looping = false;
    public static boolean reversed = false;
    public static float MAX_SPEED = 1.6f;
    public static float MAX_VOLUME = 1.0f;
    public static int SAMPLE_RATE = 44100;
    public static int CHANNEL_COUNT = 1;
    public static int BYTES_PER_SAMPLE = 4;
    public static boolean logEnabled;
}
