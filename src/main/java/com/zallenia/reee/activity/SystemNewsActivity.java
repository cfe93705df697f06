/*
 * Shows the system-notice list with pull-to-refresh. Each load creates a fresh
 * SystemNewsPresenter, which answers through onSystemNewsLoaded. The presenter is released after
 * each result and on pause. If the activity pauses while a load is outstanding, onPause records it
 * and onResume starts a new load.
 */
package com.zallenia.reee.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.Notice;
import com.tencent.qcloud.tim.uikit.R;
import com.umeng.analytics.MobclickAgent;

import app.ui.listener.SystemNewsRefreshHandler;
import app.ui.adapter.NoticeAdapter;
import app.db.MessageDao;
import app.event.NoticeListEvent;
import app.presenter.SystemNewsPresenter;
import app.presenter.view.SystemNewsView;
import app.media.video.LogUtils;
import app.media.video.ToastUtil2;
import app.binding.StatusBarUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.List;

public class SystemNewsActivity extends BaseActivity implements View.OnClickListener, SystemNewsView {

    public RecyclerView mRcv;
    public NoticeAdapter mAdapter;
    public View mEmptyLayout;
    public TextView mTitle;
    /**
     * Stays 0 unless setLoadType changes it; at 0, showNotices also makes its first setNotices
     * call.
     */
    public int loadType = 0;
    public SystemNewsPresenter newsPresenter;
    public PtrClassicFrameLayout mPtrFrame;
    /**
     * True when onPause found a presenter whose load had not answered yet.
     */
    private boolean reloadOnResume;

    /**
     * Static helpers that forward to the activity's loader, views and loadType; setLoadType
     * returns the value it stores.
     */
    public static void callLoadNews(SystemNewsActivity activity) {
        activity.loadNews();
    }

    public static RecyclerView getRcv(SystemNewsActivity activity) {
        return activity.mRcv;
    }

    public static View getEmptyLayout(SystemNewsActivity activity) {
        return activity.mEmptyLayout;
    }

    public static int setLoadType(SystemNewsActivity activity, int loadType) {
        activity.loadType = loadType;
        return loadType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_news);

        StatusBarUtil.fitStatusBar(this, findViewById(R.id.status_bar_fix));

        findViewById(R.id.back_layout).setOnClickListener(this);
        ((TextView)findViewById(R.id.title)).setText("系统消息");

        mRcv = (RecyclerView)findViewById(R.id.notice_rcv);
        mEmptyLayout = findViewById(R.id.empty_layout);
        mTitle = (TextView) findViewById(R.id.title);
        mRcv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with a null list until the first result arrives.
        mAdapter = new NoticeAdapter(this,null);
        mRcv.setAdapter(mAdapter);

        initRefresh();
        loadNews();
    }

    public final void initRefresh() {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new SystemNewsRefreshHandler(this));
    }

    public final void loadNews() {
        // Each load gets a new presenter. Its onResume runs before the request, and
        // releasePresenter later calls its onPause.
        newsPresenter = new SystemNewsPresenter(this);
        newsPresenter.onResume();
        newsPresenter.loadSystemNewList();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("系统消息页");
        // A non-null presenter means a request is still pending. That load is dropped here and
        // repeated on resume.
        reloadOnResume = newsPresenter != null;
        releasePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("系统消息页");
        if (reloadOnResume) {
            reloadOnResume = false;
            loadNews();
        }
    }

    @Override
    public void onSystemNewsLoaded(NoticeListEvent event) {
        // Stops the pull-to-refresh indicator on both success and failure. Code 1 means success;
        // any other code shows the event's message as a toast.
        mPtrFrame.refreshComplete();
        if (event.code == 1){
            LogUtils.logInfo("===","loadSystemNewList---msg" + event.getNotices());
            showNotices(event);
        } else {
            ToastUtil2.show(this,event.message);
        }
        releasePresenter();
    }

    /**
     * Builds rows from MessageDao.queryTypeThreeMessages, adding the notices of each stored event
     * in order; the event passed in is only logged by the caller. An empty result shows the empty
     * layout instead of the list.
     */
    public final void showNotices(NoticeListEvent event) {
        ArrayList<Notice> msgList = new ArrayList<>();

        List<NoticeListEvent> dbList = MessageDao.queryTypeThreeMessages();
        if (dbList != null) {
            for (NoticeListEvent item:dbList) {
                msgList.addAll(item.getNotices());
            }
        }

        if (msgList.size() == 0){
            mEmptyLayout.setVisibility(View.VISIBLE);
            mRcv.setVisibility(View.GONE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
            mRcv.setVisibility(View.VISIBLE);
            if (loadType == 0){
                mAdapter.setNotices(msgList);
            }
        }
         // Runs for every outcome, so an empty result also clears the adapter.
         mAdapter.setNotices(msgList);
    }

    public final void releasePresenter() {
        if (newsPresenter != null){
            newsPresenter.onPause();
            newsPresenter = null;
        }
    }
}
