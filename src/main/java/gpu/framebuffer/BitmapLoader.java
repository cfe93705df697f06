/*
 * Decodes an image file from the app's assets into a Bitmap through one process-wide loader.
 * getInstance creates the loader on its first call, and loadBitmap reads through the context that
 * was stored then.
 */
package gpu.framebuffer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes pictures from the app's assets, such as the lookup tables under lut/.
 */
public class BitmapLoader {

    public static BitmapLoader instance;
    public final Context context;

    public BitmapLoader(Context context) {
        this.context = context;
    }

    public static synchronized BitmapLoader getInstance(Context context) {
        if (instance == null) {
            // Stores the application context rather than the context passed in. Once the instance
            // exists, the context given to later calls is ignored.
            instance = new BitmapLoader(context.getApplicationContext());
        }
        return instance;
    }

    /** The picture at path in the assets; null when it is missing or cannot be decoded. */
    public Bitmap loadBitmap(String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }
}
