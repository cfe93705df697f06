package gpu.framebuffer;

import android.view.Surface;

import app.export.gl.EglCore;
import app.export.gl.EncoderCore;

public class SurfaceTarget extends EncoderCore {
    public Surface mSurface;
    public boolean ownsSurface;


    public SurfaceTarget(EglCore renderer, Surface surface, boolean aOwnsSurface) {
        super(renderer);

        // The surface is attached before the field is set, so mSurface is still null during
        // createWindowSurface.
        this.createWindowSurface(surface);
        this.mSurface = surface;
        // Flags whether this target is responsible for the surface it was given.
        this.ownsSurface = aOwnsSurface;
    }
}
