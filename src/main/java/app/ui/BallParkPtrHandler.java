/*
 * Decides for a TimelineFragment2's pull-to-refresh frame whether a pull-down refresh or a pull-up
 * load-more may start, and starts it by setting the fragment's loadType and then calling loadPosts
 * with it. Inside a BallParkPageActivity, each gesture is first gated by a static flag of that
 * activity. When the list is gone and the no-data text shows, refresh is allowed and load-more is
 * refused. Otherwise the list must be scrolled to its end before the library's default content
 * check decides.
 */
package app.ui;

import android.view.View;

import com.zallenia.reee.activity.BallParkPageActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import app.util.RecyclerViewScrollUtil;

public class BallParkPtrHandler implements PtrHandler2 {
    public final TimelineFragment2 fragment;

    public BallParkPtrHandler(TimelineFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        // Outside a BallParkPageActivity this gate is skipped; inside one, load-more is refused
        // until sVideoChecked is true.
        if (fragment.activity instanceof BallParkPageActivity) {
            if (!BallParkPageActivity.sVideoChecked) {
                return false;
            }
        }

        if (fragment.mPlay_rcv.getVisibility() == View.GONE && fragment.mNodata_Tv.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (RecyclerViewScrollUtil.isAtBottom(fragment.mPlay_rcv)) {
            return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
        }
        return false;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (fragment.activity instanceof BallParkPageActivity) {
            if (!BallParkPageActivity.sNoticeShown) {
                return false;
            }
        }

        // An empty screen has no scroll position to test, so the pull down is accepted here
        // without the default check.
        if (fragment.mPlay_rcv.getVisibility() == View.GONE && fragment.mNodata_Tv.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (RecyclerViewScrollUtil.isAtTop(fragment.mPlay_rcv)) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        fragment.loadType = 1;
        fragment.loadPosts(fragment.loadType);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.loadType = 0;
        fragment.loadPosts(fragment.loadType);
    }
}
