/*
 * Routes clicks on a view bound by DorroLixInfoActivity_ViewBinding to the activity's onClick. It
 * does this through ButterKnife's DebouncingOnClickListener, which drops clicks that come too soon
 * after one already handled.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.activity.DorroLixInfoActivity;
import com.zallenia.reee.activity.DorroLixInfoActivity_ViewBinding;

public class DorroLixInfoBackClickListener extends DebouncingOnClickListener {
    public final DorroLixInfoActivity_ViewBinding binding;
    public final DorroLixInfoActivity activity;

    public DorroLixInfoBackClickListener(DorroLixInfoActivity_ViewBinding binding, DorroLixInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
