/*
 * Handles the thumbnail probe result for the release screen: success posts ReleaseCoverLoadTask to
 * the UI thread to gather frames, and an error prepares the cover straight from the video path on
 * the UI thread.
 */
package app.ui.listener;

import com.zallenia.reee.activity.ReleaseActivity;

import app.base.ThumbnailManager.ProbeCallback;

public class ReleaseCoverCallback implements ProbeCallback {
    public final ReleaseActivity activity;

    public ReleaseCoverCallback(ReleaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.runOnUiThread(new ReleaseCoverLoadTask(this));
    }

    @Override
    public void onError(String errorMessage) {
        activity.runOnUiThread(() -> {
            ReleaseActivity.prepareCoverFrom(activity, ReleaseActivity.getVideoPath(activity));
        });
    }
}
