/*
 * Opens EditLabelActivity with the video id and the current tags, unless the screen was opened
 * from the user's own list.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

/**
 * Opens the tag editor with the tags edited so far, or the video's own; the result comes back to
 * VideoPlayerActivity.onActivityResult with request code 16385. The user's own list (fromType 2)
 * cannot edit tags.
 */
public class TagsClickListener implements View.OnClickListener {

    private final VideoPlayerActivity activity;

    public TagsClickListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.fromType == 2) {
            return;
        }
        Intent intent = new Intent(activity, EditLabelActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("myId", activity.video.getId());
        // The cast lets putSerializable take the list. Whichever list is passed must itself be
        // serializable, or the cast fails at runtime.
        bundle.putSerializable("tags", (Serializable) (activity.editedTags == null ? activity.originalTags : activity.editedTags));
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, 16385);
        // The flag is reset when the editor opens, so a change can be detected from what the
        // editor returns.
        activity.tagsChanged = false;
    }
}
