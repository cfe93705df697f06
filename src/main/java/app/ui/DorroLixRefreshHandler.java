/*
 * Decides when the fragment's pull-to-refresh frame may start a pull-down refresh or a pull-up
 * load-more. Each check first reads a static flag on the fragment, then the list's state and
 * scroll position, and then the library's default pull check. Either action sets fragment.loadType
 * (0 for refresh, 1 for load-more) and then calls reloadPosts.
 */
package app.ui;

import android.view.View;

import com.zallenia.reee.fragment.DorroLixFragment;

import app.util.RecyclerViewScrollUtil;
import app.util.TranscodeUploader;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

public class DorroLixRefreshHandler implements PtrHandler2 {

    private final DorroLixFragment fragment;

    public DorroLixRefreshHandler(DorroLixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        // While this static flag is false, load-more is refused no matter where the list is.
        if (!DorroLixFragment.isBarrageEnabled) {
            return false;
        }

        // If the list is hidden and the empty tip is showing, load-more is refused. Otherwise the
        // list must be scrolled to its bottom, and the library's pull-up check has the final say.
        if (fragment.mPlay_rcv.getVisibility() == View.GONE && fragment.emptyTipView.getVisibility() == View.VISIBLE) {
            return false;//数据为空时，不能加载更多
        } else {
            if (RecyclerViewScrollUtil.isAtBottom(fragment.mPlay_rcv)) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
            }
            return false;
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // While this static flag is false, pull-down refresh is refused outright.
        if (!DorroLixFragment.isFirstLoad) {
            return false;
        }

        // With the empty tip showing and the list hidden, refresh is allowed and the library's
        // pull-down check is skipped.
        if (fragment.mPlay_rcv.getVisibility() == View.GONE && fragment.emptyTipView.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            //RecyclerView 必须 在顶部
            if (RecyclerViewScrollUtil.isAtTop(fragment.mPlay_rcv)) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
            return false;
        }
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        // loadType is set before reloadPosts runs, which marks this load as a load-more (1) rather
        // than a refresh (0).
        fragment.loadType = 1;
        DorroLixFragment.reloadPosts(fragment);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        TranscodeUploader.logInfo("===", "onRefreshBegin");
        fragment.loadType = 0;
        DorroLixFragment.reloadPosts(fragment);
    }

}
