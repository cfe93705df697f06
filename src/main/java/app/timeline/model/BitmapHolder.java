/*
 * Wraps a single Android Bitmap reference, which callers can only read through the getter.
 */
package app.timeline.model;

import android.graphics.Bitmap;

public class BitmapHolder {
    private Bitmap bitmap;


    public Bitmap getBitmap() {
        return bitmap;
    }
}
