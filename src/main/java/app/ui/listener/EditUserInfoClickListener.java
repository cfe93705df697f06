package app.ui.listener;

import android.view.View;

import c.a.b_2;

import com.zallenia.reee.activity.EditUserInfoActivity;
import com.zallenia.reee.activity.EditUserInfoActivity_ViewBinding;

/**
 * Forwards bound view clicks to the activity's onClick handler.
 */
public class EditUserInfoClickListener extends b_2 {
    public final EditUserInfoActivity_ViewBinding binding;
    public final EditUserInfoActivity activity;

    public EditUserInfoClickListener(EditUserInfoActivity_ViewBinding binding, EditUserInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void de(View v) {
        activity.onClick(v);
    }
}
