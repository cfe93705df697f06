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
    // Log switches; all off in release.
    public static boolean DEBUG, DEBUG_AUDIO_TRACK, DEBUG_CHANNEL, DEBUG_COMMON, DEBUG_DETAIL, DEBUG_EDIT, DEBUG_EXPORT,
            DEBUG_PLAYBACK, LOG_CHUNK_LOOKUP, LOG_RELEASE, PRINT_CHANNEL_INFO, SAVE_DEBUG_BITMAP, TRACE, VERBOSE_MIX,
            VERBOSE_TRACK, debugAudio, debugAudioFormat, debugEnabled, debugVideoSync, logFrameInfo, logSyncIndex,
            verboseAudioLog;
    /** Matches CHANNEL_COUNT: one output channel. */
    public static int CHANNEL_CONFIG = android.media.AudioFormat.CHANNEL_OUT_MONO;
    /** Seconds added to the chunk time when the length of a channel or project is reported. */
    public static float DURATION_OFFSET_SEC = 0f;
    public static float EXTRA_DURATION = 0f;
    public static float TAIL_SECONDS = 0f;
    /** Seconds of tail frames (times the frame rate) decoded past a chunk's end. */
    public static int TAIL_FRAME_FACTOR = 1;
    /** Fade lengths in seconds; 0 means no fade. */
    public static float TAILER_FADE_LENGTH = 0f;
    public static float bgmFadeSeconds = 0f;
    /** 0 is linear interpolation. */
    public static int resampleQuality = 0;
}
