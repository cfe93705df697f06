/*
 * Handles a tap on a suggestion row in the source editor: it picks the value, clears the
 * activity's flag, commits the selection and records a "customTag" statistics event carrying the
 * chosen value.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import com.zallenia.reee.activity.EditSourceActivity;
import com.zallenia.reee.statistic.StatProxy;

import java.util.ArrayList;

public class EditSourceItemClickListener implements AdapterView.OnItemClickListener {
    final private EditSourceActivity activity;

    public EditSourceItemClickListener(EditSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When isExist is false, row 0 takes the trimmed input text rather than
        // suggestions.get(0); every other row reads the suggestion at its own position.
        if (position == 0 && !activity.isExist) {
            EditSourceActivity.setSelectedValue(activity, EditSourceActivity.getInputEdit(activity).getText().toString().trim());
        } else {
            EditSourceActivity.setSelectedValue(activity, EditSourceActivity.getSuggestions(activity).get(position));
        }
        EditSourceActivity.setFlag(activity, false);
        EditSourceActivity.commitSelection(activity);
        ArrayList<String> list = new ArrayList<>();
        list.add("customTag");
        list.add(EditSourceActivity.getSelectedValue(activity));
        StatProxy.onRecordEvent(list);
    }
}
