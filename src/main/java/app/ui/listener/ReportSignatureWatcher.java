/*
 * A text watcher for the report screen that passes every change to the activity's static setter,
 * so the activity always holds the current text without reading the field.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.zallenia.reee.activity.ReportActivity;

/**
 * Keeps the activity's copy of the typed report text up to date.
 */
public class ReportSignatureWatcher implements TextWatcher {
    public final ReportActivity activity;

    public ReportSignatureWatcher(ReportActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // onTextChanged already sees the text after the edit, so the copy matches the screen; the
        // before and after hooks stay empty.
        ReportActivity.setTemp(activity, s);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
