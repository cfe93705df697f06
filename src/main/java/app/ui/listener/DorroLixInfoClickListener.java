/*
 * Passes clicks from a view bound by DorroLixInfoActivity_ViewBinding to
 * DorroLixInfoActivity.onClick, handing on the clicked view unchanged. The ButterKnife debouncing
 * base class filters out rapid repeated clicks.
 */
package app.ui.listener;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

import com.zallenia.reee.activity.DorroLixInfoActivity;
import com.zallenia.reee.activity.DorroLixInfoActivity_ViewBinding;

public class DorroLixInfoClickListener extends DebouncingOnClickListener {
    public final DorroLixInfoActivity_ViewBinding binding;
    public final DorroLixInfoActivity activity;

    public DorroLixInfoClickListener(DorroLixInfoActivity_ViewBinding binding, DorroLixInfoActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public void doClick(View view) {
        activity.onClick(view);
    }
}
