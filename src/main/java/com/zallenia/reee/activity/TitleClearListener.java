/*
 * Empties the video title field when tapped.
 */
package com.zallenia.reee.activity;

import android.view.View;

/**
 * Clears the title; the TitleTextWatcher then hides this button.
 */
public class TitleClearListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public TitleClearListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Setting the empty text fires TitleTextWatcher.afterTextChanged, which hides this button.
        activity.titleEdit.setText("");
    }
}
