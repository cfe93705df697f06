/*
 * Shrinks the source, then blurs the shrunken copy in place through an int pixel array. The result
 * is wrapped in a holder whose getBlurred hands it out as a blocking observable.
 */
package shared.client.core.tools.blur;

import android.content.Context;
import android.graphics.Bitmap;

import rx.Observable;
import rx.observables.BlockingObservable;

/**
 * Blurs a bitmap: it is scaled down by scale, then box-blurred with the given radius (three
 * passes, close to a gaussian blur). The result is the small blurred bitmap.
 */
public class BlurHelper {
    public final Bitmap blurred;

    private BlurHelper(Bitmap blurred) {
        this.blurred = blurred;
    }

    public static BlurHelper blur(Context context, Bitmap source, int radius, float scale) {
        // Each side is at least one pixel: a 300-px-wide source at scale 0.001 gives 0.3, which
        // rounds to 0 and becomes 1.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        // The copy is a mutable ARGB_8888 bitmap, which setPixels needs and which fixes the packed
        // layout that boxBlur unpacks.
        Bitmap bitmap = Bitmap.createScaledBitmap(source, width, height, true).copy(Bitmap.Config.ARGB_8888, true);
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        // The radius shrinks with the image: radius 20 at scale 0.25 gives r 5, an 11-pixel
        // window. It is never below 1.
        int r = Math.max(1, Math.round(radius * scale));
        for (int pass = 0; pass < 3; pass++) {
            boxBlur(pixels, width, height, r, true);
            boxBlur(pixels, width, height, r, false);
        }
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return new BlurHelper(bitmap);
    }

    public BlockingObservable<Bitmap> getBlurred() {
        return Observable.just(blurred).toBlocking();
    }

    /**
     * Averages each channel over 2r+1 pixels along rows (horizontal) or columns.
     */
    private static void boxBlur(int[] pixels, int width, int height, int r, boolean horizontal) {
        int lines = horizontal ? height : width;
        int length = horizontal ? width : height;
        int[] line = new int[length];
        for (int l = 0; l < lines; l++) {
            for (int i = 0; i < length; i++) {
                // The row or column is copied first, so the writes below never feed later averages
                // in the same line.
                line[i] = pixels[horizontal ? l * width + i : i * width + l];
            }
            for (int i = 0; i < length; i++) {
                int a = 0, red = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - r); k <= Math.min(length - 1, i + r); k++) {
                    int c = line[k];
                    // The unsigned shift keeps alpha in 0 to 255 even though it sits in the sign
                    // bit.
                    a += c >>> 24;
                    red += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    n++;
                }
                // Near the ends the window is cut off and n counts only the pixels inside it: with
                // r 5 at i 0, the average is over 6 pixels. Integer division truncates each
                // channel.
                pixels[horizontal ? l * width + i : i * width + l] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
            }
        }
    }
}
