/*
 * Home recommend tab: a two-column post list under a banner and a league grid, inside a
 * pull-to-refresh frame driven by HomePtrHandler. Each load creates a new BallParkPostPresenter
 * and calls loadRecommendDatas, passing the last post's paging fields only for a load-more. The
 * answer arrives in onPostLoadedCallBack, which checks the tag, releases the presenter, updates
 * the views for the current loadType and closes the frame after a short delay. EventBus messages
 * can delete a post or ask for the next page, and a detail screen's result updates matching posts
 * in place.
 */
package app.ui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.kelin.banner.BannerEntry;
import com.kelin.banner.view.BannerView;
import com.zallenia.reee.R;
import com.zallenia.reee.adapter.PostListAdapter;
import com.zallenia.reee.adapter.RecommendPositionAdapter;
import com.zallenia.reee.model.PostBean;
import com.zallenia.reee.model.SlideShow;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.statistic.StatisticModel;
import com.zallenia.reee.view.ReeeNestedScrollView.ReeeNestedScrollView;
import com.zallenia.reee.view.bannerView.ReeeBannerView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import router.Router;
import e.u.a.w.banner.SlideBannerEntry;

import app.event.MessageEvent;
import app.event.PostListEvent;
import app.presenter.BallParkPostPresenter;
import app.presenter.view.PostView;
import app.util.Navigator;
import app.util.AnalyticsEvents;
import app.media.video.ToastUtil2;
import app.util.TranscodeUploader;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RecommendFragment extends BasePtrFragment implements PostView, BannerView.OnPageClickListener {
    public RecyclerView mPlay_rcv;
    public TextView emptyView;
    /**
     * Static; a new instance replaces it in initPlayRecycler, and it is cleared when the fragment
     * that created it is destroyed.
     */
    public static PostListAdapter mAdapter;

    /**
     * Set in onPause when a presenter was still held, meaning a load had not answered yet;
     * onResume then calls loadData once.
     */
    private boolean pendingReload;

    /**
     * This hides BasePtrFragment.loadType. HomePtrHandler and this class use this field, while the
     * inherited startLoading writes the other one.
     */
    public int loadType = 0; // 默认刷新，重新加载  刷新 区别 下拉刷新  / 0 下拉刷新 1 加载更多


    //轮播图
    public View bannerContainer;
    public ReeeBannerView bannerView;
    //我联赛
    public RecyclerView positionRecycler;
    public View positionLayout;
    public RecommendPositionAdapter positionAdapter;

    public BallParkPostPresenter presenter;
    /**
     * This hides the inherited mPtrFrame, so the inherited finishLoading reads that field, not
     * this one. RefreshCompleteTask closes this frame.
     */
    public PtrClassicFrameLayout mPtrFrame;
    public StaggeredGridLayoutManager layoutManager;
    public View rootView;

    public ReeeNestedScrollView scrollView;

    public RecommendFragment() {
    }

    /**
     * The static accessors below let the handler and task classes reach this fragment's members.
     */
    public static View getBannerContainer(RecommendFragment fragment) {
        return fragment.bannerContainer;
    }

    public static ReeeNestedScrollView getScrollView(RecommendFragment fragment) {
        return fragment.scrollView;
    }

    public static RecommendPositionAdapter getPositionAdapter(RecommendFragment fragment) {
        return fragment.positionAdapter;
    }

    public static PtrClassicFrameLayout getPtrFrame(RecommendFragment fragment) {
        return fragment.mPtrFrame;
    }

    public static RecyclerView getPlayRecycler(RecommendFragment fragment) {
        return fragment.mPlay_rcv;
    }

    public static void reloadData(RecommendFragment fragment) {
        fragment.loadData();
    }

    public static TextView getEmptyView(RecommendFragment fragment) {
        return fragment.emptyView;
    }

    public static int setLoadType(RecommendFragment fragment, int loadType) {
        fragment.loadType = loadType;
        return loadType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The root view is kept across view destruction, so views, adapters and listeners are
        // built only once. A recreated view reuses them.
        if (null == rootView) {
            rootView = inflater.inflate(R.layout.fragment_recommend_layout, container, false);
            emptyView = rootView.findViewById(R.id.tv_network);
            initPtrFrame(rootView);
            //初始化列表
            initPlayRecycler(rootView);
            //初始化轮播、我联赛
            initBannerViews(inflater);

        }
        // Every view creation starts a fresh refresh and registers with EventBus; onDestroyView
        // undoes the registration.
        loadType = 0;
        loadData();
        isViewCreated = true;
        loadVisibleData();
        EventBus.getDefault().register(this);
        return rootView;
    }

    /**
     * 轮播
     */
    public final void initBannerViews(LayoutInflater inflater) {
        bannerContainer = rootView.findViewById(R.id.banner_container);
        bannerView = bannerContainer.findViewById(R.id.banner_view);
        scrollView = rootView.findViewById(R.id.sv_home);
        bannerView.setOnPageClickListener(this);

        //我联赛
        positionLayout = bannerContainer.findViewById(R.id.my_league_container);
        positionRecycler = bannerContainer.findViewById(R.id.my_league_list);
        // Two-column vertical grid. Nested scrolling is off so the surrounding scroll view moves
        // it as one block.
        positionRecycler.setLayoutManager(new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL));
        positionAdapter = new RecommendPositionAdapter(getActivity());
        positionRecycler.setAdapter(positionAdapter);
        positionRecycler.setNestedScrollingEnabled(false);
        bannerContainer.getViewTreeObserver().addOnGlobalLayoutListener(new HeaderHeightListener(this));
        positionAdapter.setItemClickListener(new SlideShowClickListener(this));
        mPtrFrame.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutHeightListener(this));
    }
    /**
     * Drops any held presenter, then starts one new request; the reply is handled in
     * onPostLoadedCallBack.
     */
    public final void loadData() {
        //释放之前的presenter（如果有）
        releasePresenter();
        presenter = new BallParkPostPresenter(this, "RecommendFragmentNew");
        presenter.onResume();

        //获取最后一个post用于加载更多
        int position = mAdapter.getItemCount();
        PostBean lastPost = null;
        if (position > 0) {
            lastPost = mAdapter.getItem(mAdapter.getItemCount() - 1);
        }
        // For a refresh, or when the list is empty, sort, key and lastId are all null and no
        // paging anchor is sent. Example: loadType 1 with 20 items takes item 19's sort, key and
        // id.
        Integer sort = lastPost != null && loadType != 0 ? lastPost.getSort() : null;
        String key = lastPost != null && loadType != 0 ? lastPost.getKey() : null;
        String lastId = lastPost != null && loadType != 0 ? lastPost.getId() : null;

        presenter.loadRecommendDatas(sort, key, lastId);
    }

    /**
     * Does nothing when no presenter is held; otherwise it pauses the presenter and drops it,
     * which onPause reads as "no load running".
     */
    public final void releasePresenter() {
        if (presenter != null) {
            presenter.onPause();
            presenter = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing here drops any request still in progress while the fragment is paused; onResume
        // starts it again.
        pendingReload = presenter != null;
        releasePresenter();
    }
    /**
     * 上拉/下拉刷新 控件
     */
    public final void initPtrFrame(View view) {
        mPtrFrame = view.findViewById(R.id.fl_ptr);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new HomePtrHandler(this));
    }
    /**
     * 初始化播放列表
     */
    public final void initPlayRecycler(View view) {
        mPlay_rcv = view.findViewById(R.id.recommend_play_rcv);
        layoutManager = new StaggeredGridLayoutManager(
                2, StaggeredGridLayoutManager.VERTICAL);
        mPlay_rcv.setLayoutManager(layoutManager);
        mAdapter = new PostListAdapter(getActivity());
        mPlay_rcv.setAdapter(mAdapter);
        mAdapter.setItemClickListener(new RecommendItemClickListener(this));
    }

    /**
     * 使HomeTab页面回归顶部
     */
    public void refreshToTop() {
        loadType = 0;
        if (mPlay_rcv != null && mPtrFrame != null) {
            try {
                mPlay_rcv.scrollToPosition(0);
            } catch (Exception e) {

            }
            mPtrFrame.autoRefresh();
        }

    }


    @Override
    public void loadVisibleData() {
        if (isViewCreated && !isVisibleToUser) {

        }
    }

    /**
     * Receives MessageEvents from EventBus. DELETE_POST removes the first adapter item with that
     * id; an empty id or no match leaves the list unchanged. PAGE_MESSAGE carrying this page's tag
     * loads the next page.
     */
    public void onEvent(MessageEvent x) {
        if (x.getMessageType() == MessageEvent.DELETE_POST) {
            if (TextUtils.isEmpty(x.deletePostId)) {
                return;
            }
            int position = -1;
            for (int i=0; i<mAdapter.getDatas().size(); i++) {
                if (mAdapter.getDatas().get(i).getId().equals(x.deletePostId)) {
                    position = i;
                    break;
                }
            }
            if (position == -1) {
                return;
            }
            mAdapter.notifyItemRemoved(position);
            mAdapter.getDatas().remove(position);
        }
        if (x.getMessageType() == MessageEvent.PAGE_MESSAGE) {
            if ("RecommendFragmentNew".equals(x.pageName)) {
                loadType = 1;
                loadData();
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1100) {
            if (resultCode == 1101) {
                //更新列表点赞状态
                ArrayList<PostBean> newList = (ArrayList<PostBean>) data.getSerializableExtra("PostList");
                if (newList == null || newList.isEmpty()) {
                    return;
                }
                if (mAdapter == null || mAdapter.getDatas() == null) {
                    return;
                }
                for (PostBean postBean : mAdapter.getDatas()) {
                    for (PostBean newPost : newList) {
                        if (postBean.getId().equals(newPost.getId())) {
                            postBean.copyData(newPost);
                        }
                    }
                }
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // This pairs with the register in onCreateView. greenrobot EventBus rejects a second
        // register of the same subscriber, so the next onCreateView depends on this call.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The static adapter is cleared only if this fragment's recycler still uses it, so an
        // adapter made by a newer instance is kept.
        if (mPlay_rcv != null && mPlay_rcv.getAdapter() == mAdapter) {
            mPlay_rcv.setAdapter(null);
            mAdapter = null;
        }
        super.onDestroy();
    }


    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction("cn.zallenia.reee.stopPlay");
        // Restarts the load that onPause cut off, using the current loadType.
        if (pendingReload) {
            pendingReload = false;
            loadData();
        }
    }

    /**
     * An analytics event is sent each time the tab becomes visible, after the base class's
     * visibility handling.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.LATEST);
        }
    }

    /**
     * 轮播图点击事件
     */
    @Override
    public void onPageClick(BannerEntry o, int position) {
        MobclickAgent.onEvent(getActivity(), "BannerCount");

        String type = "";
        // The entry must be a SlideBannerEntry wrapping a SlideShow; any other entry fails the
        // cast.
        SlideShow slideShow = (SlideShow) ((SlideBannerEntry) o).getValue();

        switch (slideShow.getPlayType()) {
            case 1:
                Navigator.openWebViewInActivity(getActivity(), slideShow.getTitle(), slideShow.getLink());
                type = "H5";
                break;
            case 2:
                Navigator.openDorroLixInfo(getActivity(), slideShow.getParamId());
                type = "\u7403\u573a";
                break;
            case 3:
                Navigator.openGreatVideo(getActivity(), slideShow.getParamId(), 0);
                type = "\u8d5b\u4e8b";
                break;
            case 4:
                Map<String, Object> params = new HashMap();
                params.put("id", slideShow.getParamId());
                params.put("sourceType", "specialColumn");
                Router.getInstance().getNavigator().navigate(this.getContext(), "Teaching", params, 0, null);
                type = "\u4e13\u680f";
                break;
        }
        StatProxy.onRecordEvent(StatisticModel.getSEBanner(type, position));
    }

    @Override
    public void onPostLoadedCallBack(PostListEvent event) {
        TranscodeUploader.logInfo("===", "RecommendFragmentNew");
        // Events with any other tag are ignored.
        if (!event.getTag().equals("RecommendFragmentNew")) {
            return;
        }
        // The presenter is dropped as soon as its answer arrives, so a later onPause schedules no
        // reload.
        releasePresenter();
        if (event.code == 0) {
            // The empty view replaces the list only when a refresh returns no posts, slides or
            // league entries, and any other refresh shows the list again; an empty next page
            // leaves the list as it is.
            if (loadType != 1 && event.getPostList().isEmpty() && event.getSlideShowList().isEmpty() && event.getRecommendPositionList().isEmpty()) {
                emptyView.setVisibility(View.VISIBLE);
                mPlay_rcv.setVisibility(View.GONE);
            } else {
                //轮播图
                if (loadType == 0) {
                    emptyView.setVisibility(View.GONE);
                    mPlay_rcv.setVisibility(View.VISIBLE);
                    if (!event.getSlideShowList().isEmpty()) {
                        bannerView.setVisibility(View.VISIBLE);
                        bannerView.setData((ArrayList<SlideShow>) event.getSlideShowList());
                    } else {
                        bannerView.setVisibility(View.GONE);
                    }

                    //我联赛
                    if (!event.getRecommendPositionList().isEmpty()) {
                        positionLayout.setVisibility(View.VISIBLE);
                        positionAdapter.setData(event.getRecommendPositionList());
                    } else {
                        positionLayout.setVisibility(View.GONE);
                    }
                }

                //刷新
                List<PostBean> postList = event.getPostList();
                // A refresh replaces the posts. A load-more appends them and posts the new posts,
                // leaving out recommend type 2, on EventBus.
                if (loadType == 0) {
                    mAdapter.setData(postList);
                } else if (loadType == 1) {
                    //加载更多
                        mAdapter.appendData(postList);
                    ArrayList<PostBean> list = new ArrayList<>();
                    for (PostBean bean : postList) {
                        if (bean.getRecommendType() == 2) {
                            continue;
                        }
                        list.add(bean);
                    }
                    EventBus.getDefault().post(MessageEvent.ofPosts(list));
                }
            }

        } else {
            // On a non-zero code the message is shown and the list is left unchanged.
            ToastUtil2.show(getActivity(), event.message);
        }

        // The frame is closed 200 ms later, whatever the outcome.
        mPtrFrame.postDelayed(new RefreshCompleteTask(this), 200);
    }



}
