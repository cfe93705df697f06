/*
 * Runs a user search on each edit of the search text. If the text is empty after trimming, the
 * result layout is hidden and the method returns early, leaving the stored keyword unchanged.
 * Otherwise the trimmed text is stored as the keyword and searched, so "  bob " searches "bob".
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.zallenia.reee.activity.SearchUserActivity;

public class SearchTextWatcher implements TextWatcher {
    public final SearchUserActivity activity;

    public SearchTextWatcher(SearchUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils.isEmpty(s.toString().trim())) {
            SearchUserActivity.getResultLayout(activity).setVisibility(View.GONE);
            return;
        }

        SearchUserActivity.setKeyword(activity, s.toString().trim());
        SearchUserActivity.searchUserByKeyword(activity, s.toString().trim());
    }
}
