/*
 * Acts as its own GLSurfaceView renderer and forwards each GL callback to a swappable
 * videoRenderer. It remembers the config and the surface size so that a renderer attached later
 * can be brought up in the existing context. onMeasure shrinks one side of the measured size to
 * match ratio, and the view draws only when a render is requested.
 */
package com.zallenia.reee.VideoEditCore;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The editor's preview surface (GLES 2). It keeps the width to height ratio of the video, and its
 * renderer can be swapped, since a GLSurfaceView takes a renderer only once.
 */
public class WidthHeightRatioGlSurfaceView extends GLSurfaceView implements GLSurfaceView.Renderer {

    public float ratio;
    public GLSurfaceView.Renderer videoRenderer;
    /**
     * Within this class, surfaceReady, eglConfig and the size are set and read only on the GL
     * thread, in the callbacks and in the event that setVideoRenderer queues.
     */
    public boolean surfaceReady;
    public int surfaceWidth;
    public int surfaceHeight;
    public EGLConfig eglConfig;

    public WidthHeightRatioGlSurfaceView(Context context) {
        this(context, null);
    }

    public WidthHeightRatioGlSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
        setRenderer(this);
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    /** Width divided by height; 0 fills what the parent gives. */
    public void setRatio(float ratio) {
        this.ratio = ratio;
        requestLayout();
    }

    public float getRatio() {
        return ratio;
    }

    /** Takes over the drawing; a renderer set after the surface exists is told of it at once. */
    public void setVideoRenderer(final GLSurfaceView.Renderer renderer) {
        // Runs on the GL thread, so the swap happens between GL callbacks; the replayed calls are
        // passed a null GL10.
        queueEvent(() -> {
            videoRenderer = renderer;
            if (renderer != null && surfaceReady) {
                renderer.onSurfaceCreated(null, eglConfig);
                renderer.onSurfaceChanged(null, surfaceWidth, surfaceHeight);
            }
        });
        // Needed because the view draws only when asked (RENDERMODE_WHEN_DIRTY).
        requestRender();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratio <= 0) return;
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // E.g. 1920×1080 with ratio 1.0 is too wide, so the width becomes 1080; 1080×1920 with
        // ratio 0.75 is too tall, so the height becomes 1440.
        if (width / (float) height > ratio) {
            width = Math.round(height * ratio);
        } else {
            height = Math.round(width / ratio);
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config) {
        surfaceReady = true;
        eglConfig = config;
        if (videoRenderer != null) videoRenderer.onSurfaceCreated(gl, config);
    }

    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height) {
        surfaceWidth = width;
        surfaceHeight = height;
        if (videoRenderer != null) videoRenderer.onSurfaceChanged(gl, width, height);
    }

    @Override
    public void onDrawFrame(GL10 gl) {
        if (videoRenderer != null) videoRenderer.onDrawFrame(gl);
    }
}
