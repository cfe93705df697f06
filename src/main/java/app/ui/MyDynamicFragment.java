/*
 * Shows the user's own video list in a pull-to-refresh RecyclerView. Each resume starts a fresh
 * PlayListPresenter that loads the first page, and onPlayListLoaded then fills or appends the
 * adapter, switches between the list and the no-data text, stores the last video id as the paging
 * cursor, and drops the presenter. Tapping a row's start_layout creates a CommendPresenter that
 * adds or removes a like. That presenter is released when its CommendEvent arrives or when the
 * fragment pauses. An item edited in another activity comes back through onActivityResult.
 */
package app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.adapter.PlayListRcvAdapter;
import com.zallenia.reee.model.VideoItem;
import com.umeng.analytics.MobclickAgent;

import app.event.CommendEvent;
import app.event.VideoListEvent;
import app.presenter.CommendPresenter;
import app.presenter.PlayListPresenter;
import app.presenter.view.CommendView;
import app.presenter.view.PlayListView;
import app.ui.adapter.OnObjectClickListener;
import app.ui.adapter.SpaceItemDecoration;
import app.media.video.ToastUtil2;
import app.util.TranscodeUploader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

/**
 * 我的动态页面
 */
public class MyDynamicFragment extends BasePtrFragment  implements CommendView, OnObjectClickListener, PlayListView {


    /**
     * Copied from the arguments bundle in onCreate; both stay null when the fragment was built
     * without arguments.
     */
    public String param1;
    public String param2;

    public RecyclerView mRcv;
    public PtrClassicFrameLayout mPtrFrame;
    public TextView mNodata_Tv;

    public PlayListRcvAdapter mAdapter;
    /**
     * 0 means refresh: the cursor is cleared and the adapter's data is replaced. 1 means load
     * more: the page is appended. With any other value onPlayListLoaded shows the list but leaves
     * the adapter untouched.
     */
    public int loadType = 0;
    /**
     * Kept across view recreations, so inflation and adapter wiring happen only on the first
     * onCreateView and later calls return the same view.
     */
    public View rootView;
    /**
     * Paging cursor: the id of the last item in the most recent non-empty page. A null value asks
     * the presenter for the first page.
     */
    public String lastVideoId;
    /**
     * Non-null only while a like or unlike request is pending; releasePraisePresenter pauses and
     * clears it.
     */
    public CommendPresenter praisePresenter;
    /**
     * Lives for a single load. It is created in loadMyDynamic and cleared in onPlayListLoaded or
     * onPause.
     */
    public PlayListPresenter myDynamicPresenter;
    public LinearLayoutManager layoutManager;

    public MyDynamicFragment() {
    }

    /**
     * The two strings travel in the arguments bundle under "param1" and "param2", so onCreate can
     * read them back after the framework recreates the fragment.
     */
    public static MyDynamicFragment newInstance(String param1, String param2) {
        MyDynamicFragment fragment = new MyDynamicFragment();
        Bundle args = new Bundle();
        args.putString("param1", param1);
        args.putString("param2", param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Views are built and wired only once per fragment instance; later calls skip straight to
        // setting the view-created flag.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.layout_playlist_recyclerview, container, false);

            mNodata_Tv = (TextView) rootView.findViewById(R.id.none_data_tv);

            //1.找到RecyclerView
            mRcv = (RecyclerView) rootView.findViewById(R.id.ptr_issue_rcv);
            layoutManager = new LinearLayoutManager(getActivity());
            mRcv.setLayoutManager(layoutManager);

            // The spacing dimension is read in pixels and truncated to int for the decoration.
            mRcv.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(R.dimen.appraise_item_space)));

            // The "MyDynamic" tag given to the adapter matches the tag loadMyDynamic passes to the
            // presenter.
            mAdapter = new PlayListRcvAdapter(getActivity(), "MyDynamic");
            mAdapter.setOnObjectClickListener(this);
            mRcv.setAdapter(mAdapter);


