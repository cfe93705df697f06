/*
 * Combines two cached framebuffers into a new output framebuffer with one shader program; input 0
 * is handled by BaseFilter, while input 1 is held and locked here until the draw. On each draw the
 * output is taken from FramebufferCache at the output size, the two textures are bound to units 2
 * and 3, and a triangle strip is drawn. When overlayRect is set, the draw becomes two passes:
 * first a cleared 1x1 placeholder stands in for input 1 over the whole output, then the real input
 * 1 is scissored to the rect with its coordinates remapped to it. Each framebuffer locked for the
 * draw is unlocked afterwards.
 */
package app.gpu.filter;

import android.opengl.GLES20;

import java.nio.FloatBuffer;

import gpu.framebuffer.BufferUtil;
import gpu.framebuffer.CachedFramebuffer;
import gpu.framebuffer.FramebufferCache;
import gpu.framebuffer.Rect2;
import gpu.framebuffer.Size2;
import gpu.framebuffer.TextureCoords;

/**
 * A filter over two inputs: index 0 is the frame, index 1 the layer drawn with it. A frame is
 * drawn when input 0 arrives, so input 1 must be given before it; both are released after the
 * draw.
 */
public class TwoInputFilterBase extends BaseFilter {

    /**
     * Passes both coordinate sets through unchanged; the fragment shader given to the constructor
     * must read inputImageTexture2 through textureCoordinate2, the names init looks up.
     */
    public static final String TWO_INPUT_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "attribute vec4 inputTextureCoordinate2;\n" +
            " \n" +
            "varying vec2 textureCoordinate;\n" +
            "varying vec2 textureCoordinate2;\n" +
            " \n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "    textureCoordinate2 = inputTextureCoordinate2.xy;\n" +
            "}";

    /**
     * Both locations stay -1 until init runs against the linked program.
     */
    public int secondTextureCoordinateAttribute = -1;
    public int secondInputTextureUniform = -1;
    /**
     * Locked when set as input 1, then unlocked and cleared after each draw, so each draw consumes
     * it.
     */
    public CachedFramebuffer secondInputFramebuffer;
    /**
     * Where input 1 is drawn, in output pixels from the bottom left, as glViewport takes them
     * (MixFilter reads it so); null for the whole output.
     */
    public Rect2 overlayRect;

    public TwoInputFilterBase(String fragmentShader) {
        this(TWO_INPUT_VERTEX_SHADER, fragmentShader);
    }

    public TwoInputFilterBase(String vertexShader, String fragmentShader) {
        super(vertexShader, fragmentShader);
    }

    @Override
    public void init() {
        super.init();
        secondTextureCoordinateAttribute = filterProgram.getAttribLocation("inputTextureCoordinate2");
        secondInputTextureUniform = filterProgram.getUniformLocation("inputImageTexture2");
    }

    /**
     * Input 1 is locked here so the cache keeps its texture until onDraw unlocks it.
     */
    @Override
    public void setInputFramebuffer(CachedFramebuffer framebuffer, int textureIndex) {
        if (textureIndex == 0) {
            super.setInputFramebuffer(framebuffer, textureIndex);
            return;
        }
        secondInputFramebuffer = framebuffer;
        if (framebuffer != null) {
            framebuffer.lock();
        }
    }

    /**
     * Timestamps for input 1 are dropped, so only input 0 reaches the base class's timestamp
     * handling.
     */
    @Override
    public void onTimestamp(long time, int textureIndex) {
        if (textureIndex == 0) {
            super.onTimestamp(time, textureIndex);
        }
    }

