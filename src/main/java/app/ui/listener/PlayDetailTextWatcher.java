/*
 * Enables the submit action only while the text is non-empty and within the activity's maximum
 * length, checked after each edit. The other two watcher hooks do nothing.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zallenia.reee.activity.PlayDetailActivity;

/**
 *  文字内容限制监听器
 */
public class PlayDetailTextWatcher implements TextWatcher {
    public final PlayDetailActivity activity;

    public PlayDetailTextWatcher(PlayDetailActivity activity) {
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
        // Example: with a maximum of 20, a text of 0 or 21 characters disables submit, while 1 to
        // 20 enables it.
        if (!TextUtils.isEmpty(s) && s.length() <= PlayDetailActivity.getMaxLength(activity)) {
            PlayDetailActivity.enableSubmit(activity);
        } else {
            PlayDetailActivity.disableSubmit(activity);
        }
    }
}
