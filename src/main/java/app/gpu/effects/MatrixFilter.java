/*
 * A CameraFilter that takes its transform as a Matrix4f, passes that matrix's float array to
 * setTransformMatrix, and keeps the video size the transform was made for in a public field.
 */
package app.gpu.effects;

import android.renderscript.Matrix4f;

import app.gpu.filter.CameraFilter;
import gpu.framebuffer.Size2;

/**
 * Draws its input moved by a transform (rotation, scale, pan in normalized device coordinates),
 * the first stage of an effect group.
 */
public class MatrixFilter extends CameraFilter {

    /** Size of the video the transform was made for. */
    public Size2 videoSize;

    public void setTransform(Matrix4f transform, Size2 videoSize) {
        this.videoSize = videoSize;
        setTransformMatrix(transform.getArray());
    }
}
