package app.ui.listener;

import android.view.View;

import c.a.b_2;

import com.zallenia.reee.activity.DorroLixInfoActivity;
import com.zallenia.reee.activity.DorroLixInfoActivity_ViewBinding;

/**
 * Forwards clicks from the view binding to the activity's own click handler.
 */
public class DorroLixInfoClickListener extends b_2 {
    public final DorroLixInfoActivity_ViewBinding binding;
    public final DorroLixInfoActivity activity;

    public DorroLixInfoClickListener(DorroLixInfoActivity_ViewBinding binding, DorroLixInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * The view is passed through unchanged, so the activity tells the buttons apart by their id.
     */
    @Override
    public void de(View p) {
        activity.onClick(p);
    }
}
