/*
 * Uses Glide to load local files into image views, with memory and disk caching switched together,
 * and writes bitmaps to disk as JPEG files.
 */
package app.media.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zallenia.reee.R;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Loads local pictures and video frames into image views, and saves bitmaps as JPEG.
 */
public class ImageUtils {

    public static void loadImage(String path, ImageView imageView, boolean centerCrop, boolean skipMemoryCache) {
        // The path is wrapped in a File, so it must be a local file path, not a URI.
        Glide.with(imageView.getContext()).load(new File(path)).apply(options(centerCrop, skipMemoryCache)).into(imageView);
    }

    public static void loadImageWithPlaceholder(String path, ImageView imageView, boolean centerCrop, boolean skipMemoryCache) {
        Glide.with(imageView.getContext()).load(new File(path))
                .apply(options(centerCrop, skipMemoryCache).placeholder(R.drawable.img_video_default))
                .into(imageView);
    }

    public static RequestOptions options(boolean centerCrop, boolean skipMemoryCache) {
        // Skipping the memory cache also turns off the disk cache, so the image is decoded fresh
        // from the file each time; otherwise Glide chooses the disk caching automatically.
        RequestOptions options = new RequestOptions().skipMemoryCache(skipMemoryCache)
                .diskCacheStrategy(skipMemoryCache ? DiskCacheStrategy.NONE : DiskCacheStrategy.AUTOMATIC);
        return centerCrop ? options.centerCrop() : options;
    }

    /** Writes the bitmap to path as JPEG, creating the folder; false when it cannot be written. */
    public static boolean saveBitmap(Context context, String path, Bitmap bitmap) {
        // A null bitmap returns false without touching the file system.
        if (bitmap == null) return false;
        File file = new File(path);
        // The mkdirs result is not checked; if the folder still cannot be made, opening the stream
        // throws and the method returns false.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        // The stream truncates any existing file and is closed by try-with-resources even when
        // compress fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 90 of 100; the result is compress's own success flag.
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
