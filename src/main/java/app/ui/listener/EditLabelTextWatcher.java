/*
 * Keeps the label editor's panels in step with its input field. On each text change the input is
 * trimmed and stored as the selected tag. Non-empty text shows the search layout, hides the hot
 * tags and the tag container, and passes the tag to the presenter's selectTag. Empty text restores
 * the hot tags and container. After each change the confirm layout shows only while the field
 * holds any character.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zallenia.reee.activity.EditLabelActivity;

public class EditLabelTextWatcher implements TextWatcher {
    private final EditLabelActivity activity;

    public EditLabelTextWatcher(EditLabelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Trimming makes spaces-only input count as empty, so "  " becomes "" and brings the hot
        // tags back.
        EditLabelActivity.setSelectedTag(activity, EditLabelActivity.getInputEdit(activity).getText().toString().trim());
        if (!TextUtils.isEmpty(EditLabelActivity.getSelectedTag(activity))) {
            EditLabelActivity.getSearchLayout(activity).setVisibility(View.VISIBLE);
            EditLabelActivity.getHotTagsLayout(activity).setVisibility(View.GONE);
            EditLabelActivity.getTagsContainer(activity).setVisibility(View.GONE);
            EditLabelActivity.getTagPresenter(activity).selectTag(EditLabelActivity.getSelectedTag(activity));
        } else {
            EditLabelActivity.getSearchLayout(activity).setVisibility(View.GONE);
            EditLabelActivity.getHotTagsLayout(activity).setVisibility(View.VISIBLE);
            EditLabelActivity.getTagsContainer(activity).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // This tests the untrimmed length, so spaces-only input still shows the confirm layout
        // even though the search layout is hidden.
        if (EditLabelActivity.getInputEdit(activity).getText().length() > 0) {
            EditLabelActivity.getConfirmLayout(activity).setVisibility(View.VISIBLE);
        } else {
            EditLabelActivity.getConfirmLayout(activity).setVisibility(View.GONE);
        }
    }
}
