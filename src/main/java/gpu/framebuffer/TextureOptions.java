/*
 * Mutable GLES texture settings whose defaults are linear filtering, clamp-to-edge wrapping and
 * RGBA unsigned-byte pixels. CachedFramebuffer passes these values to glTexParameteri and
 * glTexImage2D. FramebufferCache2 folds all seven into its cache key, so the options are part of
 * what pooling matches on.
 */
package gpu.framebuffer;

import android.opengl.GLES20;

public class TextureOptions {
    public int minFilter;
    public int magFilter;
    public int wrapS;
    public int wrapT;
    public int internalFormat;
    public int format;
    public int type;

    public TextureOptions() {
        this.minFilter = GLES20.GL_LINEAR;
        this.magFilter = GLES20.GL_LINEAR;
        this.wrapS = GLES20.GL_CLAMP_TO_EDGE;
        this.wrapT = GLES20.GL_CLAMP_TO_EDGE;
        this.internalFormat = GLES20.GL_RGBA;
        this.format = GLES20.GL_RGBA;
        this.type = GLES20.GL_UNSIGNED_BYTE;
    }

    public int getInternalFormat() {
        return this.internalFormat;
    }

    public int getMagFilter() {
        return this.magFilter;
    }

    public int getMinFilter() {
        return this.minFilter;
    }

    public int getFormat() {
        return this.format;
    }

    public int getType() {
        return this.type;
    }

    public int getWrapS() {
        return this.wrapS;
    }

    public int getWrapT() {
        return this.wrapT;
    }
}
