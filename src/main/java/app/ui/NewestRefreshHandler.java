/*
 * Drives pull-to-refresh and pull-up load-more for the newest-posts list. Each gesture check first
 * reads the fragment's list and empty view: when the list is gone and the empty view shows,
 * refresh is allowed and load-more refused. Otherwise refresh needs the list at its top and
 * load-more needs it at its bottom, with the library's pull checks having the final say. Both
 * actions set loadType before requestNewestList: 0 for a fresh load, 1 for the next page.
 */
package app.ui;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import app.util.RecyclerViewScrollUtil;
import app.util.TranscodeUploader;

public class NewestRefreshHandler implements PtrHandler2 {
    private final NewestPostFragment fragment;

    public NewestRefreshHandler(NewestPostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
        // 列表隐藏且空视图可见时，不触发加载更多
        if (fragment.mPlay_rcv.getVisibility() == View.GONE
                && fragment.emptyView.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (RecyclerViewScrollUtil.isAtBottom(fragment.mPlay_rcv)) {
            return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, header);
        }
        return false;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (fragment.mPlay_rcv.getVisibility() == View.GONE
                && fragment.emptyView.getVisibility() == View.VISIBLE) {
            // With an empty result, pulling down on the empty view retries the first load.
            return true;
        }
        // A list scrolled part-way down never starts a refresh, even if the library check would
        // pass.
        if (RecyclerViewScrollUtil.isAtTop(fragment.mPlay_rcv)) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        fragment.loadType = 1;
        fragment.requestNewestList();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        TranscodeUploader.logInfo("===", "onRefreshBegin");
        fragment.loadType = 0;
        fragment.requestNewestList();
    }
}
