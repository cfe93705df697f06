/*
 * Owns two programs of its own, the video program that samples external OES textures and the base
 * GPUImageFilter program for ordinary 2D textures (cover, seek picture, logo), plus the curve
 * filter's program. Order of use: loadFilter reads the curve, init builds the programs with the GL
 * context current, onOutputSizeChanged sizes the output, drawFrame is called per frame, and
 * destroy frees everything on the GL thread. drawFrame binds the offscreen framebuffer, draws one
 * source and the logo into it, then unbinds it and lets curveFilter draw that texture onto the
 * surface. Bitmaps are only marked changed by the setters and are uploaded inside drawFrame, where
 * the context is current.
 */
package engine.video.edit.gpu.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import app.project.Chunk;
import cn.jaltetra.ae.model.Transition;
import jp.co.cyberagent.android.gpuimage.GPUImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 * Draws a frame of the AE player and exporter: the decoded video of the main (surface 1) or mask
 * (surface 2) track, blended with the other track during a chunk's in-transition, or the cover
 * picture while the tailer plays, or a still picture of a seek; the logo on top; all through the
 * colour curve of the chunk's filter (a Photoshop .acv file in the assets).
 * The frame is first drawn into an offscreen texture, which the curve filter then draws onto the
 * current surface.
 */
public class GPUPlayerFilter extends GPUImageFilter {

    /**
     * Values of surfaceIndex and firstSurfaceIndex given to drawFrame; any value other than
     * SURFACE_MASK selects the main texture.
     */
    public static final int SURFACE_MAIN = 1;
    public static final int SURFACE_MASK = 2;

    /**
     * transformMatrix multiplies the vertex positions, not the texture coordinates, which pass
     * through unchanged.
     */
    public static final String VIDEO_VERTEX_SHADER = "" +
            "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "uniform mat4 transformMatrix;\n" +
            "varying vec2 textureCoordinate;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    gl_Position = transformMatrix * position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}";

    /** Style 0 shows the first texture only; 1 dissolves, 2 fades through black, 3 slides left. */
    public static final String VIDEO_FRAGMENT_SHADER = "" +
            "#extension GL_OES_EGL_image_external : require\n" +
            "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform samplerExternalOES inputImageTexture;\n" +
            "uniform samplerExternalOES inputImageTexture2;\n" +
            "uniform float style;\n" +
            "uniform float progress;\n" +
            "\n" +
            "void main()\n" +
            "{\n" +
            "    vec4 first = texture2D(inputImageTexture, textureCoordinate);\n" +
            "    if (style < 0.5) {\n" +
            "        gl_FragColor = first;\n" +
            "    } else if (style < 1.5) {\n" +
            "        gl_FragColor = mix(first, texture2D(inputImageTexture2, textureCoordinate), progress);\n" +
            "    } else if (style < 2.5) {\n" +
            "        if (progress < 0.5) {\n" +
            "            gl_FragColor = vec4(first.rgb * (1.0 - progress * 2.0), first.a);\n" +
            "        } else {\n" +
            "            vec4 second = texture2D(inputImageTexture2, textureCoordinate);\n" +
            "            gl_FragColor = vec4(second.rgb * (progress * 2.0 - 1.0), second.a);\n" +
            "        }\n" +
            "    } else {\n" +
            "        float x = textureCoordinate.x + progress;\n" +
            "        if (x < 1.0) {\n" +
            "            gl_FragColor = texture2D(inputImageTexture, vec2(x, textureCoordinate.y));\n" +
            "        } else {\n" +
            "            gl_FragColor = texture2D(inputImageTexture2, vec2(x - 1.0, textureCoordinate.y));\n" +
            "        }\n" +
            "    }\n" +
            "}";

    /** Texture coordinates of the offscreen texture, drawn upright. */
    public static final float[] FRAME_TEXTURE_COORDS = {
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f,
    };

    /** Texture coordinates of a picture uploaded from a bitmap, whose rows run top down. */
    public static final float[] BITMAP_TEXTURE_COORDS = {
            0.0f, 1.0f,
            1.0f, 1.0f,
            0.0f, 0.0f,
            1.0f, 0.0f,
    };

    /**
     * Last pass of every frame: it draws the offscreen texture to the current surface through the
     * loaded curve.
     */
    public final GPUImageToneCurveFilter curveFilter = new GPUImageToneCurveFilter();
    public final FloatBuffer cubeBuffer = createBuffer(GPUImageRenderer.CUBE);
    public final FloatBuffer frameTextureBuffer = createBuffer(FRAME_TEXTURE_COORDS);
    public final FloatBuffer bitmapTextureBuffer = createBuffer(BITMAP_TEXTURE_COORDS);

