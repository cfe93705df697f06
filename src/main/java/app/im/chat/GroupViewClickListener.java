/*
 * Click listener for the views that IMGroupOperationActivity_ViewBinding binds. It sends every
 * click to the activity's onViewClick.
 */
package app.im.chat;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.timChat.IMGroupOperationActivity;
import com.zallenia.reee.timChat.IMGroupOperationActivity_ViewBinding;

/**
 * Forwards the bound click to the activity's onViewClick.
 */
public class GroupViewClickListener extends DebouncingOnClickListener {
    public final IMGroupOperationActivity_ViewBinding binding;
    public final IMGroupOperationActivity activity;

    public GroupViewClickListener(IMGroupOperationActivity_ViewBinding binding, IMGroupOperationActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View v) {
        activity.onViewClick(v);
    }
}
