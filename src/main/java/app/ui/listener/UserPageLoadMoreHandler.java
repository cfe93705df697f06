/*
 * A pull-to-refresh handler for the user page list. PtrFrameLayout asks the check methods whether
 * a pull may begin and then calls a begin method. That method sets the activity's loadType before
 * calling loadUserPosts, so the load sees the kind of pull. The handler reads and writes the
 * activity's fields directly, so hasMorePages, mRcv and mNodata_Tv must be set up before the frame
 * first asks.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.UserPageActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import app.util.RecyclerViewScrollUtil;

/**
 * Pull down reloads the user's posts with load type 0; pull up loads the next page with load type
 * 1, until an empty page has ended paging.
 */
public class UserPageLoadMoreHandler implements PtrHandler2 {
    public final UserPageActivity activity;

    public UserPageLoadMoreHandler(UserPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        // hasMorePages is checked before anything else. Once it is false, the footer never opens
        // until the activity sets it back to true, even at the list's bottom.
        if (!activity.hasMorePages) {
            return false;
        }
        // With only the no-data view shown there is nothing to page through.
        if (activity.mRcv.getVisibility() == View.GONE && activity.mNodata_Tv.getVisibility() == View.VISIBLE) {
            return false;
        }
        // A pull up starts only when the list is at its bottom and the default content check also
        // agrees.
        if (RecyclerViewScrollUtil.isAtBottom(activity.mRcv)) {
            return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
        }
        return false;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // From the empty state refresh is always allowed, so the user can retry.
        if (activity.mRcv.getVisibility() == View.GONE && activity.mNodata_Tv.getVisibility() == View.VISIBLE) {
            return true;
        }
        // A pull down starts only from the list's top, and then only if the default content check
        // agrees; elsewhere the gesture scrolls the list.
        if (RecyclerViewScrollUtil.isAtTop(activity.mRcv)) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        activity.loadType = 1;
        activity.loadUserPosts();
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadType = 0;
        activity.loadUserPosts();
    }
}
