/*
 * Pull-to-refresh and load-more handler for the record details list. A pull down is allowed only
 * when the recycler view cannot scroll further up, and a pull up only when it cannot scroll
 * further down, each also subject to the library's default content check. Refresh empties the
 * record list and requests records with a null argument, while load-more passes the activity's
 * last playing time.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.RecordDetailsActivity;

import app.util.TranscodeUploader;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrDefaultHandler2;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler2;

public class RecordDetailsRefreshListener implements PtrHandler2 {
    final private RecordDetailsActivity activity;

    public RecordDetailsRefreshListener(RecordDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer) {
        return !RecordDetailsActivity.getRecyclerView(activity).canScrollVertically(1) && PtrDefaultHandler2.checkContentCanBePulledUp(frame, content, footer);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // Direction -1 tests upward scrolling, so false here means the list sits at its top.
        return !RecordDetailsActivity.getRecyclerView(activity).canScrollVertically(-1) && PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        RecordDetailsActivity.getPresenter(activity).getRecordList(RecordDetailsActivity.getLastPlayingTime(activity));
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        TranscodeUploader.logInfo("===", "onRefreshBegin");
        RecordDetailsActivity.getRecords(activity).clear();
        RecordDetailsActivity.getPresenter(activity).getRecordList(null);
    }
}
