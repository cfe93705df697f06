// Stand-in for mp3recorder (LAME): the MP3 encoder; there is no native LAME library here, so it only keeps the
// settings it was initialized with.
package com.czt.mp3recorder.util;

public class LameUtil {

    private static int[] sSettings;

    /**
     * Only stored; the library's init configures LAME natively.
     */
    public static void init(int inSamplerate, int inChannel, int outSamplerate, int outBitrate, int quality) {
        sSettings = new int[]{inSamplerate, inChannel, outSamplerate, outBitrate, quality};
    }
}
