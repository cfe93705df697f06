/*
 * Wraps one GL texture and, unless noFramebuffer is set, a framebuffer object with that texture as
 * color attachment 0, sized and set up from Size2 and TextureOptions. The constructor creates the
 * GL objects at once, so it needs a current GL context on the calling thread. lock and unlock
 * count users. When the count drops below 1, the object passes itself to FramebufferCache for
 * reuse. freeze stops both methods from changing the count, and deleteResources frees the GL
 * names.
 */
package gpu.framebuffer;

import android.opengl.GLES20;
import android.util.Log;

public class CachedFramebuffer {
    public int[] texture;
    public int[] framebufferId;
    public Size2 size;
    public TextureOptions options;
    public boolean frozen;
    public int refCount;
    public boolean noFramebuffer;

   public CachedFramebuffer(Size2 size, TextureOptions options, boolean noFramebuffer) {

        this.options = new TextureOptions();
        this.size = size;
        this.options = options;
        this.noFramebuffer = noFramebuffer;
        refCount = 0;
        frozen = false;

        if (noFramebuffer)
        {
            // runSync runs the task at once on this thread, so it finishes before the constructor
            // goes on.
            RenderPipeline.runSync(new CreateTextureTask(this));
        }
        else
        {
            createFramebuffer();

            // Checks the framebuffer that createFramebuffer left bound. A failure is only logged,
            // and the object is still built.
            int status = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
            if (status != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                Log.e("GLError","frame buffer error code  "+status);
            }

        }

        // Unbinds the 2D texture from the active unit, which createTexture switched to unit 1. The
        // framebuffer itself stays bound.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    public static void initTexture(CachedFramebuffer f) {
        f.createTexture();
    }

    public static int[] getFramebufferId(CachedFramebuffer f) {
        return f.framebufferId;
    }

    public int getTextureId() {
        return texture[0];
    }

    public Size2 getSize() {
        return size;
    }

    public boolean isNoFramebuffer() {
        return noFramebuffer;
    }

    public void lock() {
        if (frozen) return;
        refCount++;
    }

    public void activate() {
        if (null != framebufferId) {
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId[0]);
        }
        // With no framebuffer array, whatever framebuffer is already bound stays the render
        // target. The viewport always covers the full size.
        GLES20.glViewport(0, 0, size.width, size.height);
    }

    public void resetRefCount() {
        refCount = 0;
    }

    public void deleteResources() {
        if (null != framebufferId && framebufferId[0] != 0) {
            GLES20.glDeleteFramebuffers(1, framebufferId, 0);
            // Zeroing the name makes a second call skip this delete; the same holds for the
            // texture below.
            framebufferId[0] = 0;
        }

        if (null != texture && texture[0] != 0) {
            GLES20.glDeleteTextures(1, texture, 0);
            texture[0] = 0;
        }
    }

    public void unlock() {
        if (frozen) return;
        refCount--;

        // Example: one lock then one unlock takes the count from 1 to 0 and recycles. An unlock
        // with no lock reaches -1 and also recycles.
        if (refCount < 1)
        {
            FramebufferCache.getInstance().recycle(this);
        }
    }

    /// This will prevent the framebuffer from being unlocked and recycled
    public void freeze() {
        frozen = true;
    }

    public void unfreeze() {
        frozen = false;
    }

    public final void createFramebuffer() {
        framebufferId = new int[1];

        GLES20.glGenFramebuffers(1, framebufferId, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebufferId[0]);

        createTexture();

        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        // Passing null allocates width by height storage with no initial contents; createTexture
        // itself allocates no storage.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, options.getInternalFormat(), size.width, size.height, 0, options.getFormat(), options.getType(), null);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture[0], 0);
    }

    public final void createTexture() {
        // Every later texture bind in this method acts on texture unit 1.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        texture = new int[1];

        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture[0]);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, options.getMinFilter());
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, options.getMagFilter());
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, options.getWrapS());
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, options.getWrapT());
    }

    public TextureOptions getOptions() {
        return options;
    }

}
