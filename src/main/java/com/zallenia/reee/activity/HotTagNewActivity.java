/*
 * Shows the posts under one hot tag in a two-column staggered grid beneath a collapsing header,
 * with pull-to-refresh and paged loading. onCreate binds the views, builds the adapter in
 * initView, then calls loadPosts. loadPosts replaces any live BallParkPostPresenter with a new one
 * tagged "HotTagNewActivity" and asks it for a page of tag posts. The result comes back through
 * onPostLoadedCallBack, which replaces or appends adapter data depending on loadType, updates the
 * participant count and toggles the empty view. loadType, pushTime and the presenter field are
 * state shared by these calls, and the static helpers at the end expose that state for a given
 * activity.
 */
package com.zallenia.reee.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.ButterKnife;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.zallenia.reee.adapter.PostListAdapter;
import com.zallenia.reee.model.PostBean;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.statistic.StatisticModel;
import com.tencent.qcloud.tim.uikit.R;
import com.umeng.analytics.MobclickAgent;

import app.ui.listener.HotTagNewOffsetListener;
import app.ui.listener.HotTagNewItemClickListener;
import app.ui.listener.HotTagNewRefreshHandler;
import app.event.PostListEvent;
import app.presenter.BallParkPostPresenter;
import app.presenter.view.PostView;
import app.util.TranscodeUploader;
import app.util.ScreenUtil2;
import app.util.ViewUtils;
import app.media.video.ToastUtil2;
import app.binding.StatusBarUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

/**
 * 热门标签集合页面
 */

public class HotTagNewActivity extends AppCompatActivity implements PostView {
    public AppBarLayout mAppBarLayout;
    public Toolbar mToolbar;
    public CollapsingToolbarLayout mCollapsingToolbarLayout;
    public PtrClassicFrameLayout mPtrFrame;
    public TextView mTvNotice;
    public ImageView mBackBtn;
    public RecyclerView mRvTags;
    public View mNoDataLay;

    public PostListAdapter mAdapter;
    public BallParkPostPresenter presenter;

    /**
     * 0 means a full refresh from the newest post; any other value means loading more after the
     * current last post, in both loadPosts and onPostLoadedCallBack.
     */
    public int loadType = 0;
    public boolean isLoadingMore;
    public boolean isRefreshing;
    public String tagName = "";
    public int statusBarHeight;
    /**
     * Paging cursor sent with each request: the push time of the last loaded post, or null for a
     * refresh.
     */
    public Long pushTime;

    /**
     * 启动页面
     */
    public static void start(Context context, String tagName) {
        // The tag travels under the "tagKey" extra, which onCreate reads back into tagName.
        Intent intent = new Intent(context, HotTagNewActivity.class);
        intent.putExtra("tagKey", tagName);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle arg0) {
        // Window flags and the status-bar colour are applied before super.onCreate and
        // setContentView run.
        ScreenUtil2.setNotchScreenMode(getWindow());
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            int version = Build.VERSION.SDK_INT;
            // On API 21 and 22 the status bar is painted gray. From API 23 on it is fully
            // transparent.
            if (version >= Build.VERSION_CODES.LOLLIPOP && version < Build.VERSION_CODES.M) {
                window.setStatusBarColor(Color.GRAY);
            } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                window.setStatusBarColor(Color.TRANSPARENT);
            }

