/*
 * Serves a Bitmap as the source of a filter chain. The upload is lazy: setBitmap only marks the
 * texture dirty, and the next processImage or setTimestamp calls updateTexture on the GL thread.
 * setTimestamp passes the texture to every target and then triggers their draws. release gives the
 * framebuffer back and marks the texture dirty, so the next frame uploads again.
 */
package app.gpu.filter;

import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLUtils;

import gpu.framebuffer.CachedFramebuffer;
import gpu.framebuffer.FramebufferCache;
import gpu.framebuffer.ImageInput;
import gpu.framebuffer.RenderPipeline;
import gpu.framebuffer.Size2;

/**
 * A still picture as a source of the filter chain: the bitmap is uploaded to a texture once, and
 * each frame hands that texture to the targets. The texture is frozen, so the targets' unlocks
 * never give it back to the cache.
 */
public class GpuFilter extends RenderPipeline {

    public Bitmap bitmap;
    public CachedFramebuffer outputFramebuffer;
    public boolean textureDirty = true;
    public long timestamp;

    public GpuFilter(Bitmap bitmap) {
        super();
        this.bitmap = bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        // The comparison is by reference: passing the same Bitmap again after changing its pixels
        // does not mark it dirty, so no new upload happens.
        if (bitmap != this.bitmap) {
            this.bitmap = bitmap;
            textureDirty = true;
        }
    }

    public void updateTexture() {
        // With no bitmap nothing changes: the dirty flag stays set, and targets keep getting
        // whatever framebuffer is held, possibly null.
        if (bitmap == null) {
            return;
        }
        Size2 size = new Size2(bitmap.getWidth(), bitmap.getHeight());
        // The framebuffer is reused while the size matches, so a second 1920x1080 bitmap after a
        // first one reuses it; any other size swaps in a new one.
        if (outputFramebuffer == null || !outputFramebuffer.getSize().equals(size)) {
            if (outputFramebuffer != null) {
                // It is unfrozen before the unlock so that the old framebuffer can go back to the
                // cache.
                outputFramebuffer.unfreeze();
                outputFramebuffer.unlock();
            }
            outputFramebuffer = FramebufferCache.getInstance().obtainWithDefaults(size, true);
            outputFramebuffer.freeze();
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputFramebuffer.getTextureId());
        // Uploads the bitmap's pixels to level 0 of the texture, replacing what the earlier frame
        // used.
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        currentFramebuffer = outputFramebuffer;
        outputSize = size;
        textureDirty = false;
    }

    /** Hands the picture to the targets without drawing them. */
    public void processImage() {
        if (textureDirty) {
            updateTexture();
        }
        for (int i = 0; i < targets.size(); i++) {
            ImageInput target = targets.get(i);
            // Each target is addressed by the index it was attached with, and the same texture is
            // handed out on every frame.
            target.setInputSize(outputSize, targetIndices.get(i));
            target.setInputFramebuffer(outputFramebuffer, targetIndices.get(i));
        }
    }

    /** Hands the picture to the targets as the frame at timestamp (microseconds). */
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        processImage();
        for (int i = 0; i < targets.size(); i++) {
            // Draws start only after processImage has given every target its input.
            targets.get(i).onTimestamp(timestamp, targetIndices.get(i));
        }
    }

    /** Gives the texture back to the cache. */
    public void release() {
        if (outputFramebuffer != null) {
            outputFramebuffer.unfreeze();
            outputFramebuffer.unlock();
            outputFramebuffer = null;
        }
        currentFramebuffer = null;
        textureDirty = true;
    }
}
