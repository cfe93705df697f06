package app.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation for avatars: the image is cropped to a circle of the given size in pixels.
 */
public class AvatarTransformation extends BitmapTransformation {

    public static final String ID = "app.image.AvatarTransformation";
    public final int sizePx;

    public AvatarTransformation(Context context, int sizePx) {
        this.sizePx = sizePx;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int size = sizePx > 0 ? sizePx : Math.min(outWidth, outHeight);
        return TransformationUtils.circleCrop(pool, toTransform, size, size);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AvatarTransformation && ((AvatarTransformation) o).sizePx == sizePx;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() + sizePx;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update((ID + sizePx).getBytes(Charset.forName("UTF-8")));
    }
}