            // Measured only inside this KitKat-and-later block, so it stays 0 on older releases;
            // initView reads it only on API 19 and 20.
            statusBarHeight = ScreenUtil2.getStatusBarHeightInternal(this);
        }
        super.onCreate(arg0);
        setContentView(2131492935);
        StatusBarUtil.setStatusBarTextBlack(this, findViewById(R.id.back_layout));
        // This id is the one the view binding assigns to mToolbar; it is looked up directly
        // because the fields are not bound yet at this point.
        StatusBarUtil.setStatusBarTextBlack(this, findViewById(2131298211));
        tagName = getIntent().getStringExtra("tagKey");
        // Binding must come before initView and initPtrFrame, which dereference the bound views,
        // and initView must run before loadPosts, which reads the adapter that initView creates.
        ButterKnife.bind(this);
        initView();
        initPtrFrame();
        loadPosts();
        // The header title is capped at 10 characters, counting the surrounding # signs; see
        // setCollapsedTitle.
        setCollapsedTitle(10, tagName);
        // The statistics event is recorded only for a non-empty tag.
        if (!TextUtils.isEmpty(tagName)) {
            StatProxy.onRecordEvent(StatisticModel.getSETag(tagName));
        }
    }

    /**
     * 设置下拉刷新
     */
    public final void initPtrFrame() {
        // The frame's last-update time is keyed to this activity, and the refresh handler is built
        // with the activity as its argument.
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new HotTagNewRefreshHandler(this));
    }

    /**
     * 发送加载帖子请求
     */
    public final void loadPosts() {
        // Example: with loadType 1 and 20 posts shown, pushTime becomes the 20th post's push time
        // and is sent as the cursor; with loadType 0 it is reset to null below, whatever the
        // adapter holds.
        if (mAdapter.getDatas().size() > 0) {
            pushTime = mAdapter.getDatas().get(mAdapter.getDatas().size() - 1).getPushTime();
        }
        if (loadType == 0) {
            pushTime = null;
        }
        // Any earlier presenter is paused and dropped before a new one is made, so the field
        // tracks at most one request from this page.
        releasePresenter();
        // This tag string is the one onPostLoadedCallBack requires on incoming events; events with
        // any other tag are ignored.
        presenter = new BallParkPostPresenter(this, "HotTagNewActivity");
        presenter.onResume();
        presenter.loadTagPost(tagName, pushTime);
    }

    /**
     * 结束本页帖子的请求
     */
    public final void releasePresenter() {
        if (presenter != null) {
            presenter.onPause();
            presenter = null;
        }
    }

    /**
     * 设置标题
     */
    public final void setCollapsedTitle(int len, String title) {
        // Example with len 10: "#football#" is exactly 10 characters and stays as is, while
        // "#basketball#" has 12 and becomes "#basketbal...", losing its closing #.
        String newTitle = "#" + title + "#";

        boolean isGreat = newTitle.length() > len;
        if (isGreat) {
            newTitle = newTitle.substring(0, len) + "...";
        }

        mCollapsingToolbarLayout.setTitle(newTitle);
    }

    /**
     * 初始化视图
     */
    public final void initView() {
        //设置Header
        ViewGroup.LayoutParams layoutParams = mCollapsingToolbarLayout.getLayoutParams();
        // The header height is 530 times ScreenUtil2's width scale; a scale of 1.5 gives 795 px,
        // and the int cast drops any fraction.
        layoutParams.height = (int) (530 * ScreenUtil2.getInstance(this).getWidthScale());

        int version = Build.VERSION.SDK_INT;
        // Only API 19 and 20 adjust the layout here.
        if (version >= android.os.Build.VERSION_CODES.KITKAT && version < android.os.Build.VERSION_CODES.LOLLIPOP) {
            //5.0以下覆盖状态栏的问题
            View view = findViewById(2131298207);
            LinearLayout.LayoutParams bp = (LinearLayout.LayoutParams) view.getLayoutParams();
            bp.height = statusBarHeight;
            view.requestLayout();

            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mToolbar.getLayoutParams();
            lp.topMargin = statusBarHeight;
            mToolbar.requestLayout();
        } else if (version >= android.os.Build.VERSION_CODES.LOLLIPOP) {//>5.0

        }
        mAppBarLayout.addOnOffsetChangedListener(new HotTagNewOffsetListener(this));
        setSupportActionBar(mToolbar);
        // Two columns with vertical scrolling.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRvTags.setLayoutManager(layoutManager);
        // The adapter must exist before loadPosts, which reads its data list.
        mAdapter = new PostListAdapter(this, "HotTagNewActivity");
        mRvTags.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new HotTagNewItemClickListener(this));
    }

    /**
     * 返回按钮点击回调
     */
    public void onClick(View view) {
        // Only the back_layout view finishes the activity; any other view passed in is ignored.
        if (view.getId() == R.id.back_layout) {
            finish();
        }
    }

    /**
     * 加载帖子回调
     */
    @Override
    public void onPostLoadedCallBack(PostListEvent postListEvent) {
        TranscodeUploader.logInfo("===", "HotTagNewActivity");
        // Events with another tag are dropped before anything changes, including the refresh
        // animation.
        if (!postListEvent.getTag().equals("HotTagNewActivity")) return;
        // The presenter is released once its result arrives, so the next loadPosts starts with a
        // fresh one.
        releasePresenter();
        // refreshComplete runs on success and on failure alike.
        mPtrFrame.refreshComplete();
        if (postListEvent.code == 0) {
            //刷新
            if (loadType == 0) {
                // A refresh replaces the list; any other loadType appends the new page after the
                // existing posts.
                mAdapter.setData(postListEvent.getPostList());
            } else {
                //加载更多
                mAdapter.appendData(postListEvent.getPostList());
            }
        } else {
            ToastUtil2.show(this, postListEvent.message);
        }
        //刷新标签热度
        ViewUtils.setText(mTvNotice, postListEvent.count + "人参与");
        // Exactly one of the empty view and the grid is visible at a time.
        mNoDataLay.setVisibility(mAdapter.getDatas().isEmpty() ? View.VISIBLE : View.GONE);
        mRvTags.setVisibility(mAdapter.getDatas().isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1100 with result code 1101 is handled; the posts returned under
        // "PostList" are merged into the adapter by id.
        if (requestCode == 1100 && resultCode == 1101) {
            ArrayList<PostBean> list = (ArrayList<PostBean>)data.getSerializableExtra("PostList");
            if (list != null && !list.isEmpty() && mAdapter != null && mAdapter.getDatas() != null) {
                // Each shown post is compared with every returned post, so n shown and m returned
                // take n×m id checks; matches are updated in place through copyData, keeping the
                // list's order and size.
                for (PostBean bean : mAdapter.getDatas()) {
                    for (PostBean bean1 : list) {
                        if (bean.getId().equals(bean1.getId())) {
                            bean.copyData(bean1);
                        }
                    }
                }
                // The whole grid is redrawn once, after all copies are done.
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts timing for the analytics page of this name; onPause ends it with the same name.
        MobclickAgent.onPageStart("标签集合");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("标签集合");
        // After a pause the page has no presenter until loadPosts runs again.
        releasePresenter();
    }

    /**
     * These static helpers read or write loadType and the loading flags of the given activity, and
     * each setter returns the value it stored; isLoadingMore and isRefreshing are touched in this
     * class only through these helpers.
     */
    public static int setLoadType(HotTagNewActivity hotTagNewActivity, int loadType) {
        hotTagNewActivity.loadType = loadType;
        return loadType;
    }

    public static void reloadPosts(HotTagNewActivity hotTagNewActivity) {
        // Same as calling loadPosts on that activity, using whatever loadType it currently holds.
        hotTagNewActivity.loadPosts();
    }

    public static boolean getLoadingMore(HotTagNewActivity hotTagNewActivity) {
        return hotTagNewActivity.isLoadingMore;
    }

    public static boolean setLoadingMore(HotTagNewActivity hotTagNewActivity, boolean isLoadingMore) {
        hotTagNewActivity.isLoadingMore = isLoadingMore;
        return isLoadingMore;
    }

    public static boolean getRefreshing(HotTagNewActivity hotTagNewActivity) {
        return hotTagNewActivity.isRefreshing;
    }

    public static boolean setRefreshing(HotTagNewActivity hotTagNewActivity, boolean isRefreshing) {
        hotTagNewActivity.isRefreshing = isRefreshing;
        return isRefreshing;
    }
}
