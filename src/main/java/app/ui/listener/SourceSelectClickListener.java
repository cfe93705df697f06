/*
 * Click listener bound to one source name that stores it as the selected value, sets the
 * activity's flag and commits the selection.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.EditSourceActivity;

public class SourceSelectClickListener implements View.OnClickListener {

    private final EditSourceActivity activity;
    private final String sourceName;

    public SourceSelectClickListener(EditSourceActivity activity, String sourceName) {
        this.activity = activity;
        this.sourceName = sourceName;
    }

    @Override
    public void onClick(View view) {
        // Value and flag are both set before commitSelection runs, so it sees them.
        EditSourceActivity.setSelectedValue(activity, sourceName);
        EditSourceActivity.setFlag(activity, true);
        EditSourceActivity.commitSelection(activity);
    }
}
