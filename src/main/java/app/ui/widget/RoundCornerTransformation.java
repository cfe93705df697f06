/*
 * Picasso calls transform on each loaded bitmap and uses key to tell cached results apart, so any
 * two instances with the same radius share cache entries.
 */
package app.ui.widget;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that rounds the image's corners by radius pixels.
 */
public class RoundCornerTransformation implements Transformation {

    public final int radius;

    public RoundCornerTransformation(int radius) {
        this.radius = radius;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // A new ARGB_8888 bitmap of the same size gives the cut-away corners an alpha channel to
        // stay transparent in.
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The shader paints the source's pixels inside the rounded rectangle. CLAMP never comes
        // into play, because the rectangle matches the source size exactly.
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // radius is used for both x and y, so the corners are circular arcs.
        new Canvas(output).drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        // Picasso expects the source to be recycled when a new bitmap is returned.
        source.recycle();
        return output;
    }

    @Override
    public String key() {
        return "round_corner_" + radius;
    }
}
