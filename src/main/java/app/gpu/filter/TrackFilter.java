package app.gpu.filter;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.zallenia.reee.VideoEditCore.Time.CMTime;

import java.nio.FloatBuffer;

import app.timeline.model.CropRect;
import gpu.framebuffer.BufferUtil;
import gpu.framebuffer.FramebufferCache;
import gpu.framebuffer.TextureCoords;

/**
 * The first stage of a track: draws the decoder's external (OES) texture, cut to the viewport
 * range, into a framebuffer of the output size and passes it on.
 */
public class TrackFilter extends BaseFilter {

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

    public TrackFilter() {
        super(OES_FRAGMENT_SHADER);
    }

    /** Texture coordinates of the viewport range; the whole frame when none is set. */
    public final FloatBuffer cropCoordinates() {
        if (viewportRange == null) {
            return BufferUtil.createFloatBuffer(TextureCoords.TEXTURE_COORDS);
        }
        float left = viewportRange.getLeft();
        float right = viewportRange.getRight();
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
        currentTime = new CMTime(timeUs);
        outputFramebuffer = FramebufferCache.getInstance().fetchFramebuffer(getOutputSize(), false);
        outputFramebuffer.activate();
        filterProgram.use();
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glVertexAttribPointer(positionAttribute, 2, GLES20.GL_FLOAT, false, 0, BufferUtil.createFloatBuffer(TextureCoords.VERTICES));
        GLES20.glEnableVertexAttribArray(positionAttribute);
        GLES20.glVertexAttribPointer(textureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, cropCoordinates());
        GLES20.glEnableVertexAttribArray(textureCoordinateAttribute);
        applyUniforms();
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texId);
        GLES20.glUniform1i(inputTextureUniform, 2);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionAttribute);
        GLES20.glDisableVertexAttribArray(textureCoordinateAttribute);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        informTargets(timeUs);
    }
}
