package app.ui.listener;

import android.view.View;

import c.a.b_2;

import com.zallenia.reee.activity.DorroLixInfoActivity;
import com.zallenia.reee.activity.DorroLixInfoActivity_ViewBinding;

/**
 * Forwards the back button's clicks to the activity's shared click handler, in the same way as the
 * info click listener.
 */
public class DorroLixInfoBackClickListener extends b_2 {
    public final DorroLixInfoActivity_ViewBinding binding;
    public final DorroLixInfoActivity activity;

    public DorroLixInfoBackClickListener(DorroLixInfoActivity_ViewBinding binding, DorroLixInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void de(View p) {
        activity.onClick(p);
    }
}
