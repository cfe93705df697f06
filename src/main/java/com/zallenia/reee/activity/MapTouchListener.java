/*
 * Toggles the bottom panel on each finger lift. The touch is always consumed, and while the
 * activity's animating flag is set the tap changes nothing.
 */
package com.zallenia.reee.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A tap on the map shows or hides the bottom panel of MapImgActivity; taps during the animation
 * are ignored.
 */
public class MapTouchListener implements View.OnTouchListener {

    private final MapImgActivity activity;

    public MapTouchListener(MapImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_UP toggles, so a press and lift counts once; down and move events are still
        // consumed by returning true.
        if (event.getAction() != MotionEvent.ACTION_UP || activity.animating) {
            return true;
        }
        if (activity.panelVisible) {
            activity.bottomPanel.startAnimation(activity.slideDownAnimation);
            activity.bottomPanel.setVisibility(View.GONE);
        } else {
            activity.bottomPanel.setVisibility(View.VISIBLE);
            activity.bottomPanel.startAnimation(activity.slideUpAnimation);
        }
        activity.panelVisible = !activity.panelVisible;
        return true;
    }
}
