/*
 * Converts the radius from dp to pixels once and lets Glide's TransformationUtils round the
 * corners. equals, hashCode and the disk cache key depend only on ID and radiusPx, so two
 * instances with the same pixel radius count as one transformation for Glide's caches.
 */
package e.u.a.y;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation that rounds the image's corners by radius dp.
 */
public class RoundedCornersTransform extends BitmapTransformation {

    public static final String ID = "e.u.a.y.RoundedCornersTransform";
    public final int radiusPx;

    public RoundedCornersTransform(Context context, int radiusDp) {
        // Rounded to the nearest pixel: 6 dp at density 2.75 is 16.5, plus 0.5 gives 17.
        radiusPx = (int) (radiusDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the result keeps the input bitmap's size.
        return TransformationUtils.roundedCorners(pool, toTransform, radiusPx);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RoundedCornersTransform && ((RoundedCornersTransform) o).radiusPx == radiusPx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + radiusPx;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // Must change whenever radiusPx does, or images cached on disk with another radius would
        // be reused.
        messageDigest.update((ID + radiusPx).getBytes(Charset.forName("UTF-8")));
    }
}
