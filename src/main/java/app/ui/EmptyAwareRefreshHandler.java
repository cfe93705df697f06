/*
 * Decides when pull-down refresh and pull-up load-more may start on a MyDynamicFragment's list,
 * and starts them by setting the fragment's loadType, 0 for refresh and 1 for load more, before
 * calling loadMyDynamic, which reads that shared field.
 */
package app.ui;

import android.view.View;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import app.util.RecyclerViewScrollUtil;

/**
 * Pull-to-refresh handler for dynamic list that accounts for empty state.
 */
public class EmptyAwareRefreshHandler implements PtrHandler2 {
    public EmptyAwareRefreshHandler(MyDynamicFragment myDynamicFragment) {
        this.myDynamicFragment = myDynamicFragment;
    }

    private final MyDynamicFragment myDynamicFragment;

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
        // With no items in the adapter, load more is refused.
        if (myDynamicFragment.mAdapter.getItemCount() == 0) {
            return false;
        }
        // The negated test is true only when mRcv is GONE and mNodata_Tv is VISIBLE, the no-data
        // layout; in that state load more is refused as well.
        if (!(myDynamicFragment.mRcv.getVisibility() != View.GONE ||
                myDynamicFragment.mNodata_Tv.getVisibility() != View.VISIBLE)) {
            return false;
        }
        if (RecyclerViewScrollUtil.isAtBottom(myDynamicFragment.mRcv)) {
            return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, header);
        }
        return false;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Refresh works the other way: an empty adapter or the no-data layout always allows
        // pulling down, so an empty screen can still be reloaded.
        if (myDynamicFragment.mAdapter.getItemCount() == 0) {
            return true;
        }
        if (myDynamicFragment.mRcv.getVisibility() == View.GONE &&
                myDynamicFragment.mNodata_Tv.getVisibility() == View.VISIBLE) {
            return true;
        }
        // Otherwise a pull down only counts once the list is scrolled to the top, and the
        // library's default content check has the final say.
        if (RecyclerViewScrollUtil.isAtTop(myDynamicFragment.mRcv)) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        myDynamicFragment.loadType = 0;
        myDynamicFragment.loadMyDynamic();
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        myDynamicFragment.loadType = 1;
        myDynamicFragment.loadMyDynamic();
    }
}
