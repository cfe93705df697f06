/*
 * Lists a stadium's half-court entries using HalfCourtPresenter and StadiumAdapter, with
 * pull-to-refresh. onCreate reads the stadium id, sets up the list and the refresh handler, then
 * calls autoRefresh right away. fetchHalfCourtList replaces the presenter before each request.
 * playBackCallback fills the adapter and switches between the list and the empty tip; loadType
 * decides whether new data replaces or extends the list.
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

import com.zallenia.reee.base.BaseActivity;
import com.tencent.qcloud.tim.uikit.R;

import app.dorrolix.callback.BallParkPlayBackItemClickListener;
import app.dorrolix.callback.BallParkPlayBackRefreshHandler;
import app.adapter2.StadiumAdapter;
import app.event.DorroLixBodyEvent;
import app.dorrolix.presenter.HalfCourtPresenter;
import app.circle.view.PlayBackView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class BallParkPlayBackActivity extends BaseActivity implements PlayBackView {

    public PtrClassicFrameLayout mPtrFrameLay;

    public View mTvEmptyTip;

    public RecyclerView mRvHalf;

    public HalfCourtPresenter presenter;
    public StadiumAdapter halfCourtAdapter;
    public String stadiumId;

    /**
     * Log tag used when a playback reply fails.
     */
    public String TAG = "BallParkPlayBackActivity";

    /**
     * 0 makes a reply replace the adapter data, and any other value makes it append; this class
     * never changes it from 0.
     */
    public int loadType = 0;

    public static void getInstance(Context context, String id){
        Intent intent = new Intent(context, BallParkPlayBackActivity.class);
        intent.putExtra("stadiumId", id);
        context.startActivity(intent);
    }

    public final void initRecyclerView(){
        mRvHalf.setLayoutManager(new LinearLayoutManager(this));
        halfCourtAdapter = new StadiumAdapter(this);
        mRvHalf.setAdapter(halfCourtAdapter);
        // The listener receives this activity; getStadiumId lets code holding the activity read
        // stadiumId.
        halfCourtAdapter.setItemClickListener(new BallParkPlayBackItemClickListener(this));//item点击回调
    }

    public final void initRefresh(){
        mPtrFrameLay.setLastUpdateTimeRelateObject(this);
        mPtrFrameLay.setPtrHandler(new BallParkPlayBackRefreshHandler(BallParkPlayBackActivity.this));
    }

    public static String getStadiumId(BallParkPlayBackActivity activity){
        return activity.stadiumId;
    }

    public static void reloadHalfCourtList(BallParkPlayBackActivity activity){
        activity.fetchHalfCourtList();
    }

    public final void fetchHalfCourtList(){
        // Any earlier presenter is paused and dropped, so each fetch runs on a new, freshly
        // resumed presenter.
        if (presenter != null){
            presenter.onPause();
        }
        presenter = null;
        presenter = new HalfCourtPresenter(BallParkPlayBackActivity.this);
        presenter.onResume();
        presenter.getHalfCourtList(stadiumId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492905);
        setFullScreen(true);
        ButterKnife.bind(this);
        processViewByIdAlt(R.id.rootLayout);
        ((TextView) findViewById(R.id.title)).setText("球场回放");

        stadiumId = getIntent().getStringExtra("stadiumId");
        initRecyclerView();
        initRefresh();
        // Refreshes once when the screen is created, not on every resume.
        mPtrFrameLay.autoRefresh();
    }

    public void onViewClick(View view){
        if (view.getId() == R.id.back_layout){
            finish();
        }
    }


    @Override
    public void playBackCallback(DorroLixBodyEvent event) {
        if (presenter != null){
            presenter.onPause();
        }

        if (mPtrFrameLay != null){
            mPtrFrameLay.refreshComplete();
        }

        // Failures are only logged; the rows and the empty tip keep their previous state, though
        // the pull indicator is still stopped above.
        if (event.code != 0 || event.body == null){
            Log.e(TAG,"playBackCallback error : " + event.message);
        } else {
            if (loadType == 0){
                halfCourtAdapter.setData(event.body.halfCourtList);
            } else {
                halfCourtAdapter.appendData(event.body.halfCourtList);
            }

            // Checks the adapter's total count after setData or appendData, so an empty page
            // appended to existing rows keeps the list visible.
            boolean isNoData = halfCourtAdapter.getItemCount() == 0;
            mTvEmptyTip.setVisibility(isNoData ? View.VISIBLE : View.GONE);
            mRvHalf.setVisibility(isNoData ? View.GONE : View.VISIBLE);
        }
    }
}
