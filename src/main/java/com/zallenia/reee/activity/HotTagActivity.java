/*
 * Lists the videos for one hashtag and pages through them with pull-to-refresh and scrolling.
 * onCreate reads the tag and a flag from the intent, then sets up the refresh frame and the list
 * and loads the first page. loadData either resets the paging cursor (key, sort, id, playCount) or
 * keeps it, depending on loadType, and asks a new PlayListPresenter for either the red tag list or
 * the hot tag list. onPlayListLoaded takes only events tagged "HotTagActivity", stores the cursor
 * from the last item, and replaces or appends the adapter data. Like taps create a separate
 * CommendPresenter that adds or removes the like.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.adapter.PlayListRcvAdapter;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.VideoItem;
import com.tencent.qcloud.tim.uikit.R;
import com.umeng.analytics.MobclickAgent;

import app.ui.listener.HotTagRefreshHandler;
import app.ui.listener.HotTagScrollListener;
import app.ui.adapter.OnObjectClickListener;
import app.ui.adapter.SpaceItemDecoration;
import app.event.CommendEvent;
import app.event.VideoListEvent;
import app.presenter.CommendPresenter;
import app.presenter.PlayListPresenter;
import app.presenter.view.CommendView;
import app.presenter.view.PlayListView;
import app.util.TranscodeUploader;
import app.media.video.ToastUtil2;
import app.binding.StatusBarUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

/**
 * 功能: 热门标签
 */
