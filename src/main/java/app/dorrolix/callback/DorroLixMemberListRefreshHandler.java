/*
 * Manages pull-to-refresh and load-more for the member list. Refresh is allowed from the empty tip
 * or at the list top. Load more is allowed only with rows shown and the list at its bottom. Each
 * gesture writes activity.loadType (0 refresh, 1 load more) and then calls
 * DorroLixMemberListActivity.reloadList, which takes only the activity. The field is therefore how
 * the mode travels with the call in this code, and it must be written first.
 */
package app.dorrolix.callback;

import android.view.View;

import com.zallenia.reee.activity.dorroLix.DorroLixMemberListActivity;

import app.util.TranscodeUploader;
import app.util.RecyclerViewScrollUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

public class DorroLixMemberListRefreshHandler implements PtrHandler2 {

    public final DorroLixMemberListActivity activity;

    public DorroLixMemberListRefreshHandler(DorroLixMemberListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Empty state (list gone, tip visible) allows refresh at any scroll position.
        if (activity.mRvMember.getVisibility() == View.GONE && activity.mTvEmptyTip.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            // Otherwise the list must be scrolled to its top and the library's content check must
            // also pass.
            if (RecyclerViewScrollUtil.isAtTop(activity.mRvMember)) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
        // The same empty state refuses load more, since there are no rows to add to; only refresh
        // can start from there.
        if (activity.mRvMember.getVisibility() == View.GONE && activity.mTvEmptyTip.getVisibility() == View.VISIBLE) {
            return false;
        } else {
            // A pull-up counts only at the list bottom with the library's pull-up check agreeing;
            // mid-list, neither gesture starts.
            if (RecyclerViewScrollUtil.isAtBottom(activity.mRvMember)) {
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
        DorroLixMemberListActivity.reloadList(activity);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Logs every refresh start ahead of the reload.
        TranscodeUploader.logInfo("===", "onRefreshBegin");
        // 0: refresh
        activity.loadType = 0;
        DorroLixMemberListActivity.reloadList(activity);
    }
}
