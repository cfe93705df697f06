/*
 * Wraps one CachedFramebuffer so that CachedFramebuffer.initTexture can be queued and then run
 * later by whichever thread executes this task.
 */
package gpu.framebuffer;

/**
 * Creates the texture of a framebuffer that has no GL framebuffer object of its own.
 */
public class CreateTextureTask implements Runnable {
    public final CachedFramebuffer framebuffer;

    public CreateTextureTask(CachedFramebuffer framebuffer) {
        this.framebuffer = framebuffer;
    }

    @Override
    public void run() {
        CachedFramebuffer.initTexture(framebuffer);
    }
}
