/*
 * Adds no behaviour to GPUSurfaceBaseView beyond its constructors, which pass straight through so
 * the ES 2 context setting still applies; CameraListener declares the per-frame callback.
 */
package com.zallenia.reee.VideoEditCore.GPUImage.Carma.Core;

import android.content.Context;
import android.util.AttributeSet;

/**
 * GPU surface showing the camera picture.
 */
public class GPUSurfaceCameraView extends GPUSurfaceBaseView {

    /** Told of each camera frame once the camera filter has drawn it; time in microseconds. */
    public interface CameraListener {
        void onFrameDrawn(long timestamp);
    }

    public GPUSurfaceCameraView(Context context) {
        this(context, null);
    }

    public GPUSurfaceCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
