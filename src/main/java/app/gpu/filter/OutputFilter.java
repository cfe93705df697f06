/*
 * Replaces BaseFilter's draw so that the result lands on framebuffer 0 instead of a cached
 * framebuffer. The other steps follow BaseFilter.onDraw, except that there is no check that the
 * program is linked.
 */
package app.gpu.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

/**
 * The last stage: draws its input onto the current EGL surface (framebuffer 0), at the output
 * size, for the caller to swap.
 */
public class OutputFilter extends BaseFilter {

    @Override
    public void onDraw(FloatBuffer vertexBuffer, FloatBuffer textureBuffer, long timestamp) {
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        // The viewport is set here because framebuffer 0 is not activated through the cache;
        // getOutputSize is the forced size, else the input's size.
        GLES20.glViewport(0, 0, getOutputSize().width, getOutputSize().height);
        filterProgram.use();
        // Clears to opaque black, unlike the transparent clear of the other stages.
        GLES20.glClearColor(0, 0, 0, 1);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        vertexBuffer.position(0);
        GLES20.glVertexAttribPointer(positionAttribute, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
        GLES20.glEnableVertexAttribArray(positionAttribute);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(textureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordinateAttribute);
        applyUniforms();
        if (firstInputFramebuffer != null) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, firstInputFramebuffer.getTextureId());
            GLES20.glUniform1i(inputTextureUniform, 2);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        if (firstInputFramebuffer != null) {
            firstInputFramebuffer.unlock();
            firstInputFramebuffer = null;
        }
        GLES20.glDisableVertexAttribArray(positionAttribute);
        GLES20.glDisableVertexAttribArray(textureCoordinateAttribute);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        // With no output framebuffer, informTargets hands its targets null and has nothing to
        // unlock.
        outputFramebuffer = null;
    }
}
