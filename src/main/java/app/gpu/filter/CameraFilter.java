/*
 * Draws its input with positions multiplied by transformMatrix and texture coordinates multiplied
 * by cameraMatrix, optionally flipped vertically, and then tells the camera listener the frame is
 * done. Both matrices start as identity and are uploaded with the flip flag on every draw, so
 * setter changes show on the next frame.
 */
package app.gpu.filter;

import android.opengl.GLES20;
import android.opengl.Matrix;

import com.zallenia.reee.VideoEditCore.GPUImage.Carma.Core.GPUSurfaceCameraView;

/**
 * Draws its input moved by a transform matrix (on the positions) and a camera matrix (on the
 * texture coordinates), optionally flipped upside down.
 */
public class CameraFilter extends BaseFilter {

    /**
     * The texture coordinate is widened to (x, y, 0, 1) before the camera matrix is applied; with
     * flipped set, y becomes 1 - y, so 0.2 turns into 0.8.
     */
    public static final String CAMERA_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "uniform mat4 transformMatrix;\n" +
            "uniform mat4 cameraMatrix;\n" +
            "uniform float flipped;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = transformMatrix * position;\n" +
            "    vec2 coordinate = (cameraMatrix * vec4(inputTextureCoordinate.xy, 0.0, 1.0)).xy;\n" +
            "    textureCoordinate = vec2(coordinate.x, flipped > 0.5 ? 1.0 - coordinate.y : coordinate.y);\n" +
            "}";

    public int transformMatrixUniform = -1;
    public int cameraMatrixUniform = -1;
    public int flippedUniform = -1;
    /**
     * The setters store these arrays by reference, so later writes by the caller show at the next
     * draw. Each array holds a 16-float column-major matrix, as android.opengl.Matrix builds it.
     */
    public float[] transformMatrix = new float[16];
    public float[] cameraMatrix = new float[16];
    public boolean flipped = false;
    public GPUSurfaceCameraView.CameraListener cameraListener;

    public CameraFilter() {
        super(CAMERA_VERTEX_SHADER, NO_FILTER_FRAGMENT_SHADER);
        Matrix.setIdentityM(transformMatrix, 0);
        Matrix.setIdentityM(cameraMatrix, 0);
    }

    @Override
    public void init() {
        super.init();
        transformMatrixUniform = filterProgram.getUniformLocation("transformMatrix");
        cameraMatrixUniform = filterProgram.getUniformLocation("cameraMatrix");
        flippedUniform = filterProgram.getUniformLocation("flipped");
    }

    public void setTransformMatrix(float[] matrix) {
        transformMatrix = matrix;
    }

    public void setCameraMatrix(float[] matrix) {
        cameraMatrix = matrix;
    }

    public void setFlipped(boolean flipped) {
        this.flipped = flipped;
    }

    public void setCameraListener(GPUSurfaceCameraView.CameraListener listener) {
        cameraListener = listener;
    }

    @Override
    public void onTimestamp(long time, int textureIndex) {
        // The listener is called after super.onTimestamp has drawn and run every target's
        // onTimestamp, so the whole chain below has finished this frame.
        super.onTimestamp(time, textureIndex);
        if (cameraListener != null) {
            cameraListener.onFrameDrawn(time);
        }
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        // GLES 2 requires transpose to be false, which is why the arrays must be column-major.
        GLES20.glUniformMatrix4fv(transformMatrixUniform, 1, false, transformMatrix, 0);
        GLES20.glUniformMatrix4fv(cameraMatrixUniform, 1, false, cameraMatrix, 0);
        GLES20.glUniform1f(flippedUniform, flipped ? 1f : 0f);
    }
}
