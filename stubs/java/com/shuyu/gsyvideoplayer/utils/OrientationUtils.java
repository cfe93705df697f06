// Stand-in for GSYVideoPlayer: turns the activity between portrait and landscape for the player's full screen.
// getIsLand is 0 in portrait and 1 in landscape; setEnable only keeps whether turning with the device is on.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {

    private final Activity mActivity;
    private final GSYVideoPlayer mVideoPlayer;
    private int mIsLand;
    private boolean mEnable = true;

    public OrientationUtils(Activity activity, GSYVideoPlayer videoPlayer) {
        mActivity = activity;
        mVideoPlayer = videoPlayer;
    }

    /** Turns to landscape from portrait, and back to portrait from landscape. */
    public void resolveByClick() {
        // Only 0 and 1 occur here, as no sensor listener turns the screen; the library's
        // OrientationUtils also uses 2 for reverse landscape.
        if (mIsLand == 0) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mVideoPlayer.setIfCurrentIsFullscreen(true);
            mIsLand = 1;
        } else {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoPlayer.setIfCurrentIsFullscreen(false);
            mIsLand = 0;
        }
    }

    /** Back to portrait; returns how long (ms) to wait for the turn, 0 when already in portrait. */
    public int backToProtVideo() {
        if (mIsLand > 0) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mVideoPlayer.setIfCurrentIsFullscreen(false);
            mIsLand = 0;
            return 500;
        }
        return 0;
    }

    public int getIsLand() {
        return mIsLand;
    }

    public void setEnable(boolean enable) {
        mEnable = enable;
    }
}
