package app.ui.widget;

import com.zallenia.reee.view.ObservableScrollView;

/**
 * 可监听滚动的ScrollView
 */

public interface ObservableScrollListener {
    /**
     * 滚动事件
     */
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
}
