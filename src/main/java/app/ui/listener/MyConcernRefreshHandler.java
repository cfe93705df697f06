/*
 * Decides when the MyConcernActivity list's pull-to-refresh frame may refresh or load more, and
 * starts the list reload. Load-more is refused for the "ballparkstars" list type and for the empty
 * state. Otherwise it needs the list at its bottom plus the library's pull-up check. Refresh is
 * always allowed on the empty state and otherwise needs the list at its top.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.MyConcernActivity;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

import app.util.RecyclerViewScrollUtil;
import app.util.TranscodeUploader;

public class MyConcernRefreshHandler implements PtrHandler2 {
    public final MyConcernActivity activity;

    public MyConcernRefreshHandler(MyConcernActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        // equals is called on listType itself, so listType must be non-null by the time load-more
        // is checked.
        if (activity.listType.equals("ballparkstars")) {
            return false;
        }

        if (MyConcernActivity.getRecyclerView(activity).getVisibility() == View.GONE && MyConcernActivity.getNodataTv(activity).getVisibility() == View.VISIBLE) {

            return false;
        }

        if (RecyclerViewScrollUtil.isAtBottom(MyConcernActivity.getRecyclerView(activity))) {
            return PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
        }

        return false;
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        if (MyConcernActivity.getRecyclerView(activity).getVisibility() == View.GONE && MyConcernActivity.getNodataTv(activity).getVisibility() == View.VISIBLE) {

            // Allowing refresh on the empty state gives the user a way to retry when there is
            // nothing to scroll.
            return true;
        }

        if (RecyclerViewScrollUtil.isAtTop(MyConcernActivity.getRecyclerView(activity))) {
            return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
        }

        return false;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {

        TranscodeUploader.logInfo("===", "onRefreshBegin");

        MyConcernActivity.setLoadType(activity, 0);
        // Clearing mId before refreshList means a refresh starts without a value left by earlier
        // loads. Load-more sets type 1 and leaves mId as it is.
        MyConcernActivity.setMId(activity, null);
        MyConcernActivity.refreshList(activity);

    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        MyConcernActivity.setLoadType(activity, 1);
        MyConcernActivity.refreshList(activity);
    }
}
