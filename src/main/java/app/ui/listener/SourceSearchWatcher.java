/*
 * Text watcher for the source and tag editor: it copies the trimmed input into the activity's
 * selected value, shows suggestions and starts a lookup when it is non-empty, and otherwise shows
 * the recommend and recent lists.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zallenia.reee.activity.EditSourceActivity;

public class SourceSearchWatcher implements TextWatcher {

    private final EditSourceActivity activity;

    public SourceSearchWatcher(EditSourceActivity editSourceActivity) {
        this.activity = editSourceActivity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Stored first because the check and the lookup below read the value back from the
        // activity.
        EditSourceActivity.setSelectedValue(activity, EditSourceActivity.getInputEdit(activity).getText().toString().trim());

        // Whitespace-only input trims to empty, so "  " restores the recommend and recent lists.
        if (!TextUtils.isEmpty(EditSourceActivity.getSelectedValue(activity))) {
            EditSourceActivity.getSuggestionContainer(activity).setVisibility(View.VISIBLE);
            EditSourceActivity.getRecommendContainer(activity).setVisibility(View.GONE);
            EditSourceActivity.getRecentContainer(activity).setVisibility(View.GONE);
            // Any type other than "source" runs a tag search.
            if ("source".equals(EditSourceActivity.getType(activity))) {
                EditSourceActivity.getSourceLoader(activity).selectSource(EditSourceActivity.getSelectedValue(activity));
            } else {
                EditSourceActivity.getTagLoader(activity).selectTag(EditSourceActivity.getSelectedValue(activity));
            }
        } else {
            EditSourceActivity.getSuggestionContainer(activity).setVisibility(View.GONE);
            EditSourceActivity.getRecommendContainer(activity).setVisibility(View.VISIBLE);
            EditSourceActivity.getRecentContainer(activity).setVisibility(View.VISIBLE);
        }
    }

        @Override
        public void afterTextChanged (Editable s){
            // Uses the untrimmed length, so "  " still shows the source container even though
            // onTextChanged treated it as empty.
            if(EditSourceActivity.getInputEdit(activity).getText().length()>0){
                EditSourceActivity.getSourceContainer(activity).setVisibility(View.VISIBLE);
            }else {
                EditSourceActivity.getSourceContainer(activity).setVisibility(View.GONE);
            }

        }
    }
