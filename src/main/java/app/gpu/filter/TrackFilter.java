/*
 * Starts a track's chain from a decoder frame held in an external OES texture. drawTexture samples
 * that texture through the decoder's transform matrix, places it in cropRect inside an
 * output-sized framebuffer from FramebufferCache and calls informTargets. It takes the place of
 * BaseFilter's setInputFramebuffer and onTimestamp path. init must have run first; cropRect and
 * viewportRange are read again on every draw.
 */
package app.gpu.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.zallenia.reee.VideoEditCore.Time.CMTime;

import java.nio.FloatBuffer;

import app.timeline.model.CropRect;
import gpu.framebuffer.BufferUtil;
import gpu.framebuffer.FramebufferCache;
import gpu.framebuffer.Rect2;
import gpu.framebuffer.TextureCoords;

/**
 * The first stage of a track: draws the decoder's external (OES) texture, cut to the viewport
 * range, into a framebuffer of the output size and passes it on.
 */
public class TrackFilter extends BaseFilter {

    /** Moves the texture coordinates by the decoder's transform (SurfaceTexture.getTransformMatrix). */
    public static final String TRACK_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "uniform mat4 textureTransform;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = (textureTransform * inputTextureCoordinate).xy;\n" +
            "}";

    /**
     * samplerExternalOES needs the GL_OES_EGL_image_external extension line before any other
     * statement, and the texture must be bound to GL_TEXTURE_EXTERNAL_OES rather than
     * GL_TEXTURE_2D.
     */
    public static final String OES_FRAGMENT_SHADER = "" +
            "#extension GL_OES_EGL_image_external : require\n" +
            "varying highp vec2 textureCoordinate;\n" +
            " \n" +
            "uniform samplerExternalOES inputImageTexture;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "     gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n" +
            "}";

    public int textureTransformUniform = -1;
    /**
     * setTransformMatrix keeps the caller's array by reference; it is sent on every draw and is
     * identity until set.
     */
    public float[] transformMatrix = new float[16];
    /** Where the frame is drawn, in output pixels; null for the whole output. */
    public Rect2 cropRect;

    public TrackFilter() {
        super(TRACK_VERTEX_SHADER, OES_FRAGMENT_SHADER);
        Matrix.setIdentityM(transformMatrix, 0);
    }

    @Override
    public void init() {
        super.init();
        textureTransformUniform = filterProgram.getUniformLocation("textureTransform");
    }

    public void setTransformMatrix(float[] matrix) {
        transformMatrix = matrix;
    }

    public void setCropRect(Rect2 rect) {
        cropRect = rect;
    }

    /** The output quad, or the crop rect in normalized device coordinates when one is set. */
    public final FloatBuffer cropVertices() {
        if (cropRect == null) {
            return BufferUtil.createFloatBuffer(TextureCoords.VERTICES);
        }
        // Pixels map to device coordinates by x / width * 2 - 1. With a 1280-wide output and a
        // rect at x 320.0 and width 640.0, left is -0.5 and right is 0.5. The y axis maps the same
        // way, so y 0 lands on the bottom edge at -1.
        float left = cropRect.getX() / getOutputSize().width * 2f - 1f;
        float right = (cropRect.getX() + cropRect.getWidth()) / getOutputSize().width * 2f - 1f;
        float bottom = cropRect.getY() / getOutputSize().height * 2f - 1f;
        float top = (cropRect.getY() + cropRect.getHeight()) / getOutputSize().height * 2f - 1f;
        // The order bottom-left, bottom-right, top-left, top-right lets a four-vertex triangle
        // strip draw the whole rectangle.
        return BufferUtil.createFloatBuffer(new float[]{
                left, bottom,
                right, bottom,
                left, top,
                right, top,
        });
    }

    @Override
    public void applyUniforms() {
        super.applyUniforms();
        GLES20.glUniformMatrix4fv(textureTransformUniform, 1, false, transformMatrix, 0);
    }

    /** Texture coordinates of the viewport range; the whole frame when none is set. */
    public final FloatBuffer cropCoordinates() {
        if (viewportRange == null) {
            return BufferUtil.createFloatBuffer(TextureCoords.TEXTURE_COORDS);
        }
        float left = viewportRange.getLeft();
        float right = viewportRange.getRight();
        // The flip turns viewportRange's top and bottom into y measured from the bottom: top 0 and
        // bottom 0.5 give texture y from 0.5 to 1.0.
        float bottom = 1f - viewportRange.getBottom();
        float top = 1f - viewportRange.getTop();
        return BufferUtil.createFloatBuffer(new float[]{
                left, bottom,
                right, bottom,
                left, top,
                right, top,
        });
    }

    /** Draws the external texture texId as the frame at timeUs and passes it to the targets. */
    public void drawTexture(int texId, long timeUs) {
        // currentTime is set first so that applyUniforms sees this frame's time.
        currentTime = new CMTime(timeUs);
        outputFramebuffer = FramebufferCache.getInstance().obtainWithDefaults(getOutputSize(), false);
        outputFramebuffer.activate();
        filterProgram.use();
        // The transparent clear leaves the area outside cropRect empty.
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // New buffers are built on every call, so changes to cropRect, the output size or
        // viewportRange apply on the next frame.
        GLES20.glVertexAttribPointer(positionAttribute, 2, GLES20.GL_FLOAT, false, 0, cropVertices());
        GLES20.glEnableVertexAttribArray(positionAttribute);
        // These coordinates pass through textureTransform in the vertex shader, so the viewport
        // range is given in coordinates before the decoder's transform.
        GLES20.glVertexAttribPointer(textureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, cropCoordinates());
        GLES20.glEnableVertexAttribArray(textureCoordinateAttribute);
        applyUniforms();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        // Bound to the external target on unit 2, which the sampler uniform is then pointed at.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texId);
        GLES20.glUniform1i(inputTextureUniform, 2);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionAttribute);
        GLES20.glDisableVertexAttribArray(textureCoordinateAttribute);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // Targets receive the framebuffer after the default framebuffer is rebound, and then draw
        // in turn.
        informTargets(timeUs);
    }
}
