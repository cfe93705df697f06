package gpu.framebuffer;

/**
 * The framebuffer cache shared by all filters of the process.
 */
public class FramebufferCache extends FramebufferCache2 {

    public static FramebufferCache sharedCache;

    public static synchronized FramebufferCache getInstance() {
        if (sharedCache == null) {
            sharedCache = new FramebufferCache();
        }
        return sharedCache;
    }

    public static FramebufferCache getSharedCache() {
        return getInstance();
    }

    public CachedFramebuffer fetchFramebuffer(Size2 size, boolean noFramebuffer) {
        return obtainWithDefaults(size, noFramebuffer);
    }

    /** Deletes the cached framebuffers; the GL context that made them must be current. */
    public void clear() {
        releaseAll();
    }

    /** Deletes the cached framebuffers and the counts kept for them. */
    public synchronized void clearAll() {
        releaseAll();
        framebufferList.clear();
    }
}
