/*
 * Lists a match group's highlight videos in a vertical list with pull-to-refresh and paged
 * loading, and lets the user toggle an item's commend state. loadVideosPage asks the post
 * presenter for one page: type 0 reloads from the start, and any other type continues from the
 * push time of the last loaded item. onPostLoadedCallBack then replaces or appends the list data.
 * The loading flag drops any request made while one is in flight, and loadType carries the request
 * kind through to the callback. Each commend click creates a fresh presenter, which
 * onAddOrRemoveCommend pauses and releases.
 */
package com.zallenia.reee.activity.competition;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.adapter.TimeLineAdapter;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.network.competition.GreatVideoPresenterBody;

import app.competition.listeners.GreatVideoBackListener;
import app.competition.listeners.GreatVideoItemClickListener;
import app.competition.listeners.GreatVideoPtrHandler;
import app.ui.adapter.OnObjectClickListener;
import app.event.PostListEvent;
import app.event.RefreshEvent;
import app.presenter.CommendPresenter;
import app.presenter.BallParkPostPresenter;
import app.presenter.view.CommendView;
import app.presenter.view.PostView;
import app.media.video.ToastUtil2;
import app.util.ViewUtils;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import app.event.CommendEvent;

/*
    精彩视频(比赛回放视频合集)
*/
public class GreatVideoActivity extends BaseActivity implements PostView, OnObjectClickListener, CommendView{
    public TimeLineAdapter timeLineAdapter;
    /**
     * Passed to the presenter and returned by getLogTag.
     */
    public String Tag = "GreatVideoActivity";
    public String title = "精彩视频";
    /**
     * 0 means a full reload and any other value means append. It is written by loadVideosPage and
     * read by the callback.
     */
    public int loadType = 0;
    public String matchGroupId;
    public BallParkPostPresenter playbackPresenter;
    public CommendPresenter commendPresenter;
    /**
     * Set on each request and cleared in the callback whatever the result, so a failed load does
     * not block later ones.
     */
    public boolean loading = false;

    public PtrClassicFrameLayout mPtrFrame;
    public TextView mDefaultText;
    public RecyclerView mRvGreatVideo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492933);

        processViewById(2131298224);
        ButterKnife.bind(this);

        matchGroupId = getIntent().getStringExtra("matchGroupId");
        initView();
        // The first load is a full reload. The progress dialog shown here is dismissed in the load
        // callback.
        loadVideosPage(0);
        showDialog();
    }

    public final void initView(){
        ViewUtils.setText((TextView) findViewById(2131298662),title);
        //返回
        findViewById(com.tencent.qcloud.tim.uikit.R.id.back_layout).setOnClickListener(new GreatVideoBackListener(this));
        //Recycler_view
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvGreatVideo.setLayoutManager(layoutManager);
        timeLineAdapter = new TimeLineAdapter(this, "精彩视频");
        mRvGreatVideo.setAdapter(timeLineAdapter);
        timeLineAdapter.setItemClickListener(new GreatVideoItemClickListener(this));

        //下拉刷新
        initPullToRefresh();
    }

    //初始化 下拉刷新的view, 及加载数据监听器
    public final void initPullToRefresh() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        //下拉刷新 监听器
        mPtrFrame.setPtrHandler(new GreatVideoPtrHandler(this));
    }

    @Override
    public void onItemClick(final View view, final int position, Object data) {
        final GreatVideoPresenterBody.GreatVideoItem item = (GreatVideoPresenterBody.GreatVideoItem) data;
        switch (view.getId()){
            case 2131298877:
                commendPresenter = new CommendPresenter(this);
                commendPresenter.onResume();
                int isCommend = item.getIsCommend();
                // isCommend 0 adds a commend and 1 removes it; any other value sends nothing. In
                // every case the presenter has already been created and resumed.
                if (isCommend == 0){
                    commendPresenter.addCommend(item.getId());
                }else if (isCommend == 1){
                    commendPresenter.removeCommend(item.getId());
                }
                break;
        }
    }

    @Override
    public void onAddOrRemoveCommend(CommendEvent event) {
        if (commendPresenter != null){
            // The presenter is paused and dropped once the result arrives, so the next click
            // starts with a new one.
            commendPresenter.onPause();
            commendPresenter = null;
        }
    }

    public final void loadVideosPage(int type){
        if (loading)return;
        loadType = type;
        loading = true;

        if (playbackPresenter == null){
            playbackPresenter = new BallParkPostPresenter(this, Tag);
        }
        playbackPresenter.onResume();
        // The paging cursor is the last item's push time. For example, with 20 items loaded and a
        // non-zero type, item 19's push time is sent; type 0 sends null to start from the newest.
        Long pushTime = loadType == 0 ? null : timeLineAdapter.getItem(timeLineAdapter.getItemCount() - 1).getPushTime();
        playbackPresenter.getPlaybackGameVideo(matchGroupId, pushTime);
    }

    //加载视频回调
    @Override
    public void onPostLoadedCallBack(PostListEvent event) {
        // The dialog, the loading flag, the refresh indicator and the presenter are all released
        // before the result code is checked, so an error also ends the request.
        dismissDialog();
        loading = false;
        mPtrFrame.refreshComplete();
        playbackPresenter.onPause();
        if (event.code == 0){
            // loadType, saved when the request was made, decides between replacing and appending.
            if (loadType == 0){
                timeLineAdapter.setData(event.getPostList());
            }else {
                timeLineAdapter.appendData(event.getPostList());
            }
        }else {
            // On a non-zero code the message is shown and the list keeps its previous contents.
            ToastUtil2.show(this, event.message);
        }
        // The empty-state text shows only when the adapter has no items, and the list is hidden in
        // exactly that case.
        mDefaultText.setVisibility(timeLineAdapter.getItemCount() > 0 ? View.GONE:View.VISIBLE);
        mRvGreatVideo.setVisibility(timeLineAdapter.getItemCount() <=0 ? View.GONE:View.VISIBLE);
    }

    /**
     * Exposes the adapter to the separately defined listeners.
     */
    public TimeLineAdapter getTimeLineAdapter() {
        return timeLineAdapter;
    }

    public String getLogTag() {
        return Tag;
    }
}
