/*
 * Holds one lazily made FramebufferCache for the whole process. clearAll calls the base cache's
 * releaseAll and then empties framebufferList, all under the instance's lock.
 */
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

    /** Deletes the cached framebuffers and the counts kept for them. */
    public synchronized void clearAll() {
        releaseAll();
        framebufferList.clear();
    }
}
