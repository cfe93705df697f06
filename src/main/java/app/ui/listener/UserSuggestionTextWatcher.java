/*
 * Stores the latest suggestion text on the activity and shows a remaining/maximum counter after
 * each edit. For example, with maxContentLength 200 and 30 characters typed, it shows "170/200".
 * Nothing here shortens overlong text.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.zallenia.reee.activity.UserSuggestionActivity;

public class UserSuggestionTextWatcher implements TextWatcher {
    public final UserSuggestionActivity activity;

    public UserSuggestionTextWatcher(UserSuggestionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        UserSuggestionActivity.setTempText(activity, s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        int number = activity.maxContentLength - s.length();
        UserSuggestionActivity.getCountText(activity).setText(number + "/" + activity.maxContentLength);
    }
}
