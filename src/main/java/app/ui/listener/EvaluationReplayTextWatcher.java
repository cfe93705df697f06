/*
 * Keeps the reply button in step with the reply box: after each edit it is enabled with the
 * selected title color when text is present, and disabled with the default color when the box is
 * empty.
 */
package app.ui.listener;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.EvaluationDetailActivity;

public class EvaluationReplayTextWatcher implements TextWatcher {
    public final EvaluationDetailActivity activity;

    public EvaluationReplayTextWatcher(EvaluationDetailActivity activity) {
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
        // TextUtils.isEmpty treats both null and zero length as empty.
        boolean hasContent = !TextUtils.isEmpty(s);
        activity.mReplayBtn.setEnabled(hasContent);
        activity.mReplayBtn.setTextColor(activity.getResources().getColor(
                hasContent ? R.color.color_title_selected : R.color.color_title_defaultx));
    }
}
