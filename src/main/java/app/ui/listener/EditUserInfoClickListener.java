/*
 * Debounced click handler that forwards each accepted click to EditUserInfoActivity's onClick,
 * letting ButterKnife's DebouncingOnClickListener drop taps that arrive too soon after an earlier
 * one.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.activity.EditUserInfoActivity;
import com.zallenia.reee.activity.EditUserInfoActivity_ViewBinding;

public class EditUserInfoClickListener extends DebouncingOnClickListener {
    public final EditUserInfoActivity_ViewBinding binding;
    public final EditUserInfoActivity activity;

    public EditUserInfoClickListener(EditUserInfoActivity_ViewBinding binding, EditUserInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onClick(v);
    }
}
