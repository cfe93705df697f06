/*
 * Starts saving the edited title and tags through the save presenter, with a loading dialog shown
 * and the button locked.
 */
package com.zallenia.reee.activity;

import android.view.View;

/**
 * Saves the edited title and tags of the video; the button stays disabled until
 * onSaveVideoResult, which enables it again when the save failed.
 */
public class ShareClickListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public ShareClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Both the enabled and the clickable flags are cleared, so a second tap cannot send a
        // second save while this one is pending.
        activity.shareButtonText.setEnabled(false);
        activity.shareButtonText.setClickable(false);
        activity.loadingDialog.showLoading();
        // Tags that were never edited fall back to the video's original list. The fixed string
        // passed last names the calling screen.
        activity.savePresenter.saveVideo(activity.video.getId(), activity.titleEdit.getText().toString(),
                activity.editedTags == null ? activity.originalTags : activity.editedTags, "VideoPlayerActivity");
    }
}
