/*
 * Decides when the match list's pull-to-refresh frame may pull down to refresh or pull up to load
 * more. On either gesture it sets activity.loadType (0 for refresh, 1 for load more) and then
 * calls AppointBallActivity.reloadList. reloadList receives only the activity, so in this code the
 * mode travels to it through that shared field, which is why the field is assigned before the
 * call.
 */
package app.dorrolix.callback;

import android.view.View;

import com.zallenia.reee.activity.dorroLix.AppointBallActivity;

import app.util.RecyclerViewScrollUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

public class AppointBallRefreshHandler implements PtrHandler2 {

    public final AppointBallActivity activity;

    public AppointBallRefreshHandler(AppointBallActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // When the list is gone and the empty layout is visible, refresh is allowed at any scroll
        // position, so a pull from the empty state can fetch again.
        if (activity.mRvMatch.getVisibility() == View.GONE && activity.mEmptyLayout.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            // Otherwise a pull-down starts only when the list is scrolled to its top and the
            // library's default content check also agrees.
            if (RecyclerViewScrollUtil.isAtTop(activity.mRvMatch)) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
        // The empty state has no rows to extend, so load more is refused there even though refresh
        // is allowed.
        if (activity.mRvMatch.getVisibility() == View.GONE && activity.mEmptyLayout.getVisibility() == View.VISIBLE) {
            return false;
        } else {
            // With rows shown, load more needs the list at its bottom plus the library's pull-up
            // check; in the middle of the list both gestures are refused.
            if (RecyclerViewScrollUtil.isAtBottom(activity.mRvMatch)) {
                return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, header);
            } else {
                return false;
            }
        }
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        // 1: load more
        activity.loadType = 1;
        AppointBallActivity.reloadList(activity);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // 0: refresh
        activity.loadType = 0;
        AppointBallActivity.reloadList(activity);
    }
}