    /**
     * Looked up once in onInit from videoProgram and reused by every drawVideo call; they are
     * valid for that program only.
     */
    public int videoProgram;
    public int videoPositionAttribute;
    public int videoTextureCoordinateAttribute;
    public int transformMatrixUniform;
    public int firstTextureUniform;
    public int secondTextureUniform;
    public int styleUniform;
    public int progressUniform;

    /**
     * Offscreen framebuffer and its colour texture, always set and cleared together; null until
     * updateFrameBuffer runs, and rebuilt when the output size differs from frameWidth ×
     * frameHeight.
     */
    public int[] frameBuffer;
    public int[] frameTexture;
    public int frameWidth;
    public int frameHeight;

    /** The tailer picture: shown instead of the video while previewEnabled is set. */
    public Bitmap coverBitmap;
    public Bitmap logoBitmap;
    /**
     * Set by the setters and by onInit; drawFrame uploads the bitmap and clears the flag, so the
     * setters need no GL context.
     */
    public boolean coverChanged;
    public boolean logoChanged;
    /**
     * NO_TEXTURE means nothing is uploaded; cover and logo are drawn only when their id is
     * something else. stillTexture holds the last seek picture.
     */
    public int coverTexture = OpenGlUtils.NO_TEXTURE;
    public int logoTexture = OpenGlUtils.NO_TEXTURE;
    public int stillTexture = OpenGlUtils.NO_TEXTURE;
    /**
     * While set, the logo is not drawn either.
     */
    public boolean previewEnabled;

