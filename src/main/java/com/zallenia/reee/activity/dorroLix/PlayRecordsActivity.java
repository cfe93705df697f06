/*
 * Shows one circle's play records. onCreate reads circleId, sets up the list and the refresh
 * handler, registers on the EventBus, then calls autoRefresh. fetchRecords replaces the presenter
 * for each load. The result arrives in playRecordCallBack, the PlayRecordView method, which
 * releases the presenter and either replaces or appends the adapter data according to loadType. A
 * REFRESH_PLAY_RECORD event triggers the same refresh.
 */
package com.zallenia.reee.activity.dorroLix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jaltetra.videoedit.modle.FindHomeCourtBussEvent;
import com.zallenia.reee.R;
import com.zallenia.reee.adapter.dorroLix.PlayRecordsAdapter;
import com.zallenia.reee.base.BaseActivity;

import app.circle.view.PlayRecordView;
import app.dorrolix.callback.PlayRecordsRefreshHandler;
import app.dorrolix.presenter.PlayRecordPresenter;
import app.event.DorroLixBodyResultEvent;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * 游玩记录: the play records of one ball circle, with pull-to-refresh and paging by create time.
 */
public class PlayRecordsActivity extends BaseActivity implements PlayRecordView {

    public PtrClassicFrameLayout mPtrFrameLay;

    public View mTvEmptyTip;

    public RecyclerView mRvRecords;

    /**
     * At most one presenter is live; it is null between a finished load and the next one, and
     * after onDestroy.
     */
    public PlayRecordPresenter presenter;
    public PlayRecordsAdapter recordsAdapter;
    /**
     * Read from the "circleId" extra that getInstance puts; null if the extra is missing.
     */
    public String circleId;

    public String TAG = "PlayRecordsActivity";

    /**
     * 0 replaces the adapter data from the first page, 1 appends the page after the last record.
     */
    public int loadType = 0;

    /**
     * Starts the screen for a circle; despite the name it returns nothing.
     */
    public static void getInstance(Context context, String circleId) {
        Intent intent = new Intent(context, PlayRecordsActivity.class);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }

    /**
     * Static entry that starts a load on the given activity.
     */
    public static void reloadRecords(PlayRecordsActivity activity) {
        activity.fetchRecords();
    }

    public final void initRecyclerView() {
        mRvRecords.setLayoutManager(new LinearLayoutManager(this));
        recordsAdapter = new PlayRecordsAdapter(this);
        mRvRecords.setAdapter(recordsAdapter);
    }

    public final void initRefresh() {
        mPtrFrameLay.setLastUpdateTimeRelateObject(this);
        mPtrFrameLay.setPtrHandler(new PlayRecordsRefreshHandler(this));
    }

    /**
     * Pauses the old presenter and builds a new one for each load; a load-more pages from the
     * create time of the last record shown.
     */
    public final void fetchRecords() {
        // Pausing the previous presenter before replacing it keeps two loads from running side by
        // side.
        if (presenter != null) {
            presenter.onPause();
        }
        Long createTime = null;
        // On an empty list a load-more falls back to createTime null, like a first page. With
        // records created at 300, 200, 100 the next page is asked for from 100.
        if (loadType == 1 && !recordsAdapter.getDatas().isEmpty()) {
            createTime = recordsAdapter.getDatas().get(recordsAdapter.getDatas().size() - 1).getCreateTime();
        }
        presenter = new PlayRecordPresenter(this);
        presenter.onResume();
        presenter.getRecords(circleId, createTime);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_records);
        setFullScreen(true);
        ButterKnife.bind(this);
        ((TextView) findViewById(R.id.title)).setText("游玩记录");

        circleId = getIntent().getStringExtra("circleId");
        initRecyclerView();
        initRefresh();
        EventBus.getDefault().register(this);
        // Registration comes first, so a refresh event is not missed while the first load runs.
        mPtrFrameLay.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Stops a load still running when the screen closes.
        if (presenter != null) {
            presenter.onPause();
            presenter = null;
        }
    }

    public void onViewClick(View view) {
        if (view.getId() == R.id.back_layout) {
            finish();
        }
    }

    /**
     * A recording started elsewhere adds a record, so the list is loaded again.
     */
    public void onEventMainThread(FindHomeCourtBussEvent event) {
        if (event.type == FindHomeCourtBussEvent.REFRESH_PLAY_RECORD) {
            mPtrFrameLay.autoRefresh();
        }
    }

    @Override
    public void playRecordCallBack(DorroLixBodyResultEvent event) {
        // Each presenter serves one load and is released when its result arrives.
        if (presenter != null) {
            presenter.onPause();
            presenter = null;
        }

        // Skipped once the binding has cleared the field.
        if (mPtrFrameLay != null) {
            mPtrFrameLay.refreshComplete();
        }

        // Errors are only logged; the list and empty tip keep their previous state.
        if (event.code != 0 || event.body == null || event.body.playingTimes == null) {
            Log.e(TAG, "playRecordCallBack error : " + event.message);
        } else {
            if (loadType == 0) {
                recordsAdapter.setData(event.body.playingTimes);
            } else {
                recordsAdapter.appendData(event.body.playingTimes);
            }

            // Checked after the update, so an append to a non-empty list never shows the tip.
            boolean isNoData = recordsAdapter.getItemCount() == 0;
            mTvEmptyTip.setVisibility(isNoData ? View.VISIBLE : View.GONE);
            mRvRecords.setVisibility(isNoData ? View.GONE : View.VISIBLE);
        }
    }
}
