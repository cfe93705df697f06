/*
 * Gives the editing engine one shared holder of an application context, and opens media, fonts and
 * images from either the app's assets or the file system. A path starting with ASSET_PREFIX is
 * looked up in the assets with the prefix cut off, and any other path is used as a file path. The
 * instance is made lazily by either getInstance and kept in a static field.
 */
package app.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.media.MediaExtractor;

import com.zallenia.reee.application.MyApplication;

import java.io.IOException;
import java.io.InputStream;

/**
 * Access to the application for the editing engine: its context, and files that may live in the
 * assets (paths starting with "assert://") or on disk.
 */
public class EffectSdk {

    public static final String ASSET_PREFIX = "assert://";

    public static EffectSdk instance;

    public final Context context;

    public EffectSdk(Context context) {
        this.context = context;
    }

    public static synchronized EffectSdk getInstance() {
        if (instance == null) {
            instance = new EffectSdk(MyApplication.getAppContext());
        }
        return instance;
    }

    /** The shared instance, made with context when there is none yet. */
    public static synchronized EffectSdk getInstance(Context context) {
        if (instance == null) {
            // The application context is stored instead of the one passed in, so the shared
            // instance does not hold on to an activity or other short-lived context.
            instance = new EffectSdk(context.getApplicationContext());
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setDataSource(MediaExtractor extractor, String path) throws IOException {
        if (path.startsWith(ASSET_PREFIX)) {
            // An asset is opened as a descriptor plus offset and length because it can sit inside
            // a larger file; the descriptor is closed when the block ends, after setDataSource has
            // returned.
            try (AssetFileDescriptor fd = context.getAssets().openFd(path.substring(ASSET_PREFIX.length()))) {
                extractor.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            }
        } else {
            extractor.setDataSource(path);
        }
    }

    /** The typeface of a font file in the assets or on disk; the default one when there is none. */
    public Typeface getTypeface(String font) {
        if (font == null || font.length() == 0) {
            return Typeface.DEFAULT;
        }
        try {
            if (font.startsWith(ASSET_PREFIX)) {
                return Typeface.createFromAsset(context.getAssets(), font.substring(ASSET_PREFIX.length()));
            }
            return Typeface.createFromFile(font);
        } catch (RuntimeException e) {
            return Typeface.DEFAULT;
        }
    }

    /** The decoded image, or null when it cannot be read. */
    public Bitmap loadBitmap(String path) {
        if (path.startsWith(ASSET_PREFIX)) {
            try (InputStream is = context.getAssets().open(path.substring(ASSET_PREFIX.length()))) {
                return BitmapFactory.decodeStream(is);
            } catch (IOException e) {
                return null;
            }
        }
        // decodeFile returns null when the file is missing or is not an image, matching the asset
        // branch.
        return BitmapFactory.decodeFile(path);
    }
}
