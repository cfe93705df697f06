/*
 * Shows the notice list for the stadium id given to getInstance, with pull-to-refresh and per-item
 * clear or edit actions. Each resume calls autoRefresh on the refresh layout, whose handler is set
 * in initRefresh. Requests go through one lazily created BallParkNoticePresenter: fetchNoticeList
 * asks for the list and deleteNotice clears one notice. Every reply lands in
 * ballParkNoticeCallBack, where event.type 0 means a list load and a successful type 2 starts a
 * new fetch. The presenter is resumed before each request and paused when a reply arrives.
 */
package com.zallenia.reee.activity.dorroLix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.adapter.dorroLix.BallParkNoticeAdapter;
import com.zallenia.reee.base.BaseActivity;
import com.tencent.qcloud.tim.uikit.R;

import app.dorrolix.callback.BallParkNoticeRefreshHandler;
import app.dorrolix.presenter.BallParkNoticePresenter;
import app.circle.view.BallParkNoticeView;
import app.event.DorroLixTypeEvent2;
import app.util.DialogUtil;
import app.media.video.ToastUtil2;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

/**
 * 球场公告列表页
 */
public class BallParkNoticeActivity extends BaseActivity implements BallParkNoticeView {

    /**
     * Shown when the adapter has no items; at the end of every callback it is toggled opposite to
     * mRvNotice.
     */
    public View mEmptyLayout;

    public RecyclerView mRvNotice;

    /**
     * Created on first use by deleteNotice or fetchNoticeList and reused after that.
     */
    public BallParkNoticePresenter presenter;
    public BallParkNoticeAdapter noticeAdapter;
    /**
     * Read from the "stadiumId" extra in onCreate; it is sent with list requests and passed to the
     * edit screen.
     */
    public String stadiumId;

    public PtrClassicFrameLayout mPtrFrameLay;

    /**
     * The extra key must match the one read in onCreate, or stadiumId stays null.
     */
    public static void getInstance(Context context, String id){
        Intent intent = new Intent(context, BallParkNoticeActivity.class);
        intent.putExtra("stadiumId", id);
        context.startActivity(intent);
    }

    public final void initViews(){
        ((TextView) findViewById(R.id.title)).setText("公告");
        findViewById(R.id.back_layout).setOnClickListener(view -> {
            finish();
        });

        mRvNotice.setLayoutManager(new LinearLayoutManager(this));
        noticeAdapter = new BallParkNoticeAdapter(this);
        mRvNotice.setAdapter(noticeAdapter);

        // The child view's tag must hold its adapter position as an Integer for the cast to work.
        // The clear button first shows a confirmation dialog and deletes only on its confirm
        // action; any other child opens the editor with the item's id, the stadium id and the
        // current content.
        noticeAdapter.setItemChildClickListener(v -> {//修改或清空
            int index = (int) v.getTag();
            if (v.getId() == R.id.tv_clear_notice){
                DialogUtil.showDialog(BallParkNoticeActivity.this, "","是否清空该公告内容?", "我再想想", null, "清空", () -> deleteNotice(noticeAdapter.getItem(index).getId()));
            } else {
                BallParkNoticeEditActivity.launch(BallParkNoticeActivity.this, noticeAdapter.getItem(index).getId(), stadiumId, noticeAdapter.getItem(index).getContent());
            }
        });
    }

    public final void deleteNotice(String id){
        if (presenter == null){
            presenter = new BallParkNoticePresenter(this);
        }
        // The presenter is resumed before every request; ballParkNoticeCallBack pauses it again
        // when the answer arrives.
        presenter.onResume();
        presenter.clearNotice(id);
        // The progress dialog is dismissed at the top of ballParkNoticeCallBack.
        showDialog();
    }

    public final void initRefresh(){
        mPtrFrameLay.setLastUpdateTimeRelateObject(this);
        mPtrFrameLay.setPtrHandler(new BallParkNoticeRefreshHandler(BallParkNoticeActivity.this));
    }

    /**
     * Static entry point that lets code holding only the activity instance start a reload.
     */
    public static void reloadNoticeList(BallParkNoticeActivity activity){
        activity.fetchNoticeList();
    }

    public final void fetchNoticeList(){
        if (presenter == null){
            presenter = new BallParkNoticePresenter(this);
        }
        presenter.onResume();
        presenter.getBallParkNoticeList(stadiumId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492903);
        setFullScreen(true);
        // Fills mEmptyLayout, mPtrFrameLay and mRvNotice through
        // BallParkNoticeActivity_ViewBinding, so it must run before initRefresh and initViews use
        // them.
        ButterKnife.bind(this);
        processViewByIdAlt(R.id.rootLayout);

        stadiumId = getIntent().getStringExtra("stadiumId");

        initRefresh();
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first one, so coming back from the edit screen
        // reloads the list and shows the saved text.
        if (mPtrFrameLay != null){
            mPtrFrameLay.autoRefresh();
        }
    }

    @Override
    public void ballParkNoticeCallBack(DorroLixTypeEvent2 event) {
        dismissDialog();
        if (presenter != null){
            presenter.onPause();
        }

        // Stops the pull indicator for every reply type, whether it is a load or a clear.
        mPtrFrameLay.refreshComplete();
        if (event.code == 0){
            // Only a successful type 0 reply with a non-null list replaces the rows; a successful
            // reply with a null body leaves the old rows in place.
            if (event.type == 0 && event.body != null && event.body.stadiumNoticeList != null){
                noticeAdapter.setData(event.body.stadiumNoticeList);
            }
            // A successful clear triggers a new fetch, so a second callback (type 0) follows and
            // brings in the updated list.
            if (event.type == 2){
                fetchNoticeList();
            }
        } else {
            // A failed list load empties the adapter. The toast wording depends on the type: type
            // 0 gets the load-error text, and every other type gets the clear-failure text.
            runOnUiThread(() -> {
                if (event.type == 0){
                    noticeAdapter.setData(new ArrayList<>());
                }
                ToastUtil2.show(BallParkNoticeActivity.this,event.type == 0 ? "加载通知列表异常，请稍后再试！" : "清空公告失败！");
            });
        }

        // runOnUiThread runs at once on the main thread and otherwise posts in call order, so this
        // runs after the failure block and counts an emptied list correctly.
        runOnUiThread(() -> {
            boolean isNoData = noticeAdapter.getItemCount() == 0;
            mEmptyLayout.setVisibility(isNoData ? View.VISIBLE : View.GONE);
            mRvNotice.setVisibility(isNoData ? View.GONE : View.VISIBLE);
        });
    }
}
