/*
 * Click listener that clears the source input and hides the source container.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.EditSourceActivity;

public class SourceClearClickListener implements View.OnClickListener {

    private final EditSourceActivity activity;

    public SourceClearClickListener(EditSourceActivity editSourceActivity) {
        this.activity = editSourceActivity;
    }

    @Override
    public void onClick(View view) {
        EditSourceActivity.getInputEdit(activity).setText("");
        // Gives the same state that SourceSearchWatcher's afterTextChanged sets for empty text.
        EditSourceActivity.getSourceContainer(activity).setVisibility(View.GONE);
    }
}
