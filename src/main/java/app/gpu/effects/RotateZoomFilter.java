/*
 * Distorts an input texture by remapping its texture coordinates around a center line in the
 * fragment shader, with scale, center and rotate passed as uniforms on every draw. Two render
 * paths share the same shader setup. renderTexture draws a given texture id with the filter's own
 * full-screen quad, keeps reusing one output framebuffer, and can read the result back into a
 * Bitmap. draw follows the pipeline flow with caller-supplied buffers and the input set by
 * setInputFramebuffer, which locks that framebuffer until draw unlocks it. init must run before
 * either path so the uniform locations are resolved.
 */
package app.gpu.effects;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.zallenia.reee.VideoEditCore.GPUImage.Carma.Core.GPUSurfaceBaseView;

import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import app.gpu.filter.BaseFilter;
import gpu.framebuffer.BufferUtil;
import gpu.framebuffer.CachedFramebuffer;
import gpu.framebuffer.FramebufferCache;
import gpu.framebuffer.TextureCoords;

public class RotateZoomFilter extends BaseFilter {
    /**
     * The three uniform locations stay -1 until init looks them up in the compiled program.
     */
    public int scaleLocation = -1;
    public int centerLocation = -1;
    public int rotateLocation = -1;
    /**
     * Zero makes the shader sample the texture unchanged. Otherwise the stronger factor is
     * 0.85+0.15*(1-scale), for example 0.85 at scale 1 and 0.925 at 0.5, and a factor below 1
     * enlarges the image.
     */
    public float scale;
    /**
     * A nonzero value makes the shader remap y. Zero makes it remap x instead, choosing the factor
     * by comparing x with center against rotate being 1 or -1.
     */
    public float rotate;
    /**
     * Split line in texture coordinates, compared with y or x depending on rotate.
     */
    public float center;

    public GPUSurfaceBaseView.CaptureCallback mCallBack;
    // When set, the next rendered frame is read back and handed to mCallBack.
    public boolean captureNext;

    public FloatBuffer positionBuffer;
    public FloatBuffer textureCoordBuffer;

    public void setCenter(float center) {
        this.center = center;
    }

    public void setRotate(float rotate) {
        this.rotate = rotate;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public RotateZoomFilter() {
        // Each remapped coordinate equals center + (c - center) * f, so the center line stays
        // fixed. With scale 1 and center 0.4, y 0.8 lies above the center and uses f 0.85,
        // sampling 0.4 + 0.4*0.85 = 0.74. y 0.0 lies below and uses 0.96, sampling 0.016.
        super("attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
                " varying highp vec2 textureCoordinate;\n \n uniform sampler2D inputImageTexture;\n \n uniform highp float scale;\n uniform highp float center;\n uniform highp float rotate;\n \n void main()\n {\n     if(scale==0.0) {\n         gl_FragColor = texture2D(inputImageTexture, textureCoordinate);\n     } else {\n         if(rotate!=0.0){\n             if(textureCoordinate.y>center) {\n                 highp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * (0.85+0.15*(1.0-scale)) + center - center * (0.85+0.15*(1.0-scale))));\n                 gl_FragColor = texture2D(inputImageTexture, textureCoordinateToUse );\n             } else {\n                 highp vec2 textureCoordinateToUse = vec2(textureCoordinate.x, (textureCoordinate.y * (0.96+0.04*(1.0-scale)) + center - center * (0.96+0.04*(1.0-scale))));\n                 gl_FragColor = texture2D(inputImageTexture, textureCoordinateToUse );\n             }\n         } else {\n             if((textureCoordinate.x<center&&rotate==1.0)||(textureCoordinate.x>center&&rotate==-1.0)) {\n                 highp vec2 textureCoordinateToUse = vec2((textureCoordinate.x * (0.85+0.15*(1.0-scale)) + center - center * (0.85+0.15*(1.0-scale))), textureCoordinate.y);\n                 gl_FragColor = texture2D(inputImageTexture, textureCoordinateToUse );\n             } else {\n                 highp vec2 textureCoordinateToUse = vec2((textureCoordinate.x * (0.96+0.04*(1.0-scale)) + center - center * (0.96+0.04*(1.0-scale))), textureCoordinate.y);\n                 gl_FragColor = texture2D(inputImageTexture, textureCoordinateToUse );\n             }\n         }\n     }\n }");
        // Both buffers hold two floats per vertex for the four-vertex triangle strip drawn in
        // renderTexture.
        this.positionBuffer = BufferUtil.createFloatBuffer(TextureCoords.VERTEX_COORDS);
        this.textureCoordBuffer = BufferUtil.createFloatBuffer(TextureCoords.TEXTURE_COORDS);
    }


    /**
     * Returns the output texture id, or -1 when the program is not initialized. A negative texId
     * skips binding, so the shader samples whatever is already bound on unit 2.
     */
    public int renderTexture(int texId) {
        int ret = -1;
        // Obtained once and reused on later calls, unlike draw, which takes a fresh framebuffer
        // every frame.
        if (outputFramebuffer == null) {
            outputFramebuffer = FramebufferCache.getInstance().obtainWithDefaults(getOutputSize(), false);
        }
        outputFramebuffer.activate();
        filterProgram.use();
        if (!filterProgram.isInitialized()) {
            return ret;
        }
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glVertexAttribPointer(positionAttribute, 2, GLES20.GL_FLOAT, false, 0, positionBuffer);
        GLES20.glEnableVertexAttribArray(positionAttribute);
        GLES20.glVertexAttribPointer(textureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, textureCoordBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordinateAttribute);


        // The base uniforms go first, then this filter's three values, which are re-sent on each
        // call so setter changes apply on the next render.
        applyUniforms();
        GLES20.glUniform1f(rotateLocation, rotate);
        GLES20.glUniform1f(scaleLocation, scale);
        GLES20.glUniform1f(centerLocation, center);

        if (texId >= 0) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texId);
            // The sampler is pointed at unit 2 to match the unit activated above.
            GLES20.glUniform1i(inputTextureUniform, 2);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        // Flushing submits the draw before the optional readback.
        GLES20.glFlush();
        // The flag is cleared only when a callback exists, so a request waits until mCallBack is
        // set, and each request yields one Bitmap.
        if (captureNext) {
            if (mCallBack != null) {
                captureNext = false;
                outputFramebuffer.activate();
                IntBuffer rgbaBuf = IntBuffer.allocate(getOutputSize().width * getOutputSize().height * 4);
                // Reads the whole output as RGBA bytes. They are copied unchanged into the
                // ARGB_8888 bitmap, whose in-memory byte order is also RGBA.
                GLES20.glReadPixels(0, 0, getOutputSize().width, getOutputSize().height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, rgbaBuf);
                Bitmap bmp = Bitmap.createBitmap(getOutputSize().width, getOutputSize().height,
                        Bitmap.Config.ARGB_8888);
                IntBuffer wrap = IntBuffer.wrap(rgbaBuf.array());
                bmp.copyPixelsFromBuffer(wrap);
                mCallBack.onCaptured(bmp);
            }
        }
        // Unbinding the texture and returning to framebuffer 0 leaves default state for the next
        // filter or the screen.
        GLES20.glDisableVertexAttribArray(positionAttribute);
        GLES20.glDisableVertexAttribArray(textureCoordinateAttribute);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        return outputFramebuffer.getTextureId();
    }



