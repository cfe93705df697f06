/*
 * Picks a lookup table by preset name from the assets and hands it to the GPUImage lookup filter.
 * loadAsset returns null on any failure, so a missing or undecodable preset falls back to
 * lut/0.png.
 */
package image.filter.gpu.effect.preset;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

/**
 * A named colour preset: the lookup table lut/&lt;name&gt;.png from the assets, as LutFilter loads it
 * for the player; an unknown name falls back to the built-in lut/0.png.
 */
public class PresetFilter extends GPUImageLookupFilter {

    public void loadPreset(Context context, String name) {
        Bitmap lut = loadAsset(context, "lut/" + name + ".png");
        if (lut == null) {
            lut = loadAsset(context, "lut/0.png");
        }
        // If lut/0.png also cannot be loaded, null is passed on to setBitmap.
        setBitmap(lut);
    }

    public static Bitmap loadAsset(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
