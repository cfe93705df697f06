/*
 * Copies a named file from the app's assets to a storage path. Missing parent folders are created
 * first, and an existing file is overwritten. Read and write failures propagate as IOException,
 * and both streams are closed either way.
 */
package app.media.video;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies files shipped in the app's assets to storage.
 */
public class AssetUtil {

    public static void copyAsset(Context context, String assetName, String destPath) throws IOException {
        File dest = new File(destPath);
        if (dest.getParentFile() != null) dest.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetName); OutputStream out = new FileOutputStream(dest)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
