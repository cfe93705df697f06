/*
 * Measures a texture view to the shape of the video. The setters store the video size, the sample
 * aspect ratio and the scale mode, ignoring non-positive sizes, and then ask for a new layout.
 * onMeasure starts from the size the parent offers and shrinks or grows one side so the view keeps
 * the video's display ratio. Rotation is applied to the view itself and also swaps the sides while
 * measuring.
 */
package com.zallenia.reee.player.ijkplayer.widget.media;

import android.content.Context;
import android.view.TextureView;
import android.view.View;

/**
 * TextureView that measures itself to the video: fit keeps the whole frame inside the parent,
 * fill covers the parent and crops.
 */
public class TextureRenderView extends TextureView implements IRenderView {
    public int videoWidth;
    public int videoHeight;
    public int videoSarNum;
    public int videoSarDen;
    public int videoRotationDegree;
    /**
     * Fit is the default, and onMeasure treats any other value as fill.
     */
    public int aspectRatio = AR_ASPECT_FIT_PARENT;

    public TextureRenderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public boolean shouldWaitForResize() {
        // New sizes take effect in the next onMeasure as soon as they are set, so there is nothing
        // to wait for.
        return false;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        // Zero or negative sizes are dropped, which keeps onMeasure from dividing by a zero
        // height.
        if (videoWidth > 0 && videoHeight > 0) {
            this.videoWidth = videoWidth;
            this.videoHeight = videoHeight;
            requestLayout();
        }
    }

    @Override
    public void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen) {
        if (videoSarNum > 0 && videoSarDen > 0) {
            this.videoSarNum = videoSarNum;
            this.videoSarDen = videoSarDen;
            requestLayout();
        }
    }

    @Override
    public void setVideoRotation(int degree) {
        videoRotationDegree = degree;
        setRotation(degree);
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        this.aspectRatio = aspectRatio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // getDefaultSize takes the offered size for AT_MOST and EXACTLY specs, and the video size
        // for UNSPECIFIED.
        int width = getDefaultSize(videoWidth, widthMeasureSpec);
        int height = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            float videoRatio = (float) videoWidth / videoHeight;
            if (videoSarNum > 0 && videoSarDen > 0) {
                // The sample aspect ratio stretches the pixels; for example, 720x576 with SAR
                // 16:15 gives 1.25 × 16/15 ≈ 1.33.
                videoRatio = videoRatio * videoSarNum / videoSarDen;
            }
            // A rotation by 90 or 270 degrees swaps the frame's sides.
            if (videoRotationDegree == 90 || videoRotationDegree == 270) {
                int swap = width;
                width = height;
                height = swap;
            }
            float viewRatio = (float) width / height;
            boolean widerThanView = videoRatio > viewRatio;
            // Fit shrinks the side along which the video is narrower, and fill does the opposite.
            // For example, with 1080x1920 offered and a video ratio of 1.78 against a view ratio
            // of 0.5625, the video is wider. Fit then sets the height to 1080/1.78 ≈ 607, while
            // fill sets the width to 1920 × 1.78 ≈ 3413 and the parent crops it.
            if (widerThanView == (aspectRatio == AR_ASPECT_FIT_PARENT)) {
                height = (int) (width / videoRatio);
            } else {
                width = (int) (height * videoRatio);
            }
        }
        setMeasuredDimension(width, height);
    }
}
