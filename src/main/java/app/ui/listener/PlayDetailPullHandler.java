/*
 * Pull handler for the play detail comment list that supports load-more at the bottom and turns
 * pull-to-refresh off.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.PlayDetailActivity;

import app.util.RecyclerViewScrollUtil;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

public class PlayDetailPullHandler implements PtrHandler2 {

    public final PlayDetailActivity activity;

    public PlayDetailPullHandler(PlayDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        // Load-more needs both the RecyclerView to be at its bottom and the library's own pull-up
        // check to pass.
        boolean atBottom = RecyclerViewScrollUtil.isAtBottom(PlayDetailActivity.getRecyclerView(activity));
        return atBottom && PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Always false, so pulling down never starts a refresh and onRefreshBegin stays empty.
        return false;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        // Load type 1 is set before the reload; the match receiver uses 0 instead.
        PlayDetailActivity.setLoadType(activity, 1);
        PlayDetailActivity.reloadComments(activity);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
    }
}
