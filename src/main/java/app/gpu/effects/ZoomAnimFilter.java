/*
 * Applies a time-based zoom to camera frames by setting the inherited transform matrix right
 * before each draw. The scale rises from 0.93 at startTime toward 1.0 over duration seconds, and
 * after that the identity matrix is held.
 */
package app.gpu.effects;

import android.renderscript.Matrix4f;

import java.nio.FloatBuffer;

import app.gpu.filter.CameraFilter;

public class ZoomAnimFilter extends CameraFilter {
    public float startTime = 0.0f;
    public float duration = 3.0f; //seconds
    /**
     * Built once so the hold state reuses it instead of creating a matrix every frame.
     */
    public Matrix4f identityMatrix;
    /** When off, the identity transform is held and no zoom is drawn. */
    public boolean animationEnabled = true;


    public ZoomAnimFilter() {
        identityMatrix = new Matrix4f();
        identityMatrix.loadIdentity();
    }

    public final void updateMatrix() {
        // A time before startTime also passes this check and gives a zoom below 0.93.
        if (animationEnabled && currentTime.getSecond() - startTime < duration) {
            Matrix4f zoomMatrix = new Matrix4f();
            zoomMatrix.loadIdentity();
            // zoom grows from 0.93 by this much per second
            float step = 0.023333332f;
            float currentSeconds =  currentTime.getSecond();
            // With the defaults, 2 s in gives 0.93 + 2*0.02333 ≈ 0.977, and 3 s reaches 1.0, the
            // end of duration.
            float zoomValue = 1.0f - 0.07f + (currentSeconds - startTime) * step;
            zoomMatrix.scale(zoomValue, zoomValue, 1.0f);
            setTransformMatrix(zoomMatrix.getArray());
        } else {
            setTransformMatrix(identityMatrix.getArray());
        }
    }

    @Override
    public void draw(FloatBuffer gpuVertexBuffer, FloatBuffer gpuTextureBuffer, long timestamp) {
        // The matrix is set before super.draw so the frame uses the zoom for the current time.
        updateMatrix();
        super.draw(gpuVertexBuffer, gpuTextureBuffer, timestamp);
    }

    public void setAnimationEnabled(boolean enabled) {
        animationEnabled = enabled;
    }

    public void setStartTime(float startTime) {
        this.startTime = startTime;
    }
}
