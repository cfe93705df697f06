/*
 * Decides when the pull-to-refresh frame around the tag post list may start a refresh or a
 * load-more, then reloads the posts with the matching load type. The app bar flags set by the
 * offset listener gate both gestures first. After that, an empty-state screen always allows
 * refresh but never load-more. Otherwise the list must be scrolled to the matching edge before the
 * library's own pull check decides.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.HotTagNewActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import app.util.RecyclerViewScrollUtil;

public class HotTagNewRefreshHandler implements PtrHandler2 {
    public final HotTagNewActivity activity;

    public HotTagNewRefreshHandler(HotTagNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        // The flag named refreshing is set only while the app bar is fully collapsed, so pulling
        // up is blocked while the header can still scroll.
        if (!HotTagNewActivity.getRefreshing(activity)) {

            return false;
        }

        if (activity.mRvTags.getVisibility() == View.GONE && activity.mNoDataLay.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (RecyclerViewScrollUtil.isAtBottom(activity.mRvTags)) {
            return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
        }

        return false;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The flag named loadingMore is true only at app bar offset 0, so pull-down refresh needs
        // the header fully expanded.
        if (!HotTagNewActivity.getLoadingMore(activity)) {

            return false;
        }

        if (activity.mRvTags.getVisibility() == View.GONE && activity.mNoDataLay.getVisibility() == View.VISIBLE) {
            // With no data shown the list can't scroll, so refresh is allowed at once to let the
            // user retry.
            return true;
        }

        if (RecyclerViewScrollUtil.isAtTop(activity.mRvTags)) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // reloadPosts receives only the activity, so the load type must be set first: 0 here for
        // refresh, 1 below for load-more.
        HotTagNewActivity.setLoadType(activity, 0);
        HotTagNewActivity.reloadPosts(activity);
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        HotTagNewActivity.setLoadType(activity, 1);
        HotTagNewActivity.reloadPosts(activity);
    }
}
