/*
 * Click listener for the hot-tag screen. Its ButterKnife DebouncingOnClickListener base drops
 * clicks that arrive in quick succession, and each click it lets through is passed with its view
 * to the activity's onClick.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.activity.HotTagNewActivity;
import com.zallenia.reee.activity.HotTagNewActivity_ViewBinding;

/**
 * 标签点击事件监听器
 */
public class HotTagClickListener extends DebouncingOnClickListener {
    public final HotTagNewActivity_ViewBinding binding;
    public final HotTagNewActivity activity;
    
    public HotTagClickListener(HotTagNewActivity_ViewBinding binding, HotTagNewActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }
    
    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
