/*
 * Draws a shimmer effect. A ValueAnimator repeating from 0 to 1 writes fraction and invalidates
 * the drawable. draw then fills the bounds and paints a gradient band, sliding it by fraction
 * through the shader's local matrix. onBoundsChange must run before draw, because draw reads the
 * shader that onBoundsChange creates. start does nothing while the animator is already started,
 * and stop cancels it and resets fraction to 0.
 */
package highlight.overlay.core;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.view.animation.Interpolator;

/**
 * Loading placeholder: fills its bounds with the base colour and sweeps a band of the highlight
 * colour across it, left to right, once per duration, until stopped.
 */
public class SweepHighlightDrawable extends Drawable implements Animatable {

    public final int baseColor;
    public final int highlightColor;
    /**
     * Tilt of the band in degrees, 0 for an upright band.
     */
    public final float angle;
    public final Paint basePaint = new Paint();
    public final Paint bandPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Matrix matrix = new Matrix();
    public final ValueAnimator animator;
    public float fraction;

    public SweepHighlightDrawable(int baseColor, int highlightColor, float angle, long duration, Interpolator interpolator) {
        this.baseColor = baseColor;
        this.highlightColor = highlightColor;
        this.angle = angle;
        basePaint.setColor(baseColor);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(interpolator);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            // Runs on each animation frame. invalidateSelf asks the host to call draw again with
            // the new fraction.
            fraction = (float) animation.getAnimatedValue();
            invalidateSelf();
        });
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The band is half the width: base, highlight in the middle, base again.
        float bandWidth = Math.max(1, bounds.width() / 2f);
        bandPaint.setShader(new LinearGradient(0, 0, bandWidth, 0,
                new int[]{baseColor, highlightColor, baseColor}, null, Shader.TileMode.CLAMP));
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        if (bounds.isEmpty()) {
            return;
        }
        canvas.drawRect(bounds, basePaint);
        float bandWidth = bounds.width() / 2f;
        // Runs from fully left of the bounds to fully right of them.
        float left = bounds.left - bandWidth + (bounds.width() + bandWidth) * fraction;
        matrix.reset();
        // Rotates around the band's centre before translating it, so the tilt turns the band in
        // place instead of shifting it.
        matrix.setRotate(angle, bandWidth / 2, bounds.height() / 2f);
        matrix.postTranslate(left, bounds.top);
        bandPaint.getShader().setLocalMatrix(matrix);
        // save and restore keep the clip from affecting whatever is drawn on the canvas
        // afterwards.
        canvas.save();
        canvas.clipRect(bounds);
        canvas.drawRect(bounds, bandPaint);
        canvas.restore();
    }

    @Override
    public void start() {
        if (!animator.isStarted()) {
            animator.start();
        }
    }

    @Override
    public void stop() {
        animator.cancel();
        // Resets fraction so the next start begins at the left edge. No invalidate is called, so
        // the last frame stays until the next draw.
        fraction = 0;
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void setAlpha(int alpha) {
        basePaint.setAlpha(alpha);
        bandPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        basePaint.setColorFilter(colorFilter);
        bandPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because setAlpha can make both paints see-through.
        return PixelFormat.TRANSLUCENT;
    }
}
