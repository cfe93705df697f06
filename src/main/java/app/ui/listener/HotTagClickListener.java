package app.ui.listener;

import android.view.View;

import c.a.b_2;

import com.zallenia.reee.activity.HotTagNewActivity;
import com.zallenia.reee.activity.HotTagNewActivity_ViewBinding;

/**
 * 标签点击事件监听器
 */
public class HotTagClickListener extends b_2 {
    public final HotTagNewActivity_ViewBinding binding;
    public final HotTagNewActivity activity;
    
    public HotTagClickListener(HotTagNewActivity_ViewBinding binding, HotTagNewActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }
    
    @Override
    public void de(View view) {
        activity.onClick(view);
    }
}
