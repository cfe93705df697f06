package app.ui.listener;

import android.view.View;

import c.a.b_2;

import com.zallenia.reee.activity.EvaluationDetailActivity;
import com.zallenia.reee.activity.EvaluationDetailActivity_ViewBinding;

/**
 * Forwards bound view clicks to the activity's onViewClick handler.
 */
public class EvaluationClickListener extends b_2 {
    public final EvaluationDetailActivity_ViewBinding binding;
    public final EvaluationDetailActivity activity;

    public EvaluationClickListener(EvaluationDetailActivity_ViewBinding binding,
                                   EvaluationDetailActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void de(View v) {
        activity.onViewClick(v);
    }
}
