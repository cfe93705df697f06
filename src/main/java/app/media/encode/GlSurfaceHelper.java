/*
 * Runs a render loop on its own thread that draws a texture into an EGL window surface, with all
 * shared state guarded by lock. run sets up EGL when needsSetup is true, takes one pendingFrames
 * count per pass and waits on lock when none are left. startThread returns only after the thread
 * has reset its state. release blocks until the thread has torn down EGL and left the loop.
 */
package app.media.encode;

import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.text.TextUtils;

import app.export.gl.EglCore;
import app.export.gl.GlRenderer;

public final class GlSurfaceHelper implements Runnable {

    public Object mSurface;
    public boolean released;
    public boolean needsSetup;
    public boolean useRecordable;
    public int pendingFrames;
    public final Object lock = new Object();
    public EglCore eglCore;
    public EGLContext eglContext;
    public EglCore.EglWindowSurface windowSurface;
    public GlRenderer renderer;

    public int textureId = -1;
    public float[] mMatrix = new float[32];

    /**
     * 启动子线程.
     */
    public static final GlSurfaceHelper startThread(String name) {
        final GlSurfaceHelper handler = new GlSurfaceHelper();
        // The lock is held while the thread starts, so run cannot enter its first synchronized
        // block until wait releases it. Its notify therefore cannot be missed.
        synchronized (handler.lock) {
            new Thread(handler, !TextUtils.isEmpty(name) ? name : "RenderHandler").start();
            try {
                handler.lock.wait();
            } catch (final InterruptedException e) {
            }
        }
        return handler;
    }



    /**
   初始化egl.
     */
    public final void setupEgl() {
        // Called from run with lock held. mSurface is used once and then cleared, and notifyAll
        // wakes any thread waiting on lock.
        releaseEgl();
        eglCore = new EglCore(eglContext, false, useRecordable);
        windowSurface = eglCore.createWindowSurface(mSurface);
        windowSurface.makeCurrent();
        renderer = new GlRenderer();
        mSurface = null;
        lock.notifyAll();
    }

    /**
     * 释放egl相关的资源
     */
    public final void releaseEgl() {
        if (windowSurface != null) {
            windowSurface.release();
            windowSurface = null;
        }
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }
    }

    /**
     * 释放本类持有的资源
     */
    public final void release() {
        synchronized (lock) {
            if (released) return;
            released = true;
            lock.notifyAll();
            try {
                // Setting the flag only makes the loop break on its next check. This wait lasts
                // until run's final block has released EGL and notified.
                lock.wait();
            } catch (final InterruptedException e) {
            }
        }
    }

    @Override
    public final void run() {
        synchronized (lock) {
            released = false;
            needsSetup = false;
            pendingFrames = 0;
            lock.notifyAll();
        }
        for (;;) {
            boolean b;
            synchronized (lock) {
                if (released) break;
                if (needsSetup) {
                    needsSetup = false;
                    setupEgl();
                }
                b = pendingFrames > 0;
                if(b) pendingFrames--;
            }
            if (b) {
                // The pending count is consumed even when EGL or the texture id is missing;
                // nothing is drawn then.
                if (eglCore != null && textureId >= 0) {
                    windowSurface.makeCurrent();
                    GLES20.glClearColor(1.0f, 1.0f, 0.0f, 1.0f);
                    GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                    renderer.setMatrix(mMatrix, 16);
                    renderer.draw(textureId, mMatrix);
                    windowSurface.swap();
                }
            } else {
                synchronized (lock) {
                    try {
                        lock.wait();
                    } catch (final InterruptedException e) {
                        // An interrupt ends the loop and goes through the same cleanup as release.
                        break;
                    }
                }
            }
        }
        synchronized (lock) {
            released = true;
            releaseEgl();
            lock.notifyAll();
        }
    }

}
