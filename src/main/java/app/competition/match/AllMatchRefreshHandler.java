/*
 * Connects pull gestures of a PtrFrameLayout to AllMatchFragment. Each check first asks the
 * fragment's enable method and only then applies the library's default test for whether the
 * content can still be pulled. If the fragment says no, the gesture is refused without running
 * that test. A refresh starts load type 0 and a load more starts type 1, which the fragment uses
 * to pick how to load.
 */
package app.competition.match;

import android.view.View;

import com.zallenia.reee.fragment.competition.AllMatchFragment;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

/**
 * 全部赛程-刷新Handler
 */

public class AllMatchRefreshHandler implements PtrHandler2 {

    public final AllMatchFragment fragment;


    public AllMatchRefreshHandler(AllMatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
        return fragment.isLoadMoreEnabled() ? PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, header) : false;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return fragment.isRefreshEnabled() ? PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header) : false;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        fragment.startLoading(1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.startLoading(0);
    }
}
