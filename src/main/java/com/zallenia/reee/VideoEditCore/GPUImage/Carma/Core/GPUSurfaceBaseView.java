/*
 * A GLSurfaceView that asks for an OpenGL ES 2 context in its constructor, before any renderer is
 * set; CaptureCallback is the interface for receiving a frame read back as a Bitmap.
 */
package com.zallenia.reee.VideoEditCore.GPUImage.Carma.Core;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

/**
 * GLES 2 surface the GPU filters draw on.
 */
public class GPUSurfaceBaseView extends GLSurfaceView {

    /** Receives a frame read back from the GPU. */
    public interface CaptureCallback {
        void onCaptured(Bitmap bitmap);
    }

    public GPUSurfaceBaseView(Context context) {
        this(context, null);
    }

    public GPUSurfaceBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEGLContextClientVersion(2);
    }
}
