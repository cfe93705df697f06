/*
 * A pull-to-refresh handler for the system news list, driven by PtrFrameLayout. The frame asks the
 * two check methods whether a pull may start and then calls the matching begin method. Both begin
 * methods set the activity's load type before calling callLoadNews, so the load sees the kind of
 * pull that started it; setting it afterwards would load with the previous type. The list and the
 * empty view are fetched through the activity's static getters on every check, so both must exist
 * before the frame first asks.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.SystemNewsActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import app.util.RecyclerViewScrollUtil;

/**
 * Pull down reloads the news with load type 0; pull up loads the next page with load type 1.
 */
public class SystemNewsRefreshHandler implements PtrHandler2 {
    public final SystemNewsActivity activity;

    public SystemNewsRefreshHandler(SystemNewsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        // With only the empty view shown there is nothing to page through.
        if (SystemNewsActivity.getRcv(activity).getVisibility() == View.GONE
                && SystemNewsActivity.getEmptyLayout(activity).getVisibility() == View.VISIBLE) {
            return false;
        }
        // Load more needs the list scrolled to its end and also the default content check from
        // PtrDefaultHandler2; if either refuses, the footer stays shut.
        if (RecyclerViewScrollUtil.isAtBottom(SystemNewsActivity.getRcv(activity))) {
            return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
        }
        return false;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // From the empty state refresh is always allowed, so the user can retry.
        if (SystemNewsActivity.getRcv(activity).getVisibility() == View.GONE
                && SystemNewsActivity.getEmptyLayout(activity).getVisibility() == View.VISIBLE) {
            return true;
        }
        // This mirrors load more: the list must be at its top before the default pull-down check
        // is asked, so a pull in the middle of the list scrolls it instead.
        if (RecyclerViewScrollUtil.isAtTop(SystemNewsActivity.getRcv(activity))) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        // Type 1 is set for a pull up and type 0 for a pull down, each right before the same
        // loader call.
        SystemNewsActivity.setLoadType(activity, 1);
        SystemNewsActivity.callLoadNews(activity);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        SystemNewsActivity.setLoadType(activity, 0);
        SystemNewsActivity.callLoadNews(activity);
    }
}
