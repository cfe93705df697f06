/*
 * Drives pull-to-refresh for the half-court list on the playback screen. Pulling down is allowed
 * from the empty tip, or when the list is at its top, and sets activity.loadType to 0 before
 * calling BallParkPlayBackActivity.reloadHalfCourtList. checkCanDoLoadMore always refuses.
 * onLoadMoreBegin would set loadType to 1 before the same reload.
 */
package app.dorrolix.callback;

import android.view.View;

import com.zallenia.reee.activity.dorroLix.BallParkPlayBackActivity;

import app.util.TranscodeUploader;
import app.util.RecyclerViewScrollUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

public class BallParkPlayBackRefreshHandler implements PtrHandler2 {

    public final BallParkPlayBackActivity activity;

    public BallParkPlayBackRefreshHandler(BallParkPlayBackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // When the list is gone and the empty tip is visible, refresh is allowed at once so the
        // empty screen can fetch again.
        if (activity.mRvHalf.getVisibility() == View.GONE && activity.mTvEmptyTip.getVisibility() == View.VISIBLE) {
            return true;
        } else {
            // When rows are shown, pulling down needs both the list at its top and the library's
            // default pull-down check.
            if (RecyclerViewScrollUtil.isAtTop(activity.mRvHalf)) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            } else {
                return false;
            }
        }
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
        return false;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        // 1: load more
        activity.loadType = 1;
        BallParkPlayBackActivity.reloadHalfCourtList(activity);
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // Logs the start of each refresh before the load type is set and the reload is issued.
        TranscodeUploader.logInfo("===", "onRefreshBegin");
        // 0: refresh
        activity.loadType = 0;
        BallParkPlayBackActivity.reloadHalfCourtList(activity);
    }
}
