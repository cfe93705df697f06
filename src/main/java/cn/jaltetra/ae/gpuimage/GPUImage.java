/*
 * Builds one ImageRenderer around a plain GPUImageFilter and attaches it to a GLSurfaceView that
 * draws only on demand. The constructor throws IllegalStateException when the device reports less
 * than OpenGL ES 2.0, so a GPUImage object exists only on a supported device. setGLSurfaceView
 * must be called before refresh or requestRender can reach a view; until then both only update the
 * renderer or do nothing.
 */
package cn.jaltetra.ae.gpuimage;

import android.app.ActivityManager;
import android.content.Context;
import android.opengl.GLSurfaceView;

import engine.video.edit.gpu.ImageRenderer;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;

public class GPUImage {
    public GLSurfaceView glSurfaceView;
    public GPUImageFilter filter;
    public final ImageRenderer mRenderer;

    /**
     * Read by GPUPlayerRender.calculateVertices: CENTER_CROP trims texture coordinates, while any
     * other value rescales the quad instead.
     */
    public enum ScaleType {
        CENTER_INSIDE,
        CENTER_CROP
    }

    public GPUImage(Context context) {
        if (isOpenGlEs2Supported(context)) {
            this.filter = new GPUImageFilter();
            this.mRenderer = new ImageRenderer(this.filter, 1);
            return;
        }
        throw new IllegalStateException("OpenGL ES 2.0 is not supported on this phone.");
    }

    /**
     * Renderer state changes alone are not shown, because the view only draws when asked, so a
     * render request always follows.
     */
    public void refresh() {
        this.mRenderer.refresh();
        requestRender();
    }

    /**
     * Context version and config must be set before setRenderer, which GLSurfaceView allows only
     * once per view. In RENDERMODE_WHEN_DIRTY nothing draws until requestRender is called.
     */
    public void setGLSurfaceView(GLSurfaceView glSurfaceView) {
        this.glSurfaceView = glSurfaceView;
        this.glSurfaceView.setEGLContextClientVersion(2);
        // 8 bits for each of red, green, blue and alpha, a 16-bit depth buffer and no stencil
        // buffer.
        this.glSurfaceView.setEGLConfigChooser(8, 8, 8, 8, 16, 0);
        this.glSurfaceView.getHolder().setFormat(7);
        this.glSurfaceView.setRenderer(this.mRenderer);
        this.glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
        this.glSurfaceView.requestRender();
    }

    public void requestRender() {
        // Null until setGLSurfaceView runs, so a render request made before that is silently
        // dropped.
        GLSurfaceView gLSurfaceView = this.glSurfaceView;
        if (gLSurfaceView != null) {
            gLSurfaceView.requestRender();
        }
    }

    public void setBackgroundColor(float red, float green, float blue) {
        this.mRenderer.setBackgroundColor(red, green, blue);
    }

    public final boolean isOpenGlEs2Supported(Context context) {
        // 0x20000 stands for OpenGL ES 2.0
        return ((ActivityManager) context.getSystemService("activity")).getDeviceConfigurationInfo().reqGlEsVersion >= 131072;
    }
}
