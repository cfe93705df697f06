/*
 * Wraps an encoder input Surface as an EGL window surface on the given EglCore, recording whether
 * this wrapper owns that Surface.
 */
package app.export.gl;

import android.view.Surface;

public class EncoderWindowSurface extends EncoderCore {
    public Surface mSurface;
    public boolean ownsSurface;

    public EncoderWindowSurface(EglCore eglCore, Surface surface, boolean ownsSurface) {
        super(eglCore);
        createWindowSurface(surface);
        this.mSurface = surface;
        this.ownsSurface = ownsSurface;
    }


}
