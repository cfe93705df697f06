/*
 * Shows a list of stadiums for the user to pick a course from, loaded through CourseListPresenter
 * with the device's coordinates when a fix exists. onCreate sets up the title bar, asks
 * LocationUtil for permission and a location, builds both presenters and the RecyclerView, then
 * calls initRefreshLayout and initData. The course presenter answers through getList, which stores
 * the CourseListEntity and rebuilds the adapter in showStadiumList. changeCourse closes the screen
 * when the course switch succeeds. Both presenters are paused and resumed with the activity, and
 * the location helper is released in onDestroy.
 */
package com.zallenia.reee.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.CourseListEntity;

import app.ui.listener.ChooseCourseRefreshHandler;
import app.ui.listener.ChooseCourseItemClickListener;
import app.ui.adapter.StadiumListAdapter2;
import app.event.NotifyEvent;
import app.event.CourseEvent;
import app.presenter.ChangeCoursePresenter;
import app.presenter.CourseListPresenter;
import app.presenter.view.CourseView;
import app.presenter.view.ItemListView;
import app.util.LocationUtil;
import app.util.TranscodeUploader;
import app.media.video.ToastUtil2;
import app.binding.StatusBarUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.List;

/**
 * 选择球场
 */

public class ChooseCourseActivity extends BaseActivity implements View.OnClickListener, ItemListView, CourseView {

    public String TAG = "ChooseCourseActivity";

    //布局
    public PtrClassicFrameLayout pfl_refresh;
    public RecyclerView mRecyclerView;
    public StadiumListAdapter2 mAdapter;

    //数据
    public CourseListEntity courseEntity;
    public LocationUtil locationManager;
    public ChangeCoursePresenter lifecycleHelper;
    public CourseListPresenter coursePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_course);
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.rl_title));
        ((ImageView) findViewById(R.id.course_center_btn)).setVisibility(View.GONE);
        ((ImageView) findViewById(R.id.iv_choose_course)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tv_choose_course_title)).setText("选择球场");
        ((LinearLayout) findViewById(R.id.ll_choose_course_back)).setOnClickListener(this);
        locationManager = LocationUtil.getInstance();
        locationManager.requestPermissionAndLocate(this,false);
        lifecycleHelper = new ChangeCoursePresenter(this);
        coursePresenter = new CourseListPresenter(this);
        mRecyclerView = findViewById(R.id.rv_choose_course);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initRefreshLayout();
        initData();
    }

    public final void initData() {
        // initData itself is handed to fetchLocation as the callback argument, so the lookup holds
        // a reference back into this method.
        double[] location = locationManager.fetchLocation(this, this::initData);
        TranscodeUploader.logInfo(TAG, "纬度 =" + location[0] + ";经度=" + location[1]);
        // A pair of exact zeros is treated the same as no fix, so the list is requested without
        // coordinates.
        if(location == null || (location[0] == 0 && location[1] == 0)){
            coursePresenter.getCourseList(null,null);
        }else{
            // The order is swapped: index 1 (longitude in the log) goes first and index 0
            // (latitude) second, e.g. {31.2, 121.5} becomes getCourseList(121.5, 31.2).
            coursePresenter.getCourseList(location[1],location[0]);
        }
    }

    public final void initRefreshLayout() {
        pfl_refresh = findViewById(R.id.pfl_refresh);
        pfl_refresh.setLastUpdateTimeRelateObject(this);
        // The refresh handler receives the activity so a pull gesture can reach back into it.
        pfl_refresh.setPtrHandler(new ChooseCourseRefreshHandler(this));
    }

    public final void showStadiumList() {
        List stadiumList = courseEntity.getStadiumList();
        //创建并设置Adapter
        mAdapter = new StadiumListAdapter2(R.layout.item_stadium, courseEntity.getStadiumList());
        mAdapter.setSpanCount(4);
        // The click listener gets the same list instance the adapter displays, so item positions
        // map straight into it.
        mAdapter.setOnItemClickListener(new ChooseCourseItemClickListener(this,stadiumList));
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenters follow the activity lifecycle: paused here and resumed in onResume.
        lifecycleHelper.onPause();
        coursePresenter.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleHelper.onResume();
        coursePresenter.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The reference is cleared after release, so nothing in this class may use locationManager
        // after onDestroy.
        locationManager.onRelease();
        locationManager = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choose_course_back:
                this.finish();
                break;
            default:
        }
    }

    @Override
    public void changeCourse(NotifyEvent event) {
        // Code 0 means the switch succeeded; any other code only shows the server message and
        // keeps the screen open.
        if (event.code==0){
            ToastUtil2.show(this,"切换成功");
            this.finish();
        }else{
            ToastUtil2.show(this,event.message);
        }
    }

    @Override
    public void getList(CourseEvent event) {
        if (event.code==0){
            this.courseEntity = event.course;
            showStadiumList();
        }else{
            ToastUtil2.show(this,event.message);
        }
        // The refresh is ended on both success and failure so the pull-to-refresh header always
        // settles.
        if (pfl_refresh!=null){
            pfl_refresh.refreshComplete();
        }

    }
}