public class HotTagActivity extends BaseActivity
        implements View.OnClickListener, OnObjectClickListener, CommendView, PlayListView {

    /**
     * key, sort, id and playCount form the paging cursor, taken from the last loaded item and sent
     * with the next request.
     */
    public String key, tag;
    public boolean isRedTag;
    /**
     * loadType 0 starts over and replaces the list; 1 continues from the cursor and appends; other
     * values load but leave the adapter unchanged.
     */
    public int playCount = -1, sort, loadType = 0;
    public String id;
    public PtrClassicFrameLayout mPtrFrame;
    public RecyclerView mPlay_rcv;
    public PlayListRcvAdapter mAdapter;
    public TextView mTitle;
    public TextView mNodata_Tv;
    public CommendPresenter commendPresenter;
    public LinearLayoutManager layoutManager;

    public PlayListPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hot_tag);
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.root_layout));

        Intent intent = getIntent();
        tag = intent.getStringExtra("hottag");

        // Every '#' is removed from the tag, and the title then wraps it in exactly one pair.
        if (tag.contains("#")) {
            tag = tag.replace("#", "");
        }

        // Decides in loadData which of the two presenter queries is used.
        isRedTag = intent.getBooleanExtra("isredtag", false);

        findViewById(R.id.back_layout).setOnClickListener(this);

        mTitle = (TextView) findViewById(R.id.title_tv);
        mTitle.setText("#" + tag + "#");

        mNodata_Tv = (TextView) findViewById(R.id.nodata_tv);

        // The refresh frame and the adapter must exist before loadData, because the load callback
        // calls refreshComplete and fills the adapter.
        initPtrFrame();
        initRecyclerView();
        loadData();

    }

    @Override
    public void onItemClick(View view, int viewType, Object data) {
        VideoItem videoItem = (VideoItem) data;

        // Only a tap on the like area is handled; isCommend 0 adds a like, 1 removes it, and any
        // other value sends no request although the presenter was already resumed.
        switch (viewType) {
            case R.id.zan_lay:

                commendPresenter = new CommendPresenter(this);
                commendPresenter.onResume();
                int isCommend = videoItem.getIsCommend();
                if (0 == isCommend) {
                    commendPresenter.addCommend(videoItem.get_id());
                } else if (1 == isCommend) {
                    commendPresenter.removeCommend(videoItem.get_id());
                }
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                this.finish();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same page name.
        MobclickAgent.onPageStart("标签集合");

    }

    // 刷新加载热门标签

    public static void refreshData(HotTagActivity hotTagActivity) {
        // Static entry points that reach the instance's load method and fields from outside the
        // class.
        hotTagActivity.loadData();
    }

    /**
     * Stores the load type and returns the same value, so it can be used inside an expression.
     */
    public static int setLoadType(HotTagActivity hotTagActivity, int loadType) {
        hotTagActivity.loadType = loadType;
        return loadType;
    }

    public static RecyclerView getPlayRecyclerView(HotTagActivity hotTagActivity) {
        return hotTagActivity.mPlay_rcv;
    }

    public static TextView getNoDataLayout(HotTagActivity hotTagActivity) {
        return hotTagActivity.mNodata_Tv;
    }

    public final void initPtrFrame() {

        mPtrFrame = (PtrClassicFrameLayout) this.findViewById(R.id.ptrClassicFrameLayout);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new HotTagRefreshHandler(this));
    }

    public final void loadData() {
        // With loadType 0 the cursor goes back to its start values (playCount -1, sort 0, no id,
        // empty key), so the first page is fetched; otherwise the cursor from the last response is
        // sent.
        if (loadType == 0) {
            playCount = -1;
            sort = 0;
            id = null;
            key = "";
        }

        // A new presenter is made for every load and tagged with this screen's name, which
        // onPlayListLoaded checks.
        presenter = new PlayListPresenter(this, "HotTagActivity");
        presenter.onResume();
        if (isRedTag) {
            presenter.loadRedTagList(tag, sort, id, key);
        } else {
            presenter.loadHotTagData(tag, id, playCount);
        }
    }


    @Override
    public void onPlayListLoaded(VideoListEvent event) {
        TranscodeUploader.logInfo("===", "HotTagActivity");
        TranscodeUploader.logInfo("===", "hottag-msg=" + event.message);
        TranscodeUploader.logInfo("===", "hottag-data=" + event.getVideoList());


        // Events meant for other screens return here, before refreshComplete and releasePresenter.
        if (!event.getTag().equals("HotTagActivity")) {
            return;
        }

        mPtrFrame.refreshComplete();
        if (event.code == 1) {
            // An empty result counts as "no data" only when not appending; an empty page while
            // appending keeps the videos already shown.
            if (loadType != 1 && (event.getVideoList() == null || event.getVideoList().size() == 0)) {
                mNodata_Tv.setVisibility(View.VISIBLE);
                mPlay_rcv.setVisibility(View.GONE);
            } else {
                ArrayList<VideoItem> list = event.getVideoList();

                // The cursor moves to the last item of this page: for 10 items it takes item 9's
                // id and play count, plus the sort and key from the event.
                if (list.size() > 0) {
                    VideoItem playItem = list.get(list.size() - 1);
                    id = playItem.get_id();
                    sort = event.getSort();
                    key = event.getKey();
                    playCount = playItem.getPlayCount();
                }

                //刷新或者初始化
                if (loadType == 0) {
                    mAdapter.setData(list);
                } else if (loadType == 1) {
                    mAdapter.addData(list);
                }
            }
        } else
            ToastUtil2.show(this, event.message);

        // Runs on success and on failure, so each handled event releases its presenter.
        releasePresenter();
    }

    public final void initRecyclerView() {
        mPlay_rcv = (RecyclerView) findViewById(R.id.playlist_rv);
        layoutManager = new LinearLayoutManager(this);
        mPlay_rcv.setLayoutManager(layoutManager);

        // The adapter gets the same screen name and the tag.
        mAdapter = new PlayListRcvAdapter(this, "HotTagActivity", tag);


        int itemSpace = (int) this.getResources().getDimension(R.dimen.dp_12);
        mPlay_rcv.addItemDecoration(new SpaceItemDecoration(itemSpace));

        mPlay_rcv.setAdapter(mAdapter);
        mAdapter.setOnObjectClickListener(this);
        // The scroll listener is given the activity, the same way the refresh handler is.
        mPlay_rcv.setOnScrollListener(new HotTagScrollListener(this));
    }


    public final void releasePresenter() {
        if (presenter != null) {
            presenter.onPause();
            presenter = null;
        }
    }

    @Override
    public void onAddOrRemoveCommend(CommendEvent event) {
        TranscodeUploader.logInfo("===", "点赞回调msg = " + event.message);

        // The like result is only logged; the list item is not updated here.
        releaseCommendPresenter();
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("标签集合");
        releasePresenter();
        releaseCommendPresenter();
        if (mAdapter != null) {
            // Media playback in the list is released whenever the screen pauses.
            mAdapter.releaseMediaPlayer();
        }
    }

    /**
     * Pauses and drops the like presenter; safe to call again because it checks for null first.
     */
    public final void releaseCommendPresenter() {
        if (commendPresenter != null) {
            commendPresenter.onPause();
            commendPresenter = null;
        }


    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only this request and result code pair is handled; position falls back to -100 when the
        // extra is missing, and the item is replaced only when both the adapter and the returned
        // video exist.
        if (requestCode == 1100 && resultCode == 1101) {
            VideoItem videoItem = (VideoItem) data.getSerializableExtra("videoitem");
            int position = data.getIntExtra("position", -100);
            if (null != mAdapter && null != videoItem) {
                mAdapter.updateItem(position, videoItem);
            }
        }
    }


}
