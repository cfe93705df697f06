/*
 * Gates pull-to-refresh on a MyBallParkFragment's list and starts loads through loadStadiums,
 * passing 0 for a refresh and 1 to load more.
 */
package app.ui;

import android.view.View;

import com.zallenia.reee.fragment.MyBallParkFragment;

import app.util.TranscodeUploader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

/**
 * PtrHandler2 for MyBallPark pull-to-refresh.
 */
public class MyBallParkRefreshHandler implements PtrHandler2 {

    private final MyBallParkFragment fragment;

    public MyBallParkRefreshHandler(MyBallParkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View header) {
        // When the list is GONE and tvPermission is VISIBLE, load more is refused while refresh
        // stays allowed, so that screen can still be pulled down.
        if (fragment.ptr_listview.getVisibility() == View.GONE && fragment.tvPermission.getVisibility() == View.VISIBLE) {
            return false;
        }
        // canScrollVertically(1) being false means the list cannot move further down, that is, it
        // sits at the bottom; the refresh check uses -1 for the top.
        if (!fragment.ptr_listview.canScrollVertically(1)) {
            return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, header);
        }
        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // The start of each refresh is logged before the reload.
        TranscodeUploader.logInfo("===", "onRefreshBegin");
        fragment.loadStadiums(0);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (fragment.ptr_listview.getVisibility() == View.GONE && fragment.tvPermission.getVisibility() == View.VISIBLE) {
            return true;
        }

        if (!fragment.ptr_listview.canScrollVertically(-1)) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }
        return false;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        fragment.loadStadiums(1);
    }
}
