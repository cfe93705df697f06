/*
 * Callers pass in the video's pixel size, sample aspect ratio and rotation, then pick one of the
 * two aspect modes declared below.
 */
package com.zallenia.reee.player.ijkplayer.widget.media;

import android.view.View;

/**
 * The view a video is drawn on; it sizes itself from the video's size, aspect and rotation.
 */
public interface IRenderView {
    int AR_ASPECT_FIT_PARENT = 0;
    int AR_ASPECT_FILL_PARENT = 1;

    View getView();

    boolean shouldWaitForResize();

    void setVideoSize(int videoWidth, int videoHeight);

    void setVideoSampleAspectRatio(int videoSarNum, int videoSarDen);

    void setVideoRotation(int degree);

    void setAspectRatio(int aspectRatio);
}
