/*
 * Handles a tap on a history row: the entry at that position becomes the selected value, the
 * activity's flag is set to true, unlike suggestion taps, and the selection is committed.
 */
package app.ui.listener;

import android.view.View;
import android.widget.AdapterView;

import com.zallenia.reee.activity.EditSourceActivity;

public class EditSourceListClickListener implements AdapterView.OnItemClickListener {
    final private EditSourceActivity activity;

    public EditSourceListClickListener(EditSourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        EditSourceActivity.setSelectedValue(activity, EditSourceActivity.getHistoryList(activity).get(position));
        EditSourceActivity.setFlag(activity, true);
        EditSourceActivity.commitSelection(activity);
    }
}
