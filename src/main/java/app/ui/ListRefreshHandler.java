/*
 * Decides when the comment list in a StadiumCommentFragment may be pulled down to refresh or up to
 * load more, and starts the load by setting loadType to 0 or 1 and passing it to loadComments.
 */
package app.ui;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import app.util.RecyclerViewScrollUtil;

/**
 * Pull-to-refresh handler for the comment list.
 */
public class ListRefreshHandler implements PtrHandler2 {
    public ListRefreshHandler(StadiumCommentFragment stadiumCommentFragment) {
        this.stadiumCommentFragment = stadiumCommentFragment;
    }

    private final StadiumCommentFragment stadiumCommentFragment;

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
        // A GONE list never allows load more but always allows refresh, so an empty screen with
        // the list hidden can still be pulled down to reload.
        if (stadiumCommentFragment.mRcv.getVisibility() == View.GONE) {
            return false;
        }
        // With the list shown, load more needs it scrolled to the bottom, and refresh below needs
        // it at the top; in both cases the library's default content check decides last.
        if (RecyclerViewScrollUtil.isAtBottom(stadiumCommentFragment.mRcv)) {
            return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, header);
        }
        return false;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (stadiumCommentFragment.mRcv.getVisibility() == View.GONE) {
            return true;
        }
        if (RecyclerViewScrollUtil.isAtTop(stadiumCommentFragment.mRcv)) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        stadiumCommentFragment.loadType = 0;
        stadiumCommentFragment.loadComments(stadiumCommentFragment.loadType);
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        stadiumCommentFragment.loadType = 1;
        stadiumCommentFragment.loadComments(stadiumCommentFragment.loadType);
    }
}
