/*
 * A FrameLayout holding one GLSurfaceView, which the constructor hands to a new GPUImage, so the
 * GL setup and renderer are fixed before the view is attached. Sizing works at two levels. The
 * outer onMeasure fits a width-to-height ratio inside the parent's sizes. When forcedSize is set,
 * the inner surface view ignores the specs it receives and takes that exact size. setRatio stores
 * the ratio, asks for a new layout and triggers a redraw.
 */
package cn.jaltetra.ae.gpuimage;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImageView extends FrameLayout {
    public GPUImage gpuImage;
    public GPUImageFilter filter;
    public float ratio = 0.0f;
    public ForcedSize forcedSize = null;
    public GLSurfaceView mGLSurfaceView;

    private class ScalingGLSurfaceView extends GLSurfaceView {
        public ScalingGLSurfaceView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // A forced size overrides the parent's specs.
            if (GPUImageView.this.forcedSize != null) {
                super.onMeasure(MeasureSpec.makeMeasureSpec(GPUImageView.this.forcedSize.width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(GPUImageView.this.forcedSize.height, MeasureSpec.EXACTLY));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }

    /**
     * Read by the surface view on each measure, so changes to these fields take effect at the next
     * layout pass.
     */
    public static class ForcedSize {
        public int height;
        public int width;
    }

    public GPUImageView(Context context) {
        super(context);
        initView(context, null);
    }

    public GPUImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public final void initView(Context context, AttributeSet attrs) {
        this.mGLSurfaceView = new ScalingGLSurfaceView(context, attrs);
        addView(this.mGLSurfaceView);
        // GPUImage throws IllegalStateException without OpenGL ES 2.0, so both constructors of
        // this view fail the same way.
        this.gpuImage = new GPUImage(getContext());
        this.gpuImage.setGLSurfaceView(this.mGLSurfaceView);
    }

    public GPUImageFilter getFilter() {
        return this.filter;
    }

    public GPUImage getGPUImage() {
        return this.gpuImage;
    }

    public GLSurfaceView getmGLSurfaceView() {
        return this.mGLSurfaceView;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A ratio of 0 means no constraint, and the parent's specs pass through unchanged.
        if (this.ratio != 0.0f) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = MeasureSpec.getSize(heightMeasureSpec);
            float f = this.ratio;
            int newWidth = width;
            int newHeight = height;
            // Keeps the largest box of the given ratio that fits: with ratio 2, 1000x1000 gives
            // height 500, but 1000x400 gives width round(400*2)=800.
            if (((float) width) / f < ((float) height)) {
                newHeight = Math.round(((float) width) / f);
            } else {
                newWidth = Math.round(((float) height) * f);
            }
            super.onMeasure(MeasureSpec.makeMeasureSpec(newWidth, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(newHeight, MeasureSpec.EXACTLY));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setBackgroundColor(float red, float green, float blue) {
        this.gpuImage.setBackgroundColor(red, green, blue);
    }

    /**
     * Passing 0 turns the ratio fit off again at the next measure.
     */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        this.mGLSurfaceView.requestLayout();
        this.gpuImage.refresh();
    }
}
