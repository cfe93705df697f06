/*
 * Controls pull-to-refresh and pull-up loading for the hot tag play list. Load-more needs the list
 * visible and scrolled to its bottom, after which the library's own pull-up check decides. Refresh
 * is allowed at once when the list is hidden behind the no-data layout, and otherwise only at the
 * list's top. Each gesture sets the activity's load type, 0 for refresh and 1 for load-more,
 * before calling refreshData, which receives nothing else to tell them apart.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.HotTagActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import app.util.RecyclerViewScrollUtil;

public class HotTagRefreshHandler implements PtrHandler2 {
    public final HotTagActivity activity;

    public HotTagRefreshHandler(HotTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        // An empty list has nothing below it to load, so pull-up is refused.
        if (HotTagActivity.getPlayRecyclerView(activity).getVisibility() == View.GONE && HotTagActivity.getNoDataLayout(activity).getVisibility() == View.VISIBLE) {

            return false;
        }

        if (RecyclerViewScrollUtil.isAtBottom(HotTagActivity.getPlayRecyclerView(activity))) {
            return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
        }

        return false;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (HotTagActivity.getPlayRecyclerView(activity).getVisibility() == View.GONE && HotTagActivity.getNoDataLayout(activity).getVisibility() == View.VISIBLE) {

            // Refresh still works on the empty state, so the user can retry.
            return true;
        }

        if (RecyclerViewScrollUtil.isAtTop(HotTagActivity.getPlayRecyclerView(activity))) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        HotTagActivity.setLoadType(activity, 0);
        HotTagActivity.refreshData(activity);
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        HotTagActivity.setLoadType(activity, 1);
        HotTagActivity.refreshData(activity);
    }
}
