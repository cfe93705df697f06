/*
 * Click handler that finishes the Activity hosting a BackMultiView; the view's context must be an
 * Activity or the cast throws.
 */
package app.ui.widget;

import android.app.Activity;
import android.view.View;

import com.zallenia.reee.view.BackMultiView;

/**
 * 监听关闭点击事件
 */
public class BackMultiViewCloseListener implements View.OnClickListener {
    public final BackMultiView backMultiView;

    public BackMultiViewCloseListener(BackMultiView view)
    {
        backMultiView = view;
    }

    @Override
    public void onClick(View v)
    {
        ((Activity) backMultiView.getContext()).finish();
    }
}
