/*
 * Handles taps on the label editor's tag grid, either expanding a shortened tag list in place or
 * choosing a tag and saving.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import com.zallenia.reee.activity.EditLabelActivity;

public class EditLabelTagClickListener implements AdapterView.OnItemClickListener {

    public final EditLabelActivity activity;

    public EditLabelTagClickListener(EditLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Expansion needs all four tests: more than 5 tags, exactly 6 shown, a tap on index 5 (the
        // sixth cell) and isOpen false; the shown list is then refilled with every tag.
        if (EditLabelActivity.getAllTags(activity).size() > 5 && EditLabelActivity.getDisplayTags(activity).size() == 6 && position == 5 && !activity.isOpen) {
            EditLabelActivity.getDisplayTags(activity).clear();
            EditLabelActivity.getDisplayTags(activity).addAll(EditLabelActivity.getAllTags(activity));
            EditLabelActivity.getTagAdapter(activity).notifyDataSetChanged();
            EditLabelActivity.setExpanded(activity, true);
        } else {
            // Any other tap reads the full tag list at the tapped position and sets searching to
            // true before save-and-exit.
            EditLabelActivity.setSelectedTag(activity, EditLabelActivity.getAllTags(activity).get(position));
            EditLabelActivity.setSearching(activity, true);
            EditLabelActivity.triggerSaveAndExit(activity);
        }
    }
}
