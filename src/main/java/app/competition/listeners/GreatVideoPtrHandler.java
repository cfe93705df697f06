/*
 * Decides when the video list may be pulled and which page load each pull starts. Load-more needs
 * all three of these: a visible list, the list at its bottom, and content that can be pulled up.
 * Refresh is allowed whenever the list is GONE, so a hidden list can still be refreshed, or
 * otherwise when it sits at the top and can be pulled down. Refresh calls loadVideosPage(0) and
 * load-more calls loadVideosPage(1).
 */
package app.competition.listeners;

import android.view.View;

import app.util.RecyclerViewScrollUtil;

import com.zallenia.reee.activity.competition.GreatVideoActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

public class GreatVideoPtrHandler implements PtrHandler2 {
    public final GreatVideoActivity activity;

    public GreatVideoPtrHandler(GreatVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return (activity.mRvGreatVideo.getVisibility() != View.GONE)
                && RecyclerViewScrollUtil.isAtBottom(activity.mRvGreatVideo)
                && PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // With the list GONE, the scroll position is not checked at all, while load-more is
        // refused in that same state.
        return (activity.mRvGreatVideo.getVisibility() == View.GONE)
                || (RecyclerViewScrollUtil.isAtTop(activity.mRvGreatVideo) && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header));
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        activity.loadVideosPage(1);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadVideosPage(0);
    }
}
