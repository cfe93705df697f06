/*
 * Handles a tap on the label search list by choosing a tag, leaving search mode and triggering
 * save-and-exit on the edit-label activity, then records a statistics event holding the chosen
 * tag.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import com.zallenia.reee.activity.EditLabelActivity;
import com.zallenia.reee.statistic.StatProxy;

import java.util.ArrayList;

public class EditLabelItemClickListener implements AdapterView.OnItemClickListener {

    public final EditLabelActivity activity;

    public EditLabelItemClickListener(EditLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 takes the typed text, trimmed; any other position reads the search results at
        // that same index, so the result list must line up with the adapter positions.
        if (position == 0) {
            EditLabelActivity.setSelectedTag(activity, EditLabelActivity.getInputEdit(activity).getText().toString().trim());
        } else {
            EditLabelActivity.setSelectedTag(activity, EditLabelActivity.getSearchResults(activity).get(position));
        }
        EditLabelActivity.setSearching(activity, false);
        EditLabelActivity.triggerSaveAndExit(activity);
        // The event list is "customTag" followed by the tag; it is built after save-and-exit and
        // reads back whatever tag the activity holds then.
        ArrayList<String> customTag = new ArrayList<>();
        customTag.add("customTag");
        customTag.add(EditLabelActivity.getSelectedTag(activity));
        StatProxy.onRecordEvent(customTag);
    }
}
