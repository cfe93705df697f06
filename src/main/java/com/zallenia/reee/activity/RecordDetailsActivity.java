/*
 * Lists the current user's play records and opens the player for a finished recording.
 * RecordListPresenter loads the list and reports back through getRecordList. Each reply is
 * appended to the shared records list, updates lastPlayingTime and rebuilds the adapter. The
 * pull-to-refresh handler is given this activity, and the static getters expose its list,
 * presenter, RecyclerView and last time to code outside it.
 */
package com.zallenia.reee.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.RecordListEntity;

import app.ui.listener.RecordDetailsRefreshListener;
import app.ui.adapter.PlayingTimeAdapter;
import app.event.RecordEvent;
import app.presenter.view.RecordListView;
import app.presenter.RecordListPresenter;
import app.media.video.ToastUtil2;
import app.util.Navigator;
import app.binding.StatusBarUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

public class RecordDetailsActivity extends BaseActivity implements View.OnClickListener, RecordListView {
    public PtrClassicFrameLayout pfl_refresh;
    /**
     * Records only accumulate: every successful reply appends to this list, and nothing here
     * clears it.
     */
    public ArrayList<RecordListEntity.PlayingTimeListBean> records;
    public RecordListPresenter presenter;
    public RecyclerView mRecyclerView;
    /**
     * Holds the playing time of the last record in the list; it stays null until a non-empty reply
     * arrives.
     */
    public String lastPlayingTime;

    /**
     * Static getters that let code outside the activity, given the instance, read these public
     * fields.
     */
    public static ArrayList getRecords(RecordDetailsActivity activity) {
        return activity.records;
    }

    public static RecordListPresenter getPresenter(RecordDetailsActivity activity) {
        return activity.presenter;
    }

    public static RecyclerView getRecyclerView(RecordDetailsActivity activity) {
        return activity.mRecyclerView;
    }

    public static String getLastPlayingTime(RecordDetailsActivity activity) {
        return activity.lastPlayingTime;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        records = new ArrayList<>();
        setContentView(R.layout.activity_record_details);
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.base_view));
        presenter = new RecordListPresenter(this);

        ((TextView) findViewById(R.id.tv_title)).setText("我的打球记录");
        // The first load passes null as its argument.
        presenter.getRecordList(null);
        mRecyclerView = (RecyclerView) findViewById(R.id.player_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        findViewById(com.tencent.qcloud.tim.uikit.R.id.back_layout).setOnClickListener(this);
        initRefresh();
    }

    public final void initRefresh() {
        pfl_refresh = (PtrClassicFrameLayout) findViewById(R.id.refresh_content);
        // Ties the refresh header's last-update time to this activity.
        pfl_refresh.setLastUpdateTimeRelateObject(this);
        pfl_refresh.setPtrHandler(new RecordDetailsRefreshListener(this));
    }

    @Override
    public void getRecordList(RecordEvent recordEvent) {
        // Code 0 is success. Both branches call refreshComplete so the pull-to-refresh indicator
        // always stops.
        if (recordEvent.code == 0) {
            records.addAll(recordEvent.recordList.getPlayingTimeList());
            if (!records.isEmpty()) {
                // With three records, for example, this takes index 2's playing time.
                lastPlayingTime = records.get(records.size() - 1).getPlayingTime();
            }
            setupAdapter();
            if (null != pfl_refresh)
                pfl_refresh.refreshComplete();
        } else {
            ToastUtil2.show(this, recordEvent.message);
            if (null != pfl_refresh)
                pfl_refresh.refreshComplete();
        }
    }

    public final void setupAdapter() {
        // A new adapter is built on each reply over the same list, so the RecyclerView always
        // shows all the records collected so far.
        PlayingTimeAdapter adapter = new PlayingTimeAdapter(R.layout.item_play_record, records);
        Log.d("recordEntity", records.size() + "");
        // The footer layout is shown as the empty view while records is empty.
        adapter.setEmptyView(R.layout.footview_play_record, (ViewGroup) mRecyclerView.getParent());
        adapter.setOnItemClickListener((baseAdapter, view, position) -> {
            RecordListEntity.PlayingTimeListBean recordsBean = records.get(position);
            int videoStatus = recordsBean.getVideoStatus();
            // Video status: 0 is still recording, 1 opens the player with stadium, record and
            // half-court ids, 2 is expired, 3 means no video was recorded; any other value does
            // nothing.
            switch (videoStatus) {
                case 0:
                    ToastUtil2.show(this, "视频正在录制中,请等会再来");
                    break;
                case 1:
                    Navigator.openLongMediaPlayerNew(this, recordsBean.getStadiumId()
                            , recordsBean.getId(), recordsBean.getStadiumName(),recordsBean.getHalfCourtId());
                    break;
                case 2:
                    ToastUtil2.show(this, "你的视频过期了哦...");
                    break;
                case 3:
                    ToastUtil2.show(this, "额..摄像机GG了,视频没录上...");
                    break;
                default:
                    break;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }


    @Override
    public void onClick(View v) {
        // The back button's id comes from the tim uikit R class, matching the listener set in
        // onCreate.
        if (v.getId() == com.tencent.qcloud.tim.uikit.R.id.back_layout) {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter's onResume and onPause follow the activity's own lifecycle.
        presenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
    }
}