    /**
     * 4 bytes per float in native order, with the position reset to 0 so GL reads from the first
     * value; glVertexAttribPointer needs such direct buffers.
     */
    public static FloatBuffer createBuffer(float[] values) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4)
                .order(ByteOrder.nativeOrder())
                .asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    /** Loads the colour curve file name (e.g. "curve/default.acv") from the assets. */
    public void loadFilter(Context context, String name) throws IOException {
        // The stream is closed in finally whether or not parsing completes.
        InputStream in = context.getAssets().open(name);
        try {
            curveFilter.setFromCurveFileInputStream(in);
        } finally {
            in.close();
        }
    }

    /** Builds the programs; needs the GL context to be current. */
    public void init() {
        // ifNeedInit builds only when not yet initialised, so repeated calls do nothing more; the
        // curve filter is built alongside.
        ifNeedInit();
        curveFilter.ifNeedInit();
    }

    @Override
    public void onInit() {
        // The base program built here draws the cover, seek picture and logo.
        super.onInit();
        videoProgram = OpenGlUtils.loadProgram(VIDEO_VERTEX_SHADER, VIDEO_FRAGMENT_SHADER);
        videoPositionAttribute = GLES20.glGetAttribLocation(videoProgram, "position");
        videoTextureCoordinateAttribute = GLES20.glGetAttribLocation(videoProgram, "inputTextureCoordinate");
        transformMatrixUniform = GLES20.glGetUniformLocation(videoProgram, "transformMatrix");
        firstTextureUniform = GLES20.glGetUniformLocation(videoProgram, "inputImageTexture");
        secondTextureUniform = GLES20.glGetUniformLocation(videoProgram, "inputImageTexture2");
        styleUniform = GLES20.glGetUniformLocation(videoProgram, "style");
        progressUniform = GLES20.glGetUniformLocation(videoProgram, "progress");
        // Textures of the old context are gone; the pictures are uploaded again at the next draw.
        coverChanged = true;
        logoChanged = true;
        coverTexture = OpenGlUtils.NO_TEXTURE;
        logoTexture = OpenGlUtils.NO_TEXTURE;
        stillTexture = OpenGlUtils.NO_TEXTURE;
        // Forces updateFrameBuffer to build a new offscreen target at the next draw.
        frameBuffer = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Frees what this class created and resets the ids, so a later init starts from NO_TEXTURE
        // and a null framebuffer.
        GLES20.glDeleteProgram(videoProgram);
        deleteFrameBuffer();
        deleteTexture(coverTexture);
        deleteTexture(logoTexture);
        deleteTexture(stillTexture);
        coverTexture = OpenGlUtils.NO_TEXTURE;
        logoTexture = OpenGlUtils.NO_TEXTURE;
        stillTexture = OpenGlUtils.NO_TEXTURE;
        curveFilter.destroy();
    }

    @Override
    public void onOutputSizeChanged(int width, int height) {
        super.onOutputSizeChanged(width, height);
        // The curve filter draws the final pass at the output size, so it must know the same size.
        curveFilter.onOutputSizeChanged(width, height);
    }

    public void setCoverBitmap(Bitmap bitmap) {
        // Only stored here; passing null makes the next drawFrame delete the old texture and leave
        // coverTexture at NO_TEXTURE.
        coverBitmap = bitmap;
        coverChanged = true;
    }

    public void setLogoBitmap(Bitmap bitmap) {
        logoBitmap = bitmap;
        logoChanged = true;
    }

    /** Shows the cover picture instead of the video, as the player does for the tailer frames. */
    public void setPreviewEnabled(boolean enabled) {
        // If no cover texture exists, drawFrame still shows the video even when this is set.
        previewEnabled = enabled;
    }

    /**
     * Draws one frame onto the current surface. surfaceIndex is the track of the frame; during an
     * in-transition of transitionChunk the track firstSurfaceIndex (the previous chunk) is blended
     * into the other one by the frame's position between the chunk's begin and its transition
     * index. bitmap is a still picture of a seek, shown when frameUpdated is set.
     */
    public void drawFrame(int mainTextureId, int maskTextureId, float[] transformMatrix, FloatBuffer textureBuffer,
                          Bitmap bitmap, boolean frameUpdated, Chunk filterChunk, Chunk transitionChunk,
                          int surfaceIndex, int frameIndex, boolean isTransition, Chunk currentChunk,
                          int firstSurfaceIndex) {
        // Before init nothing is drawn and the surface is left as it was.
        if (!isInitialized()) {
            return;
        }
        // Rebuilds the offscreen target first when the output size has changed since the last
        // frame.
        updateFrameBuffer();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glViewport(0, 0, frameWidth, frameHeight);
        // Opaque black, so parts the source does not cover stay black.
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);

        if (coverChanged) {
            coverTexture = uploadTexture(coverBitmap, coverTexture);
            coverChanged = false;
        }
        if (logoChanged) {
            logoTexture = uploadTexture(logoBitmap, logoTexture);
            logoChanged = false;
        }
        // Source priority: the cover in preview mode, then a fresh seek picture, then the video
        // tracks.
        if (previewEnabled && coverTexture != OpenGlUtils.NO_TEXTURE) {
            super.onDraw(coverTexture, cubeBuffer, bitmapTextureBuffer);
        } else if (frameUpdated && bitmap != null && !bitmap.isRecycled()) {
            // The seek picture is uploaded again on every frame that carries one, replacing the
            // previous still texture.
            stillTexture = uploadTexture(bitmap, stillTexture);
            super.onDraw(stillTexture, cubeBuffer, bitmapTextureBuffer);
        } else {
            // second starts equal to first, so without a transition style 0 samples the frame's
            // own track only.
            int first = surfaceIndex == SURFACE_MASK ? maskTextureId : mainTextureId;
            int second = first;
            float style = 0.0f;
            float progress = 0.0f;
            Transition transition = transitionChunk != null ? transitionChunk.getTransitionIn() : null;
            // No transition chunk, or a transition of style 0, keeps the single track.
            if (transition != null && transition.getStyle().getValue() != 0) {
                // A firstSurfaceIndex of 0 or less makes the frame's own track the outgoing one.
                int firstSurface = firstSurfaceIndex > 0 ? firstSurfaceIndex : surfaceIndex;
                first = firstSurface == SURFACE_MASK ? maskTextureId : mainTextureId;
                // The incoming track is the other texture of the two, e.g. main outgoing gives
                // mask incoming.
                second = first == mainTextureId ? maskTextureId : mainTextureId;
                style = transition.getStyle().getValue();
                // With begin 100, transition index 120 and frame 105, progress is 5 / 20 = 0.25:
                // style 2 then shows the outgoing track at half brightness (1 − 0.25·2), and style
                // 3 samples a fragment at x 0.9 from the incoming track at 0.15.
                progress = transitionProgress(transitionChunk, frameIndex);
            }
            drawVideo(first, second, transformMatrix, textureBuffer, style, progress);
        }
        // The logo goes over every source except in preview mode.
        if (logoTexture != OpenGlUtils.NO_TEXTURE && !previewEnabled) {
            drawLogo();
        }

        // Back to the default framebuffer and the full output viewport, where curveFilter draws
        // the offscreen texture with FRAME_TEXTURE_COORDS.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glViewport(0, 0, getOutputWidth(), getOutputHeight());
        curveFilter.onDraw(frameTexture[0], cubeBuffer, frameTextureBuffer);
    }

    /** 0 at the chunk's first frame, 1 from its transition index on. */
    public final float transitionProgress(Chunk chunk, int frameIndex) {
        int begin = chunk.getBegin();
        int end = chunk.getTransitionInIndex();
        // A transition index at or before begin would divide by zero or go negative, so the blend
        // counts as finished.
        if (end <= begin) {
            return 1.0f;
        }
        // Frames before begin clamp to 0 and frames past the transition index to 1.
        return Math.max(0.0f, Math.min(1.0f, (frameIndex - begin) * 1.0f / (end - begin)));
    }

    public final void drawVideo(int firstTexture, int secondTexture, float[] transformMatrix, FloatBuffer textureBuffer,
                                float style, float progress) {
        // Uses its own program rather than the base one, because the video sources are external
        // OES textures.
        GLES20.glUseProgram(videoProgram);
        cubeBuffer.position(0);
        GLES20.glVertexAttribPointer(videoPositionAttribute, 2, GLES20.GL_FLOAT, false, 0, cubeBuffer);
        GLES20.glEnableVertexAttribArray(videoPositionAttribute);
        textureBuffer.position(0);
        GLES20.glVertexAttribPointer(videoTextureCoordinateAttribute, 2, GLES20.GL_FLOAT, false, 0, textureBuffer);
        GLES20.glEnableVertexAttribArray(videoTextureCoordinateAttribute);
        // 16 floats read from offset 0, not transposed, as GL's column order expects.
        GLES20.glUniformMatrix4fv(transformMatrixUniform, 1, false, transformMatrix, 0);
        GLES20.glUniform1f(styleUniform, style);
        GLES20.glUniform1f(progressUniform, progress);
        // Unit 0 holds the outgoing track and unit 1 the incoming one; the sampler uniforms are
        // set to those unit numbers.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, firstTexture);
        GLES20.glUniform1i(firstTextureUniform, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, secondTexture);
        GLES20.glUniform1i(secondTextureUniform, 1);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(videoPositionAttribute);
        GLES20.glDisableVertexAttribArray(videoTextureCoordinateAttribute);
        // Unbinds unit 1, then unit 0, and leaves unit 0 active for the base filter and curve
        // filter that draw next.
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
    }

    /** Blends the logo over the frame at its own pixel size, in the top left corner. */
    public final void drawLogo() {
        // Pixel size to clip space: a 200 px wide logo on a 1000 px frame gives right = −1 +
        // 2·200/1000 = −0.6; bottom is found the same way down from the top edge at 1.
        float right = -1.0f + 2.0f * logoBitmap.getWidth() / frameWidth;
        float bottom = 1.0f - 2.0f * logoBitmap.getHeight() / frameHeight;
        // Vertices follow the order of CUBE, so bitmapTextureBuffer maps the bitmap upright.
        FloatBuffer logoCube = createBuffer(new float[]{
                -1.0f, bottom,
                right, bottom,
                -1.0f, 1.0f,
                right, 1.0f,
        });
        GLES20.glEnable(GLES20.GL_BLEND);
        // Uploaded bitmaps carry premultiplied alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA);
        super.onDraw(logoTexture, logoCube, bitmapTextureBuffer);
        // Switched off again so the opaque drawing of the next frame replaces pixels instead of
        // mixing with them.
        GLES20.glDisable(GLES20.GL_BLEND);
    }

    /** Makes the offscreen texture the size of the output, when it is not yet. */
    public final void updateFrameBuffer() {
        // Clamped to 1, so a filter not yet sized still gets a valid texture.
        int width = Math.max(1, getOutputWidth());
        int height = Math.max(1, getOutputHeight());
        if (frameBuffer != null && frameWidth == width && frameHeight == height) {
            return;
        }
        deleteFrameBuffer();
        frameWidth = width;
        frameHeight = height;
        frameBuffer = new int[1];
        frameTexture = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glGenTextures(1, frameTexture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, frameTexture[0]);
        // null data allocates storage without uploading any pixels.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        // Clamp wrapping and no mipmaps keep a texture whose sides are not powers of two usable
        // under GLES 2.0.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                GLES20.GL_TEXTURE_2D, frameTexture[0], 0);
        // Both are unbound here; drawFrame binds the framebuffer again itself before drawing.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public final void deleteFrameBuffer() {
        // frameBuffer alone is checked because frameTexture is always set and cleared with it.
        if (frameBuffer != null) {
            GLES20.glDeleteTextures(1, frameTexture, 0);
            GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
            frameBuffer = null;
            frameTexture = null;
        }
    }

    /** Replaces oldTexture with a texture of bitmap; NO_TEXTURE when there is no bitmap. */
    public final int uploadTexture(Bitmap bitmap, int oldTexture) {
        // The old texture is deleted first, even when there is no new bitmap to replace it.
        deleteTexture(oldTexture);
        if (bitmap == null || bitmap.isRecycled()) {
            return OpenGlUtils.NO_TEXTURE;
        }
        // NO_TEXTURE asks loadTexture for a new texture id; false leaves the bitmap unrecycled for
        // its owner.
        return OpenGlUtils.loadTexture(bitmap, OpenGlUtils.NO_TEXTURE, false);
    }

    public final void deleteTexture(int texture) {
        // Does nothing for NO_TEXTURE, so ids that were never created can be passed.
        if (texture != OpenGlUtils.NO_TEXTURE) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
        }
    }
}
