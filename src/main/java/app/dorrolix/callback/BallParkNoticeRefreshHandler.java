/*
 * Controls pull-to-refresh for the ball-park notice list. Pulling down is allowed from the empty
 * state, or when the list sits at its top, and starts BallParkNoticeActivity.reloadNoticeList.
 * Load more is switched off: checkCanDoLoadMore always returns false and onLoadMoreBegin does
 * nothing.
 */
package app.dorrolix.callback;

import android.view.View;

import com.zallenia.reee.activity.dorroLix.BallParkNoticeActivity;

import app.util.RecyclerViewScrollUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

public class BallParkNoticeRefreshHandler implements PtrHandler2 {

    public final BallParkNoticeActivity activity;

    public BallParkNoticeRefreshHandler(BallParkNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // With the list gone and the empty layout visible, refresh is permitted without a scroll
        // check, so an empty screen can still be reloaded.
        if (activity.mRvNotice.getVisibility() == View.GONE && activity.mEmptyLayout.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            // With rows shown, pulling down only counts when the list is at its top and the
            // library's default check allows it.
            if (RecyclerViewScrollUtil.isAtTop(activity.mRvNotice)) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            } else {
                return false;
            }
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // No load type is set here; this list only ever reloads in full.
        BallParkNoticeActivity.reloadNoticeList(activity);
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {

    }
}
