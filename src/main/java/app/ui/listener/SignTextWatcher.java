/*
 * Watches the signature field of the profile editor. After every edit it calls the activity's
 * static updateSaveStateOf, which compares the current info with the saved info.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.zallenia.reee.activity.EditUserInfoActivity;

/**
 * Any change of the signature re-checks whether the info differs from the saved one, which
 * enables or disables saving.
 */
public class SignTextWatcher implements TextWatcher {
    public final EditUserInfoActivity activity;

    public SignTextWatcher(EditUserInfoActivity activity) {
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
        // afterTextChanged runs once the editable holds the final text, so the comparison sees the
        // new signature. The other two hooks stay empty.
        EditUserInfoActivity.updateSaveStateOf(activity);
    }
}