            // Must run after rootView is inflated, because it looks up the refresh frame inside
            // rootView.
            initPullToRefresh();
        }
        isViewCreated = true;

        loadVisibleData();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        MobclickAgent.onPageStart("我的动态列表");

        // Every resume reloads from the first page. With loadType set to 0, loadMyDynamic clears
        // the cursor and the response replaces the whole list.
        loadType = 0;
        loadMyDynamic();

    }

    @Override
    public void loadVisibleData() {
        if (isVisibleToUser && !isViewCreated) {


        }

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1100 paired with result code 1101 is handled. position falls back to
        // -100 when the extra is absent and is passed on to the adapter as is.
        if (requestCode == 1100 && resultCode == 1101) {
            VideoItem videoItem = (VideoItem) data.getSerializableExtra("videoitem");
            int position = data.getIntExtra("position", -100);
            if (mAdapter != null && videoItem != null) {
                mAdapter.updateItem(position, videoItem);
            }
        }
    }


    /***
     * 初始化刷新框架
     */
    public final void initPullToRefresh() {
        //1.PtrClassicFrameLayout对象
        mPtrFrame = (PtrClassicFrameLayout) rootView.findViewById(R.id.rotate_header_list_view_frame);
        //3.设置加载对象
        mPtrFrame.setLastUpdateTimeRelateObject(this);

        //4.设置刷新监听器
        mPtrFrame.setPtrHandler(new EmptyAwareRefreshHandler(this));//适用于RecycleView的
    }


    /***
     * 加载My 动态的视频数据
     */
    public final void loadMyDynamic() {
        // Clearing the cursor on refresh makes the presenter fetch from the start; with loadType 1
        // the id stored by the last response is sent instead.
        if (loadType == 0) {//刷新加载
            lastVideoId = null;
        }
        // A new presenter is made for each load and must get onResume before the request; it gets
        // onPause and is cleared in onPlayListLoaded or onPause.
        this.myDynamicPresenter =  new PlayListPresenter(this,"MyDynamic");
        this.myDynamicPresenter.onResume();
        myDynamicPresenter.loadMyDynamicListData(lastVideoId);
    }


    @Override
    public void onAddOrRemoveCommend(CommendEvent event) {
        // The like or unlike request has finished, so its presenter is released; no list state is
        // changed here.
        releasePraisePresenter();

    }


    /*****
     * 释放（删除）点赞和取消点赞的presenter
     * 如果在操作的过程中关闭页面,则视作放弃操作
     */
    public final void releasePraisePresenter() {
        // Does nothing when no request is pending, so both onPause and the event callback can call
        // it.
        if (praisePresenter != null) {//不为空
            praisePresenter.onPause();
            praisePresenter = null;
        }
    }


    @Override
    public void onItemClick(View view, int position, Object data) {

        // data is cast to VideoItem before the id check. Only the start_layout view starts an
        // action; other ids fall through.
        VideoItem videoItem = (VideoItem) data;
        switch (view.getId()) {
            case R.id.start_layout:
                // A fresh presenter is made for each tap and replaces any earlier reference.
                praisePresenter = new CommendPresenter(this);
                praisePresenter.onResume();
                int isCommend = videoItem.getIsCommend();
                String videoItemId = videoItem.get_id();
                // An isCommend of 0 sends an add and 1 sends a remove; any other value, for
                // example 2, creates the presenter but sends no request.
                if (isCommend == 0) {//没点赞
                    praisePresenter.addCommend(videoItemId);
                } else if (isCommend == 1) {//点了赞了
                    praisePresenter.removeCommend(videoItemId);
                }
                break;
        }
    }

    @Override
    public void onPlayListLoaded(VideoListEvent event) {
        TranscodeUploader.logInfo("===", "onPlayListLoaded=" + event.getVideoList());
        // The refresh header is closed first, so it closes on both success and error responses.
        mPtrFrame.refreshComplete();
        if (event.code == 1) {

            // An empty result on a refresh, for example 0 items with loadType 0, hides the
            // RecyclerView and shows none_data_tv. An empty page on load more (loadType 1) keeps
            // the list visible.
            if (loadType != 1 && (event.getVideoList() == null || event.getVideoList().size() == 0)) {
                mNodata_Tv.setVisibility(View.VISIBLE);
                mRcv.setVisibility(View.GONE);
            } else {
                mNodata_Tv.setVisibility(View.GONE);
                mRcv.setVisibility(View.VISIBLE);

                ArrayList<VideoItem> videoList = event.getVideoList();
                if (videoList.size() > 0) {
                    // Moves the cursor to the page's last item; for a page of 10 videos it becomes
                    // the id of the tenth.
                    lastVideoId = videoList.get(videoList.size() - 1).get_id();
                }
                if (loadType == 0) {//刷新加载
                    mAdapter.setData(videoList);
                } else if (loadType == 1) {//加载更多
                    mAdapter.appendData(videoList);
                }
            }
        } else {
            ToastUtil2.show(getActivity(), event.message);
        }
        // Every response ends this presenter's life, so the next load must build a new one.
        myDynamicPresenter.onPause();
        myDynamicPresenter = null;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Pairs with the onPageStart call in onResume.
        MobclickAgent.onPageEnd("我的动态列表");

        releasePraisePresenter();
        if (myDynamicPresenter != null) {//不为空
            myDynamicPresenter.onPause();
            myDynamicPresenter = null;
        }

        if (mAdapter != null) {
            // Leaving the page stops the media playback the adapter's rows hold.
            mAdapter.releaseMediaPlayer();
        }

    }
}
