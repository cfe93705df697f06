/*
 * Watches the title field and updates only two things after each edit: the clear button's
 * visibility and the save button's state.
 */
package com.zallenia.reee.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * The clear button of the title shows only while there is text; a title that differs from the
 * video's enables the share (save) button.
 */
public class TitleTextWatcher implements TextWatcher {

    private final VideoPlayerActivity activity;

    public TitleTextWatcher(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs after every change, including the programmatic clear done by TitleClearListener.
        activity.clearTitleButton.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
        // This branch only enables the button. If the title was "Goal", typing "Goals" enables
        // save, and deleting the "s" again does not disable it.
        if (!TextUtils.equals(s.toString(), activity.title)) {
            activity.enableShareButton();
        }
    }
}
