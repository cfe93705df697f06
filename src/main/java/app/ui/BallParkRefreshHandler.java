package app.ui;

import android.view.View;

import com.zallenia.reee.activity.BallParkPageActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

/**
 * Pull-to-refresh for the stadium detail page, with refresh only and no load-more.
 */
public class BallParkRefreshHandler implements PtrHandler2 {

    private final StadiumDetailFragment f;

    public BallParkRefreshHandler(StadiumDetailFragment f) {
        this.f = f;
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
        f.loadData();
    }

    @Override public boolean checkCanDoLoadMore(PtrFrameLayout f, View c, View h) { return false; }
    @Override public void onLoadMoreBegin(PtrFrameLayout f) {}
}
