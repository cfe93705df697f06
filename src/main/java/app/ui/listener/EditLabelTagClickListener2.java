/*
 * Click handler bound to one tag name: a click makes that tag the activity's selected tag, sets
 * the activity's searching flag, then asks the activity to save and exit.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.EditLabelActivity;

public class EditLabelTagClickListener2 implements View.OnClickListener {
    private final EditLabelActivity activity;
    private final String tagName;

    public EditLabelTagClickListener2(EditLabelActivity activity, String tagName) {
        this.activity = activity;
        this.tagName = tagName;
    }

    @Override
    public void onClick(View v) {
        // The tag and the searching flag are set first so both are already in place when the
        // save-and-exit step runs.
        EditLabelActivity.setSelectedTag(activity, tagName);
        EditLabelActivity.setSearching(activity, true);
        EditLabelActivity.triggerSaveAndExit(activity);
    }
}
