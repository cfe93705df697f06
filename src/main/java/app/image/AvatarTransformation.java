/*
 * Glide bitmap transformation. It centre-crops to the requested size, then draws the crop through
 * a shader onto a pooled ARGB bitmap as a rounded rectangle. Corners flagged by setExceptCorner
 * are then drawn back square. key combines the class id, the radius and the four flags. equals,
 * hashCode and the disk-cache key all derive from key, so Glide treats two instances as one cached
 * result only when all five match.
 */
package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Glide transformation for covers and avatars: the image is centre-cropped to the target size and
 * its corners are rounded by the given radius in pixels (a radius of half the size gives a round
 * avatar). setExceptCorner leaves chosen corners square.
 */
public class AvatarTransformation extends BitmapTransformation {

    public static final String ID = "app.image.AvatarTransformation";
    public final int radiusPx;
    public boolean exceptLeftTop, exceptRightTop, exceptLeftBottom, exceptRightBottom;

    public AvatarTransformation(Context context, int radiusPx) {
        this.radiusPx = radiusPx;
    }

    /**
     * true keeps that corner square.
     */
    public void setExceptCorner(boolean leftTop, boolean rightTop, boolean leftBottom, boolean rightBottom) {
        exceptLeftTop = leftTop;
        exceptRightTop = rightTop;
        exceptLeftBottom = leftBottom;
        exceptRightBottom = rightBottom;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap source = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        // Alpha is needed so the clipped corners outside the rounded shape stay transparent.
        result.setHasAlpha(true);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The radius is capped at half the shorter side. For example, a 200x100 crop with radiusPx
        // 80 uses 50, which makes the short sides fully round.
        float radius = Math.min(radiusPx, Math.min(width, height) / 2f);
        canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
        // A kept corner is painted over with the plain square of the image.
        if (exceptLeftTop) canvas.drawRect(0, 0, radius, radius, paint);
        if (exceptRightTop) canvas.drawRect(width - radius, 0, width, radius, paint);
        if (exceptLeftBottom) canvas.drawRect(0, height - radius, radius, height, paint);
        if (exceptRightBottom) canvas.drawRect(width - radius, height - radius, width, height, paint);
        return result;
    }

    public final String key() {
        // For example, radius 12 with only the top-left corner kept gives the class id followed by
        // "12truefalsefalsefalse".
        return ID + radiusPx + exceptLeftTop + exceptRightTop + exceptLeftBottom + exceptRightBottom;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AvatarTransformation && ((AvatarTransformation) o).key().equals(key());
    }

    @Override
    public int hashCode() {
        return key().hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The same key string, as UTF-8 bytes, separates disk-cache entries by radius and corner
        // flags.
        messageDigest.update(key().getBytes(Charset.forName("UTF-8")));
    }
}
