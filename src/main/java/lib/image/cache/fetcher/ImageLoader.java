/*
 * Holds per-cache settings. The disk folder path is computed at construction, but the folder is
 * not created here.
 */
package lib.image.cache.fetcher;

import android.content.Context;

import java.io.File;

/**
 * Settings of an image cache: memory size (KB) and an optional disk cache in the app's cache
 * folder under uniqueName.
 */
public class ImageLoader {

    public static class Options {
        /**
         * 5 * 1024 is 5120 KB, which is 5 MB.
         */
        public int memCacheSize = 5 * 1024;
        public boolean diskCacheEnabled = true;
        public final File diskCacheDir;

        public Options(Context context, String uniqueName) {
            diskCacheDir = new File(context.getCacheDir(), uniqueName);
        }
    }
}
