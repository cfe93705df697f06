package gpu.framebuffer;

import android.view.Surface;

public class SurfaceTarget extends BaseTarget {
    public Surface mSurface;
    public boolean ownsSurface;


    public SurfaceTarget(Renderer renderer, Surface surface, boolean aOwnsSurface) {
        super(renderer);

        // The surface is attached before the field is set, so mSurface is still null during
        // attachSurface.
        this.attachSurface(surface);
        this.mSurface = surface;
        // Flags whether this target is responsible for the surface it was given.
        this.ownsSurface = aOwnsSurface;
    }
}
