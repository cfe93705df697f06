/*
 * Shows the user's stadiums in a paged pull-to-refresh list. loadData asks StadiumPresenter for 20
 * items at an offset and records loadType; onStadiumsLoaded uses that loadType to either replace
 * or extend stadiumList, then notifies the adapter. A full reload (type 0) runs on every onResume,
 * on a pull-down, on a RefreshEvent from EventBus and after a successful operation. Load-more
 * (type 1) continues from the current list size until an empty page clears hasMore. EventBus
 * registration lasts from onCreate to onDestroy.
 */
package com.zallenia.reee.fragment;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.ConfirmCallback;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.event.ActionResponse;
import com.zallenia.reee.event.OperationResponse;
import app.event.RefreshEvent;
import app.event.StadiumListEvent;
import com.zallenia.reee.model.Stadium;
import com.zallenia.reee.presenter.ActionPresenter;
import com.zallenia.reee.presenter.StadiumPresenter;
import com.zallenia.reee.presenter.callback.OperationListener;
import com.zallenia.reee.presenter.callback.ResultCallback;
import com.zallenia.reee.presenter.callback.StadiumListCallback;
import app.media.video.ToastUtil2;
import com.zallenia.reee.view.LoadMoreCallback;
import com.zallenia.reee.view.LoadMoreListView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * 我的球场
 */
public class MyStadiumFragment extends LazyFragment implements StadiumListCallback, ResultCallback, OperationListener, LoadMoreCallback {
    private LoadMoreListView listView;
    private StadiumPresenter stadiumPresenter;
    private RelativeLayout emptyView;
    private StadiumAdapter stadiumAdapter;
    private PtrClassicFrameLayout refreshLayout;
    private ActionPresenter pageLifecycleHelper;
    /**
     * Rows currently loaded; its size is the offset of the next load-more request.
     */
    ArrayList<Stadium> stadiumList = new ArrayList<Stadium>();
    ArrayList<Stadium> allStadiums = new ArrayList<Stadium>();

    int selectedPosition = -1;

    /**
     * 0 means full reload, 1 means load more; onStadiumsLoaded reads it, so each response is
     * handled according to the most recent request.
     */
    private int loadType = 0;
    private int offset=0;
    /**
     * Cleared when a load-more returns an empty page and reset to true by each full reload.
     */
    private boolean hasMore = true;
    private ConfirmCallback actionCallback;

    public MyStadiumFragment() {
        // Required empty public constructor
    }

    boolean hasLoaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        // Both presenters are created here because onResume calls their onResume and loadData.
        pageLifecycleHelper = new ActionPresenter(this);
        stadiumPresenter = new StadiumPresenter(this);
        EventBus.getDefault().register(this);
    }

    /**
     * autoRefresh triggers onRefreshBegin, which runs loadData(0), so an event leads to a full
     * reload that shows the pull header.
     */
    public void onEvent(RefreshEvent event) {
        refreshLayout.autoRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_my_stadium, container, false);

        listView = (LoadMoreListView) view.findViewById(R.id.list_view);
        emptyView = (RelativeLayout) view.findViewById(R.id.emptyView);
        listView.setOnLoadMoreListener(this);
        stadiumAdapter = new StadiumAdapter(this);
        listView.setAdapter(stadiumAdapter);
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.refresh_layout);
        // Keys the header's "last updated" time to this fragment.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadData(0);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // A pull starts a refresh only when the list content is scrolled to the top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                        content, header);
            }
        });
        // Clears any status-bar notification posted with id 112 each time this list's view is
        // created.
        NotificationManager manager = (NotificationManager)
                getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(112);
        return view;
    }

    /**
     * For example, with 40 rows loaded, loadData(1) requests 20 rows starting at offset 40, while
     * loadData(0) requests 20 from offset 0 and allows load-more again.
     */
    protected void loadData(int type) {
        loadType = type;
        if (type == 1) {
            //是加载更多
            offset = stadiumList.size();
        } else {
            hasMore = true;
            offset = 0;
        }
        stadiumPresenter.loadStadiums(20, offset);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

    }


    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads from the first page every time the fragment resumes, so changes made on other
        // screens show up.
        loadData(0);
        MobclickAgent.onPageStart("我的球场");
        pageLifecycleHelper.onResume();
        stadiumPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("我的球场");
        pageLifecycleHelper.onPause();
        stadiumPresenter.onPause();
    }

    private static Comparator<Stadium> comparator = new Comparator<Stadium>() {
        @Override
        public int compare(Stadium lhs, Stadium rhs) {
            return 0;
        }
    };

    @Override
    protected void lazyLoad() {
        if (this.viewCreated && !this.userVisible) {
        }
    }

    @Override
    public void onResult(ActionResponse response) {
    }

    /**
     * A null or empty page counts as the end. On a full reload the list is cleared first, and an
     * empty result swaps the list for the empty view. On load-more an empty page only stops
     * further paging and leaves the views as they are.
     */
    @Override
    public void onStadiumsLoaded(StadiumListEvent event) {
        boolean ended = false;

        if (event.stadiumList == null || event.stadiumList.size() == 0) {
            ended = true;
        }
        if (loadType == 0) {
            stadiumList.clear();
        } else {
            if (ended) {
                hasMore = false;
            }
            listView.onLoadMoreComplete();
        }

        if (!ended) {
            emptyView.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        } else if (loadType == 0) {
            emptyView.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }

        if (event.stadiumList != null) {
            stadiumList.addAll(event.stadiumList);
        }
        stadiumAdapter.notifyDataSetChanged();
        // Always closes the pull header, including for reloads started from onResume rather than
        // by a pull.
        refreshLayout.refreshComplete();
    }

    @Override
    public void onOperationResult(OperationResponse response) {
        // Code 1 is success; other codes show the server message and report failure to any confirm
        // callback.
        if (response.code != 1) {
            ToastUtil2.show(MyApplication.getAppContext(), response.message);
            if (actionCallback != null) {
                actionCallback.onConfirm(false);
            }
        } else {
            ToastUtil2.showToastRes(MyApplication.getAppContext(), R.string.operate_success);
            if (actionCallback != null) {
                actionCallback.onConfirm(true);
            }
            // After a successful operation the list is reloaded through the pull header.
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onLoadMore() {
        if (hasMore) {
            loadData(1);
        } else {
            // Even with nothing more to load, the footer has to be told the load finished, or it
            // keeps showing as loading.
            listView.onLoadMoreComplete();
        }
    }
}
