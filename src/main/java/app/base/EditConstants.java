/*
 * Holds app-wide media defaults (sample rate, channels, frame rate, buffer size, volumes), integer
 * state codes and storage paths. The audio, volume and state fields are plain mutable statics.
 * Every path constant is built once, when the class first loads, from the public DCIM directory
 * and the app's external files and cache directories.
 */
package app.base;

import android.media.AudioFormat;
import android.os.Environment;

import com.zallenia.reee.application.MyApplication;

import java.io.File;

public class EditConstants {

    public static int sampleRate = 44100;
    public static int channelCount = 2;

    /**
     * Stereo input, in step with channelCount of 2; changing one without the other leaves them
     * disagreeing.
     */
    public static int channelConfig = AudioFormat.CHANNEL_IN_STEREO;

    public static boolean enabled = false;

    public static int frameRate = 25;

    /**
     * Assigned 4096 by the static block below, which runs after the field initializers above it in
     * declaration order.
     */
    public static int bufferSize;
    public static  float volumeLow = 0.25f;
    public static  float volumeHigh = 0.3f;
    static {
        EditConstants.bufferSize = 4096;
    }

    /**
     * Public DCIM directory plus a named subfolder; the value ends with a separator so a file name
     * can be appended directly.
     */
    public static final String dcimRecordDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + File.separatorChar + "球记" + File.separatorChar;

    /**
     * Evaluated at class load, so MyApplication.getAppContext() must already return a context; if
     * getExternalFilesDir or getExternalCacheDir returns null, class initialization throws.
     */
    public static final String externalFilesDir = MyApplication.getAppContext().getExternalFilesDir("").getAbsolutePath();

    public static final String externalCacheDir = MyApplication.getAppContext().getExternalCacheDir().getAbsolutePath();

    /**
     * Paths ending in a slash take a file name directly, while tsCacheDir, tempDir, filterDir and
     * reverseDir need a separator added first.
     */
    public static final String moreAngleDir = externalFilesDir + File.separator + "VideoEditGetMoreAngle/";
    public static final String tailerFile = externalFilesDir + File.separator + "tailer.mp4";
    public static final String rootDir = externalFilesDir + File.separator;

    public static final String musicDir = externalFilesDir + File.separator + "music/";
    public static final String projectDir = externalFilesDir + File.separator + "project/";
    public static final String exportFrameDir = externalCacheDir + "/frames/img/export/";
    public static final String tsCacheDir = externalCacheDir + File.separator + "tsCache";
    public static final String tempGetDir = externalFilesDir + "/temp/get/";
    public static final String tempDir = externalFilesDir + "/temp";
    public static final String specialDir = tempDir + "/.special/";
    public static final String extractAudioDir = externalFilesDir + "/cts/ExtractAudio/";

    public static final String filterDir = tempDir + "/.filter";

    public static final String reverseDir = tempDir + "/reverse";

    public static final String ctsImageDir = externalFilesDir + "/.cts/img/";
    public static final String ctsVideoDir = externalFilesDir + "/.cts/video/";
    public static final String ctsTranscodeDir = externalFilesDir + "/.cts/GetTranscode/";

    /**
     * State codes are plain ints compared by value; none is final, so any caller can reassign
     * them.
     */
    public static int stateIdle = 0;
    public static int stateRunning = 1;
    public static int statePaused = 2;

    public static int stateDone = statePaused;

    public static int stateError = 4;
}
