/*
 * Serves as the worker's processBitmap. An http or https string is downloaded to a file and then
 * decoded with a sample size fitted to imageSize; any other string is decoded as a local path.
 * addImageCache sets the options and creates the disk folder. Without options, or with the disk
 * cache off, each download goes to a fresh temp file. Any failure yields null.
 */
package lib.image.cache.fetcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.android.displayingbitmaps.util.ImageWorker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Loads images (a file path or an http(s) url) scaled down to about imageSize pixels; with a disk
 * cache, downloaded files are kept there.
 */
public class ImageLoader2 extends ImageWorker {

    public final int imageSize;
    public ImageLoader.Options options;

    public ImageLoader2(Context context, int imageSize) {
        super(context);
        this.imageSize = imageSize;
    }

    public void addImageCache(ImageLoader.Options options) {
        this.options = options;
        if (options.diskCacheEnabled && !options.diskCacheDir.exists()) {
            options.diskCacheDir.mkdirs();
        }
    }

    @Override
    protected Bitmap processBitmap(Object data) {
        // String.valueOf turns null data into the path "null", which gives a null result here
        // instead of an exception.
        String path = String.valueOf(data);
        try {
            if (path.startsWith("http://") || path.startsWith("https://")) {
                File file = download(path);
                return file == null ? null : decode(file.getAbsolutePath());
            }
            return decode(path);
        } catch (Exception e) {
            return null;
        }
    }

    public File download(String url) throws Exception {
        File dir = options != null && options.diskCacheEnabled ? options.diskCacheDir : null;
        // The cache file is named after the url's hashCode, so the same url finds its earlier
        // download.
        File file = dir != null ? new File(dir, String.valueOf(url.hashCode()))
                : File.createTempFile("img", null);
        // Only files in the cache folder are reused. A temp file is always newly made and empty,
        // so it is always filled again.
        if (dir != null && file.exists()) {
            return file;
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } catch (Exception e) {
            // Deletes the partial file so that a later call does not mistake it for a finished
            // download, then rethrows so processBitmap returns null.
            file.delete();
            throw e;
        } finally {
            conn.disconnect();
        }
        return file;
    }

    /**
     * Decodes with the largest power-of-two sample size that keeps both sides at least imageSize.
     */
    public Bitmap decode(String path) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opts);
        int sample = 1;
        // For example, for a 4000x3000 image with imageSize 500: sample 2 passes (2000, 1500),
        // sample 4 passes (1000, 750), and sample 8 fails because 375 < 500. The image is
        // therefore decoded at sample 4, about 1000x750.
        while (opts.outWidth / (sample * 2) >= imageSize && opts.outHeight / (sample * 2) >= imageSize) {
            sample *= 2;
        }
        opts.inJustDecodeBounds = false;
        opts.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, opts);
    }
}
