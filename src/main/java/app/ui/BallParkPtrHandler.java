package app.ui;

import android.view.View;

import com.zallenia.reee.activity.BallParkPageActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import app.util.RecyclerViewScrollUtil;

/**
 * Pull handler for TimelineFragment2; inside BallParkPageActivity it is also gated by that
 * activity's static flags.
 */
public class BallParkPtrHandler implements PtrHandler2 {
    public final TimelineFragment2 fragment;

    public BallParkPtrHandler(TimelineFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        if (fragment.activity instanceof BallParkPageActivity) {
            // Load more is refused inside BallParkPageActivity until sVideoChecked is set.
            if (!BallParkPageActivity.sVideoChecked) {
                return false;
            }
        }

        // With only the no-data view shown there is nothing to page through.
        if (TimelineFragment2.getPlayRecycler(fragment).getVisibility() == View.GONE && TimelineFragment2.getNoDataView(fragment).getVisibility() == View.VISIBLE) {
            return false;
        }
        if (RecyclerViewScrollUtil.isAtBottom(TimelineFragment2.getPlayRecycler(fragment))) {
            return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
        }
        return false;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (fragment.activity instanceof BallParkPageActivity) {
            // Refresh is refused inside BallParkPageActivity until sNoticeShown is set.
            if (!BallParkPageActivity.sNoticeShown) {
                return false;
            }
        }

        // From the empty state refresh is always allowed, so the user can retry.
        if (TimelineFragment2.getPlayRecycler(fragment).getVisibility() == View.GONE && TimelineFragment2.getNoDataView(fragment).getVisibility() == View.VISIBLE) {
            return true;
        }
        // Refresh is considered only when the list is scrolled to its top.
        if (RecyclerViewScrollUtil.isAtTop(TimelineFragment2.getPlayRecycler(fragment))) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        TimelineFragment2.setLoadType(fragment, 1);
        // The load type is stored first and read back, so fetch and stored state agree.
        TimelineFragment2.loadPostsByType(fragment, TimelineFragment2.getLoadType(fragment));
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        TimelineFragment2.setLoadType(fragment, 0);
        TimelineFragment2.loadPostsByType(fragment, TimelineFragment2.getLoadType(fragment));
    }
}