    @Override
    public void onDraw(FloatBuffer cubeBuffer, FloatBuffer textureBuffer, long deltaMs) {
        // A fresh output is taken from the cache on every draw, sized by getOutputSize.
        outputFramebuffer = FramebufferCache.getInstance().obtainWithDefaults(getOutputSize(), false);
        outputFramebuffer.activate();
        filterProgram.use();
        if (!filterProgram.isInitialized()) {
            return;
        }
        GLES20.glClearColor(0, 0, 0, 0);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        // Without overlayRect, input 1 is sampled with the same coordinates as input 0.
        float[] secondCoords = TextureCoords.TEXTURE_COORDS;
        CachedFramebuffer noLayer = null;
        if (overlayRect != null) {
            // Input 1 is stretched over overlayRect alone: its coordinates run from 0 at the rect's
            // near corner to 1 at its far one. Outside the rect it is drawn as a cleared,
            // transparent layer.
            Size2 size = getOutputSize();
            secondCoords = new float[TextureCoords.TEXTURE_COORDS.length];
            for (int i = 0; i < secondCoords.length; i += 2) {
                // Example: with an output width of 1000 and a rect at x 250 of width 500,
                // coordinate 0 maps to (0 - 250) / 500 = -0.5 and coordinate 1 maps to (1000 -
                // 250) / 500 = 1.5, so the range 0 to 1 covers pixels 250 to 750.
                secondCoords[i] = (TextureCoords.TEXTURE_COORDS[i] * size.width - overlayRect.getX()) / overlayRect.getWidth();
                secondCoords[i + 1] = (TextureCoords.TEXTURE_COORDS[i + 1] * size.height - overlayRect.getY()) / overlayRect.getHeight();
            }
            // Cleared with the transparent color set above, this 1x1 buffer stands in for input 1
            // outside the rect; the output is then activated again so the draws go to it.
            noLayer = FramebufferCache.getInstance().obtainWithDefaults(new Size2(1, 1), false);
            noLayer.activate();
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            outputFramebuffer.activate();
        }
        GLES20.glVertexAttribPointer(positionAttribute, 2, GLES20.GL_FLOAT, false, 0, BufferUtil.createFloatBuffer(TextureCoords.VERTICES));
        GLES20.glEnableVertexAttribArray(positionAttribute);
        GLES20.glVertexAttribPointer(textureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, BufferUtil.createFloatBuffer(TextureCoords.TEXTURE_COORDS));
        GLES20.glEnableVertexAttribArray(textureCoordinateAttribute);
        GLES20.glVertexAttribPointer(secondTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, BufferUtil.createFloatBuffer(secondCoords));
        GLES20.glEnableVertexAttribArray(secondTextureCoordinateAttribute);
        // Subclass uniforms are applied after the program is in use and before any draw.
        applyUniforms();
        if (firstInputFramebuffer != null) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, firstInputFramebuffer.getTextureId());
            GLES20.glUniform1i(inputTextureUniform, 2);
        }
        if (noLayer != null) {
            // The whole output without the layer, then the layer's pass kept inside the rect.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, noLayer.getTextureId());
            GLES20.glUniform1i(secondInputTextureUniform, 3);
            // First pass: the whole output with the placeholder layer. The scissor then keeps the
            // second pass inside overlayRect, with its float edges truncated to whole pixels.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
            GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
            GLES20.glScissor((int) overlayRect.getX(), (int) overlayRect.getY(),
                    (int) overlayRect.getWidth(), (int) overlayRect.getHeight());
        }
        if (secondInputFramebuffer != null) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, secondInputFramebuffer.getTextureId());
            GLES20.glUniform1i(secondInputTextureUniform, 3);
        }
        // With overlayRect null, this is the only draw.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        if (noLayer != null) {
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
            noLayer.unlock();
        }
        // Both inputs are cleared after unlocking, so each new frame needs both inputs set again.
        if (firstInputFramebuffer != null) {
            firstInputFramebuffer.unlock();
            firstInputFramebuffer = null;
        }
        if (secondInputFramebuffer != null) {
            secondInputFramebuffer.unlock();
            secondInputFramebuffer = null;
        }
        GLES20.glDisableVertexAttribArray(positionAttribute);
        GLES20.glDisableVertexAttribArray(textureCoordinateAttribute);
        GLES20.glDisableVertexAttribArray(secondTextureCoordinateAttribute);
        // Unbinding the texture and framebuffer leaves later GL work drawing to the default
        // framebuffer.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }
}
