/*
 * Pull-to-refresh callbacks for FeedFragment. They decide whether a pull may start, and on refresh
 * or load-more they set the fragment's load type, 0 or 1, before asking it to reload its list.
 * checkCanDoLoadMore returns false for every pull.
 */
package app.ui;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import app.util.RecyclerViewScrollUtil;

final class PtrRefreshHandler implements PtrHandler2 {
    private final FeedFragment feedFragment;

    public PtrRefreshHandler(FeedFragment feedFragment) {
        this.feedFragment = feedFragment;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        //列表隐藏、emptylayout显示时，就直接拉刷新，不判断是否滑动到了顶部
        if (FeedFragment.getRecyclerView(feedFragment).getVisibility() == View.GONE && FeedFragment.getEmptyView(feedFragment).getVisibility() == View.VISIBLE) {
            return true;
        }
        // Otherwise a pull is allowed only when the list is scrolled to its top and the library's
        // default content check agrees as well.
        if (RecyclerViewScrollUtil.isAtTop(FeedFragment.getRecyclerView(feedFragment))) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        } else {
            return false;
        }
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        // The load type is set first, before reloadListData runs.
        FeedFragment.setLoadType(feedFragment, 1);
        FeedFragment.reloadListData(feedFragment);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        FeedFragment.setLoadType(feedFragment, 0);
        FeedFragment.reloadListData(feedFragment);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return false;
    }
}
