/*
 * Loads either the user's own posts or their collected posts through BallParkPostPresenter into a
 * TimeLineAdapter, chosen once from the "which" extra. refreshList builds a fresh presenter per
 * request. It passes a null push time for a refresh, or the last post's push time when loadType is
 * 1. onPostLoadedCallBack then replaces or appends the posts and updates the empty-state view. The
 * static accessors give MyDynamicRefreshHandler the views, loadType and refreshList.
 */
package com.zallenia.reee.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.adapter.TimeLineAdapter;
import com.zallenia.reee.base.BaseActivity;

import app.binding.StatusBarUtil;
import app.event.PostListEvent;
import app.media.video.ToastUtil2;
import app.presenter.BallParkPostPresenter;
import app.presenter.view.PostView;
import app.ui.listener.MyDynamicRefreshHandler;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * The user's own posts ("which" = "dynamic") or collected posts ("which" = "collection") as a
 * timeline with pull-to-refresh and paging by push time.
 */
public class MyDynamicActivity extends BaseActivity implements View.OnClickListener, PostView {

    public RecyclerView mRecyclerView;
    public TextView mNodataTv;
    public PtrClassicFrameLayout mPtrFrame;
    public TimeLineAdapter mTimeLineAdapter;
    public BallParkPostPresenter postPresenter;
    /**
     * Only "collection" selects collected posts; any other value, including none, shows the user's
     * own posts.
     */
    public String which;
    /**
     * 0 replaces the list from the newest post, 1 appends the page after the last one shown.
     */
    public int loadType = 0;

    /**
     * These static accessors are for MyDynamicRefreshHandler.
     */
    public static TimeLineAdapter getTimeLineAdapter(MyDynamicActivity activity) {
        return activity.mTimeLineAdapter;
    }

    public static RecyclerView getRecyclerView(MyDynamicActivity activity) {
        return activity.mRecyclerView;
    }

    public static TextView getNodataTv(MyDynamicActivity activity) {
        return activity.mNodataTv;
    }

    public static void setLoadType(MyDynamicActivity activity, int loadType) {
        activity.loadType = loadType;
    }

    public static void refreshList(MyDynamicActivity activity) {
        activity.refreshList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_dynamic);

        which = getIntent().getStringExtra("which");
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.status_bar_fix));
        findViewById(R.id.back_layout).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("collection".equals(which) ? "我的收藏" : "我的动态");

        mNodataTv = (TextView) findViewById(R.id.nodata_tv);
        mRecyclerView = (RecyclerView) findViewById(R.id.dynamic_rcv);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter and the presenter are both tagged with this class's simple name.
        mTimeLineAdapter = new TimeLineAdapter(this, MyDynamicActivity.class.getSimpleName());
        mRecyclerView.setAdapter(mTimeLineAdapter);

        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new MyDynamicRefreshHandler(this));

        refreshList();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Nothing reloads on resume, so a load cut off here is not repeated until the next
        // refreshList call.
        releasePresenter();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    public final void refreshList() {
        releasePresenter();
        // The paging cursor is the push time of the last post shown; a refresh starts again from
        // the newest posts.
        Long pushTime = null;
        // An append with an empty adapter falls back to null and loads from the newest post; for
        // example, loadType 1 with no posts requests the first page.
        if (loadType == 1 && !mTimeLineAdapter.getDatas().isEmpty()) {
            pushTime = mTimeLineAdapter.getDatas().get(mTimeLineAdapter.getDatas().size() - 1).getPushTime();
        }
        postPresenter = new BallParkPostPresenter(this, MyDynamicActivity.class.getSimpleName());
        postPresenter.onResume();
        if ("collection".equals(which)) {
            postPresenter.loadMyCollectionListData(pushTime);
        } else {
            postPresenter.loadMyDynamicListData(pushTime);
        }
    }

    @Override
    public void onPostLoadedCallBack(PostListEvent event) {
        releasePresenter();
        mPtrFrame.refreshComplete();
        // Success here is code 0; any other code shows the message and leaves the list as it was.
        if (event.code == 0) {
            if (loadType == 0) {
                // A refresh replaces the list even with an empty page, clearing the timeline.
                mTimeLineAdapter.setData(event.getPostList());
            } else if (!event.getPostList().isEmpty()) {
                // An empty next page is skipped, leaving the rows as they are.
                mTimeLineAdapter.appendData(event.getPostList());
            }
        } else {
            ToastUtil2.show(this, event.message);
        }
        // The no-data text shows only when the adapter is empty after the answer, so a failed
        // append keeps the timeline visible.
        mNodataTv.setVisibility(mTimeLineAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        mRecyclerView.setVisibility(mTimeLineAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Does nothing when no request is pending; refreshList calls it first so an older answer never
     * reaches onPostLoadedCallBack.
     */
    public final void releasePresenter() {
        if (postPresenter != null) {
            postPresenter.onPause();
            postPresenter = null;
        }
    }
}
