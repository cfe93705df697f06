/*
 * Each global layout pass of the tree, for as long as this stays registered, turns center snapping
 * on for its VniListView through the static setter.
 */
package videoedit.chunk;

import android.view.ViewTreeObserver;

import com.jaltetra.videoedit.View.CutScrollLayout2.VniListView;

/**
 * 在布局所有元素后执行居中设置
 */
public class VniListLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VniListView listView;

    public VniListLayoutListener(VniListView listView) {
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        // 设置容器内元素居中SnapEnabled
        VniListView.setCenterSnapEnabled(listView, true);
    }
}
