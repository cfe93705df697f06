/*
 * Clear-button handler for the label editor: a click empties the activity's input field, then
 * hides the confirm layout so there is nothing left to confirm.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.EditLabelActivity;

public class EditLabelClearClickListener implements View.OnClickListener {
    final private EditLabelActivity activity;

    public EditLabelClearClickListener(EditLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditLabelActivity.getInputEdit(activity).setText("");
        EditLabelActivity.getConfirmLayout(activity).setVisibility(View.GONE);
    }
}
