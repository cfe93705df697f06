/*
 * GlRunnable subclass whose setup, updateTransform and run each throw a NullPointerException when
 * called; RESOURCE_IDS holds one int.
 */
package app.camera;

import android.opengl.EGLContext;

public class GlSurfaceRenderer extends GlRunnable{

    public static int[] RESOURCE_IDS = {2130708361};


    public void setup(EGLContext eglContext, int paramEGLConfig) {
        throw null;
    }

    public boolean updateTransform( float[] paramFloat1, float[] paramFloat2) {
        throw null;
    }

    @Override
    public void run() {
        throw null;
    }
}
