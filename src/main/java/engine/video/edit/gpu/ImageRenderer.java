/*
 * Wraps GPUImageRenderer with a fixed filter and a scale type chosen by ordinal, which must lie
 * within GPUImage.ScaleType.values() or the constructor throws. refresh passes the current
 * rotation and flips back unchanged, so the renderer works out its scaling again.
 */
package engine.video.edit.gpu;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

/**
 * Renders a picture through a filter on a GLSurfaceView, scaled by the given scale type (the
 * ordinal of GPUImage.ScaleType: 0 fits inside, 1 crops to fill).
 */
public class ImageRenderer extends GPUImageRenderer {

    public ImageRenderer(GPUImageFilter filter, int scaleType) {
        super(filter);
        setScaleType(GPUImage.ScaleType.values()[scaleType]);
    }

    /** Fits the picture to the surface again, e.g. after the view's ratio changed. */
    public void refresh() {
        setRotation(getRotation(), isFlippedHorizontally(), isFlippedVertically());
    }
}
