/*
 * Handles pull-to-refresh and load-more for the play-records list. Refresh is allowed from the
 * empty tip or when the list is at its top. Load more needs rows shown and the list at its bottom.
 * Each gesture sets activity.loadType (0 refresh, 1 load more) and then calls
 * PlayRecordsActivity.reloadRecords, which receives only the activity. In this code that field is
 * the only way the mode accompanies the call, so it is written first.
 */
package app.dorrolix.callback;

import android.view.View;

import com.zallenia.reee.activity.dorroLix.PlayRecordsActivity;

import app.util.TranscodeUploader;
import app.util.RecyclerViewScrollUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

public class PlayRecordsRefreshHandler implements PtrHandler2 {

    public final PlayRecordsActivity activity;

    public PlayRecordsRefreshHandler(PlayRecordsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // With the list gone and the tip visible, refresh may start without any scroll check,
        // letting an empty screen fetch again.
        if (activity.mRvRecords.getVisibility() == View.GONE && activity.mTvEmptyTip.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            // Otherwise the list has to sit at its top and the library's pull-down check has to
            // pass.
            if (RecyclerViewScrollUtil.isAtTop(activity.mRvRecords)) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
        // No rows exist to extend in the empty state, so load more is refused there while refresh
        // stays available.
        if (activity.mRvRecords.getVisibility() == View.GONE && activity.mTvEmptyTip.getVisibility() == View.VISIBLE) {
            return false;
        } else {
            // Load more needs the list at its bottom and the library's pull-up check; mid-list,
            // both gestures are refused.
            if (RecyclerViewScrollUtil.isAtBottom(activity.mRvRecords)) {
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
        PlayRecordsActivity.reloadRecords(activity);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Logs each refresh start before the load type is set.
        TranscodeUploader.logInfo("===", "onRefreshBegin");
        // 0: refresh
        activity.loadType = 0;
        PlayRecordsActivity.reloadRecords(activity);
    }
}
