/*
 * Pull-to-refresh handler for a stadium detail screen. A pull-down refresh is allowed only once
 * the static notice flag on BallParkPageActivity is set and the library reports that the content
 * can be pulled down. Starting a refresh asks the fragment to load its data.
 */
package app.ui;

import android.view.View;

import com.zallenia.reee.activity.BallParkPageActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

public class BallParkRefreshHandler implements PtrHandler2 {

    private final StadiumDetailFragment fragment;

    public BallParkRefreshHandler(StadiumDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                     View content,
                                     View header) {
        // 标志未置位时不允许刷新
        if (!BallParkPageActivity.sNoticeShown) {
            return false;
        }

        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.loadData();
    }

    /**
     * Returning false here turns off pull-up loading for this screen.
     */
    @Override public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) { return false; }
    @Override public void onLoadMoreBegin(PtrFrameLayout frame) {}
}
