/*
 * Lists the user's own videos in a pull-to-refresh list with pinned sections, and lets the user
 * select videos and delete them. LikePresenter fetches up to 50 videos per call and reports to
 * onVideosLoaded. That method handles only events tagged "MyVideoListFragment" and either replaces
 * or extends dateVideos, which the adapter shows. Load-more pages by the create time of the last
 * loaded video. In edit mode, MainActivity shows a delete menu that sends the selected ids through
 * the presenter; onDeleteResult then refreshes the list and removes those ids from VideoCache. The
 * host activity must implement OnVideoSelectListener.
 */
package com.zallenia.reee.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.ConfirmCallback;
import com.zallenia.reee.activity.DeleteCallback;
import com.zallenia.reee.activity.MainActivity;
import com.zallenia.reee.adapter.VideoListAdapter2;
import com.zallenia.reee.application.MyApplication;
import app.event.EmptyEvent;
import com.zallenia.reee.event.SegmentEvent;
import com.zallenia.reee.event.VideoUpdateEvent;
import com.zallenia.reee.model.DeleteRequest;
import com.zallenia.reee.model.Video;
import com.zallenia.reee.presenter.LikePresenter;
import com.zallenia.reee.presenter.callback.ProgressListener;
import app.util.DateUtils;
import app.media.video.ToastUtil2;
import com.zallenia.reee.view.LoadMoreCallback;
import com.zallenia.reee.view.PinnedSectionListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Use the {@link MyVideoListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyVideoListFragment extends LazyFragment implements ProgressListener, LoadMoreCallback {

    LikePresenter videoPresenter;
    PinnedSectionListView listView;
    VideoListAdapter2 videoAdapter;
    private PtrClassicFrameLayout refreshLayout;
    private ConfirmCallback actionCallback;

    private int loadType = 0;
    private boolean hasMore = true;

    private RelativeLayout emptyView;

    private Date createTime;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Created in onCreate, before onCreateView hands it to the adapter, so the adapter and the
     * fragment work on the same list.
     */
    private List<Video> dateVideos;
    private OnVideoSelectListener playClickListener;
    /**
     * Collects the ids from each delete action; after a successful delete they are passed to
     * VideoCache.removeVideos.
     */
    ArrayList<String> deletedIds = new ArrayList<String>();

    /**
     * Passes msg.arg2 and msg.arg1 to the adapter's updateProgress; the adapter gets this handler
     * in onCreateView.
     */
    Handler messageHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            int what = msg.arg1;
            videoAdapter.updateProgress(listView, msg.arg2, what);
        }
    };


    public static MyVideoListFragment newInstance(String param1, String param2) {
        MyVideoListFragment fragment = new MyVideoListFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dateVideos = new ArrayList<Video>();
        videoPresenter = new LikePresenter(this);
        // The presenter is resumed here and paused in onDestroy, so it stays active for the
        // fragment's whole life and not only while it is on screen.
        videoPresenter.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("我的视频");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的视频");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        videoPresenter.onPause();
        EventBus.getDefault().unregister(this);
    }

    public boolean isEmpty(){
        if (dateVideos == null || dateVideos.size() == 0) {
            return true;
        }
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.activity_video_manage, container, false);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.refresh_layout);
        listView = (PinnedSectionListView) view.findViewById(R.id.list_view);
        emptyView = (RelativeLayout) view.findViewById(R.id.emptyView);

        // playClickListener was already set in onAttach, which runs before onCreateView.
        videoAdapter = new VideoListAdapter2(getActivity(), dateVideos,
                playClickListener, false, true, messageHandler);
        listView.setAdapter(videoAdapter);
        listView.setOnLoadMoreListener(this);

        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(0);
            }
        });
        viewCreated = true;
        // The first load runs as soon as the view exists, without waiting for the fragment to
        // become visible.
        loadData(0);
        return view;
    }

    public void onEvent(VideoUpdateEvent event) {
        refreshLayout.autoRefresh();
    }

    /**
     * A full reload sends a null cursor to get the newest 50 videos. Load-more uses the last
     * loaded video's create time, formatted by DateUtils, as the cursor; with an empty list no
     * request is sent.
     */
    final void loadData(int type) {
        this.loadType = type;
        if (type == 0) {
            //刷新
            hasMore = true;
            this.createTime = new Date(System.currentTimeMillis());
            videoPresenter.loadVideos("50", null, "MyVideoListFragment", "page");
        } else {
            if (dateVideos != null && dateVideos.size() > 0) {
                Date createTime = dateVideos.get(dateVideos.size() - 1).getCreateTime();
                videoPresenter.loadVideos("50", DateUtils.formatDate(createTime),
                        "MyVideoListFragment", "page");
            }
        }
    }

    public void setActionCallback(ConfirmCallback callback) {
        actionCallback = callback;
    }

    public void clearActionCallback() {
        actionCallback = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails fast at attach time if the host activity cannot receive video selections.
            playClickListener = (OnVideoSelectListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnPlayClickListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        playClickListener = null;
    }

    @Override
    protected void lazyLoad() {
        if (this.viewCreated && !this.userVisible) {
        }
    }

    @Override
    public void onVideosLoaded(EmptyEvent event) {
        boolean ended = false;
        if (event.myList == null || event.myList.size() == 0) {
            ended = true;
        }
        // Events tagged for other screens are ignored, so each response is applied only here.
        if ("MyVideoListFragment".equals(event.type)) {
            if (loadType == 0) {
                dateVideos.clear();
            } else {
                if (ended) {
                    hasMore = false;
                }
                listView.onLoadMoreComplete();
            }
            if (!ended) {
                refreshLayout.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                // MineFragment's shared content layout is shown or hidden together with this
                // list's empty state; it is checked for null first.
                if (MineFragment.contentLayout != null) {
                    MineFragment.contentLayout.setVisibility(View.VISIBLE);
                }

                dateVideos.addAll(event.myList);
                int size = dateVideos.size();
                if (size > 0) {
                    createTime = dateVideos.get(size - 1).getCreateTime();
                }
            } else if (loadType == 0) {
                refreshLayout.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                if (MineFragment.contentLayout != null) {
                    MineFragment.contentLayout.setVisibility(View.GONE);
                }
            }
            // Hands the same list back to the adapter before notifying it, so the adapter shows
            // the current contents.
            videoAdapter.setList(dateVideos);
            videoAdapter.notifyDataSetChanged();
            refreshLayout.refreshComplete();
        }
    }

    public void setEditMode(boolean enable) {
        videoAdapter.setEditMode(enable);
        videoAdapter.notifyDataSetChanged();
        if (enable) {
            showEditMenu();
        } else {
            hideEditMenu();
        }
    }

    /**
     * Assumes the host is MainActivity. Selected ids are recorded in deletedIds before the server
     * answers; with no selection (null ids) a toast asks the user to select at least one item.
     */
    public void showEditMenu() {
        ((MainActivity) getActivity()).showDeleteMenu(new DeleteCallback() {
            @Override
            public void delete() {
                String[] ids = videoAdapter.getSelectedIds();
                if (ids != null) {
                    for (String id : ids) {
                        deletedIds.add(id);
                    }
                    videoPresenter.deleteItems(new DeleteRequest(ids, "video"));
                } else {
                    ToastUtil2.show(getActivity(), "请至少选择一条进行删除");
                }
            }
        });
    }

    @Override
    public void onDeleteResult(SegmentEvent event) {
        // Code 1 is success; only then is the list refreshed and the deleted videos removed from
        // the cache.
        if (event.code != 1) {
            ToastUtil2.show(MyApplication.getAppContext(), event.message);
            if (actionCallback != null) {
                actionCallback.onConfirm(false);
            }
        } else {
            ToastUtil2.showToastRes(MyApplication.getAppContext(), R.string.operate_success);
            if (actionCallback != null) {
                actionCallback.onConfirm(true);
            }
            refreshLayout.autoRefresh();
            com.zallenia.reee.cache.VideoCache.removeVideos(deletedIds);
        }
    }

    public void hideEditMenu() {
        ((MainActivity) getActivity()).hideDeleteMenu();
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            loadData(1);
        } else {
            // With no more pages, the footer must still be told the load finished, or it keeps
            // showing as loading.
            listView.onLoadMoreComplete();
        }
    }
}
