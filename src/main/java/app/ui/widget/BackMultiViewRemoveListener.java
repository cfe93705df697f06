/*
 * Click handler that takes a BackMultiView's content off the screen by removing the root layout's
 * parent from its grandparent.
 */
package app.ui.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.zallenia.reee.view.BackMultiView;

/**
 * 删除点击事件
 */
public class BackMultiViewRemoveListener implements View.OnClickListener {

    public final BackMultiView backMultiView;

    public BackMultiViewRemoveListener(BackMultiView view)
    {
        backMultiView = view;
    }

    @Override
    public void onClick(View v)
    {
        //移除当前本布局
        RelativeLayout removeLayout = (RelativeLayout) BackMultiView.getRootLayout(backMultiView).getParent().getParent();
        // The grandparent must be a RelativeLayout; removing the parent drops the whole wrapper,
        // not only the root.
        removeLayout.removeView((View) BackMultiView.getRootLayout(backMultiView).getParent());
    }
}
