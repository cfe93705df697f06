// Stand-in for mp3recorder (LAME): the thread that encodes recorded PCM to an MP3 file; with no native LAME library
// here it opens the output file and encodes nothing.
package com.czt.mp3recorder;

import android.os.HandlerThread;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class DataEncodeThread extends HandlerThread {

    private final FileOutputStream os;

    /**
     * Ignores bufferSize, which sizes the library's MP3 buffer.
     */
    public DataEncodeThread(File file, int bufferSize) throws FileNotFoundException {
        super("DataEncodeThread");
        this.os = new FileOutputStream(file);
    }
}
