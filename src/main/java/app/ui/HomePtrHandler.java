/*
 * Pull-to-refresh handler for RecommendFragment, reaching its members through the fragment's
 * static accessors. A refresh needs the list scrolled to its top and a load-more needs it at its
 * bottom, each then confirmed by the library's default check. When the list is gone and the empty
 * view shows, refresh is allowed at once and load-more is refused. Either gesture sets loadType, 0
 * or 1, before reloadData.
 */
package app.ui;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import app.util.RecyclerViewScrollUtil;
import app.util.TranscodeUploader;

public class HomePtrHandler implements PtrHandler2 {
    public final RecommendFragment fragment;

    public HomePtrHandler(RecommendFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        if (RecommendFragment.getPlayRecycler(fragment).getVisibility() == View.GONE && RecommendFragment.getEmptyView(fragment).getVisibility() == View.VISIBLE) {
            return false;
        }
        if (RecyclerViewScrollUtil.isAtBottom(RecommendFragment.getPlayRecycler(fragment))) {
            return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
        }
        return false;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (RecommendFragment.getPlayRecycler(fragment).getVisibility() == View.GONE && RecommendFragment.getEmptyView(fragment).getVisibility() == View.VISIBLE) {
            return true;
        }
        if (RecyclerViewScrollUtil.isAtTop(RecommendFragment.getPlayRecycler(fragment))) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        // The order matters: loadData reads loadType to decide whether to send the last post's
        // sort, key and id.
        RecommendFragment.setLoadType(fragment, 1);
        RecommendFragment.reloadData(fragment);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        TranscodeUploader.logInfo("===", "onRefreshBegin");
        RecommendFragment.setLoadType(fragment, 0);
        RecommendFragment.reloadData(fragment);
    }
}
