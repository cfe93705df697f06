/*
 * Holds the player's activity and flips its requested orientation each time resolveByClick runs.
 */
package com.zallenia.reee.player.ijkplayer;

import android.app.Activity;
import android.content.pm.ActivityInfo;

/**
 * Turns the player's activity between portrait and landscape; ReeeIjkplayer calls it on entering
 * and on leaving full screen.
 */
public class OrientationUtils {
    public final Activity activity;

    public OrientationUtils(Activity activity) {
        this.activity = activity;
    }

    /**
     * Only an explicit landscape request turns back to portrait; portrait, unspecified and sensor
     * orientations all become landscape.
     */
    public void resolveByClick() {
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
