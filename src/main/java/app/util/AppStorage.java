/*
 * Gives callers a directory path to write taken photos to, and creates the folder on first use.
 */
package app.util;

import android.os.Environment;

import java.io.File;

/**
 * Where the app keeps the photos it takes: a "reee" folder under the shared Pictures directory.
 */
public class AppStorage {

    /**
     * The folder's path, ending in a separator so a file name can be appended.
     */
    public static String getDirPath() {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "reee");
        // The path is returned whether or not mkdirs succeeds.
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath() + File.separator;
    }
}
