/*
 * Wraps one EGL surface of a shared EglCore: createWindowSurface binds it to a Surface once, after
 * which makeCurrent, setPresentationTime and swapBuffers all act on that surface, and
 * releaseEglSurface hands it back to the core.
 */
package app.export.gl;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.view.Surface;

/**
 * An EGL surface of an EglCore: it is made current, drawn into and swapped to its Surface.
 */
public class EncoderCore {

    public EglCore eglCore;
    public EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    public EncoderCore(EglCore eglCore) {
        this.eglCore = eglCore;
    }

    public void createWindowSurface(Surface surface) {
        // EGL_NO_SURFACE marks the free state, so a second create without a release in between
        // throws.
        if (eglSurface != EGL14.EGL_NO_SURFACE) {
            throw new IllegalStateException("surface already created");
        }
        eglSurface = eglCore.createWindowSurface(surface);
    }

    public void makeCurrent() {
        eglCore.makeCurrent(eglSurface);
    }

    public boolean swapBuffers() {
        return eglCore.swapBuffers(eglSurface);
    }

    public void setPresentationTime(long nsecs) {
        eglCore.setPresentationTime(eglSurface, nsecs);
    }

    public void releaseEglSurface() {
        eglCore.releaseSurface(eglSurface);
        // Resetting to EGL_NO_SURFACE lets createWindowSurface run again on a new Surface.
        eglSurface = EGL14.EGL_NO_SURFACE;
    }
}