    @Override
    public void draw(FloatBuffer gpuVertexBuffer, FloatBuffer gpuTextureBuffer, long timestamp) {
        // Each frame takes a new framebuffer from the cache and replaces the previous reference.
        outputFramebuffer = FramebufferCache.getInstance().obtainWithDefaults(getOutputSize(), false);
        outputFramebuffer.activate();
        filterProgram.use();
        if (!filterProgram.isInitialized()) {
            return;
        }
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glVertexAttribPointer(positionAttribute, 2, GLES20.GL_FLOAT, false, 0, gpuVertexBuffer);
        GLES20.glEnableVertexAttribArray(positionAttribute);
        GLES20.glVertexAttribPointer(textureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, gpuTextureBuffer);
        GLES20.glEnableVertexAttribArray(textureCoordinateAttribute);

        applyUniforms();
        GLES20.glUniform1f(rotateLocation, rotate);
        GLES20.glUniform1f(scaleLocation, scale);
        GLES20.glUniform1f(centerLocation, center);

        if (firstInputFramebuffer != null) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, firstInputFramebuffer.getTextureId());
            GLES20.glUniform1i(inputTextureUniform, 2);
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        if (firstInputFramebuffer != null) {
            // Releases the lock taken in setInputFramebuffer only after the draw has sampled the
            // texture.
            firstInputFramebuffer.unlock();
        }
        GLES20.glDisableVertexAttribArray(positionAttribute);
        GLES20.glDisableVertexAttribArray(textureCoordinateAttribute);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    @Override
    public void init() {
        super.init();
        // The lookups need the program that super.init sets up.
        scaleLocation = filterProgram.getUniformLocation("scale");
        centerLocation = filterProgram.getUniformLocation("center");
        rotateLocation = filterProgram.getUniformLocation("rotate");
        // A scale of 0 keeps the filter a pass-through until a nonzero value is set.
        setScale(0.0f);
        setCenter(0.4f);
        setRotate(1.0f);
    }


    @Override
    public void setInputFramebuffer(CachedFramebuffer framebuffer, int texIndex) {
        firstInputFramebuffer = framebuffer;
        if (firstInputFramebuffer != null) {
            // Locked so the cache keeps this framebuffer until draw has sampled and unlocked it.
            firstInputFramebuffer.lock();
        }
    }

}
