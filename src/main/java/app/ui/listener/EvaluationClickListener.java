/*
 * Debounced click handler that forwards each accepted click to
 * EvaluationDetailActivity.onViewClick, letting ButterKnife's DebouncingOnClickListener drop
 * clicks that arrive too soon after an earlier one.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.activity.EvaluationDetailActivity;
import com.zallenia.reee.activity.EvaluationDetailActivity_ViewBinding;

public class EvaluationClickListener extends DebouncingOnClickListener {
    public final EvaluationDetailActivity_ViewBinding binding;
    public final EvaluationDetailActivity activity;

    public EvaluationClickListener(EvaluationDetailActivity_ViewBinding binding,
                                   EvaluationDetailActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onViewClick(v);
    }
}
