/*
 * Shows a paged list of match series with lazy first load, pull-down reload and load-more at the
 * end of the list. requestSeries stores the mode and asks the presenter for up to 50 entries,
 * starting fresh or after the creation time of the last series shown. The presenter replies
 * through onSeriesListLoaded, which uses the stored loadMode to replace or extend seriesList
 * before redrawing and closing the spinners. Loading waits until the view is built and the page is
 * visible to the user.
 */
package com.zallenia.reee.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.adapter.SeriesListAdapter;
import com.zallenia.reee.model.MatchSeries;
import com.zallenia.reee.presenter.SeriesListPresenter;
import com.zallenia.reee.presenter.view.SeriesListView;
import com.zallenia.reee.response.SeriesListResponse;
import app.util.DateUtils;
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
import java.util.Date;

public class CompetitionSeriesFragment extends LazyFragment implements SeriesListView, LoadMoreCallback {
    public static String emptyTitle = "";
    private LoadMoreListView listView;
    private PtrClassicFrameLayout refreshLayout;
    private SeriesListPresenter presenter;
    private SeriesListAdapter adapter;
    /**
     * The backing rows; replies clear or extend this list in place and then notify the adapter.
     */
    private ArrayList<MatchSeries> seriesList = new ArrayList<>();
    private int loadOffset;
    /**
     * Turned off by an empty append page so onLoadMore stops requesting; a reload turns it back
     * on.
     */
    private boolean hasMore = true;
    // 0 = reload from the start, 1 = append the next page
    private int loadMode = 0;
    private TextView hintView;
    private ArrayList<String> labels = new ArrayList<>();

    public CompetitionSeriesFragment() {
    }

    public static CompetitionSeriesFragment newInstance(String title) {
        CompetitionSeriesFragment fragment = new CompetitionSeriesFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
        }
        presenter = new SeriesListPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_competition_list, container, false);
        listView = (LoadMoreListView)view.findViewById(R.id.list);
        listView.setOnLoadMoreListener(this);
        adapter  = new SeriesListAdapter(getActivity(), seriesList);
        listView.setAdapter(adapter);

        refreshLayout = (PtrClassicFrameLayout)view.findViewById(R.id.ptrClassicFrameLayout);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestSeries(0);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-down is offered only when the list content is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        hintView = (TextView) view.findViewById(R.id.hintView);
        // Marking the view as created before lazyLoad lets an already visible page start its first
        // request here.
        viewCreated = true;
        lazyLoad();
        return view;
    }

    /**
     * Mode 1 needs at least one series in the list, since it reads the last one. With 50 series
     * loaded, loadOffset becomes 50 and the cursor is the creation time of the entry at index 49.
     */
    public void requestSeries(int loadMode){
        this.loadMode = loadMode;
        if (loadMode==0){
            hasMore = true;
            loadOffset = 0;
            presenter.loadSeries("50", null);
        }else {
            loadOffset = seriesList.size();
            Date date = seriesList.get(seriesList.size()-1).getCreateTime();

            // The creation time is a Date here, so it is formatted directly into the cursor
            // string.
            String dateStr = DateUtils.formatDate(date);
            presenter.loadSeries("50", dateStr);
        }
    }

    /**
     * Closes the load-more footer only for appends; the pull header is closed on every call.
     */
    private void refreshList(ArrayList<MatchSeries> list){
        adapter.notifyDataSetChanged();
        refreshLayout.refreshComplete();
        if (loadMode==1)
            listView.onLoadMoreComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // Registered only between onResume and onPause, matching the unregister call there.
        EventBus.getDefault().register(this);
        MobclickAgent.onResume(getActivity());
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        EventBus.getDefault().unregister(this);
        MobclickAgent.onPause(getActivity());
    }

    @Override
    public void onStart(){
        super.onStart();
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
    }



    @Override
    public void onLoadMore() {
        // When no more pages remain, the footer is closed without sending a request.
        if (hasMore)
            requestSeries(1);
        else
            listView.onLoadMoreComplete();
    }


    @Override
    protected void lazyLoad() {
        // Reached from both onCreateView and each visible hint, so the list reloads from the start
        // whenever the page becomes visible again.
        if (!viewCreated || !userVisible)
            return;
        else
            MobclickAgent.onPageStart("赛事");

        requestSeries(0);

    }

    /**
     * An empty page while appending sets hasMore to false, and an empty page while reloading
     * clears the list. Any code other than 1 finishes the spinners and shows a toast.
     */
    @Override
    public void onSeriesListLoaded(SeriesListResponse response) {
        if (response.code==1){
            if (response.getSeriesList() == null || response.getSeriesList().size() == 0){
                if (loadMode==1)
                    hasMore = false;
                else {
                    seriesList.clear();
                    refreshList(seriesList);
                }
            }else {
                // Only a reload discards the current rows; an append adds the new page after them.
                if (loadMode == 0)
                    seriesList.clear();
                seriesList.addAll(response.getSeriesList());
            }
            refreshList(seriesList);
        }else {
            ToastUtil2.show(getActivity(), response.message);
            // The rows are unchanged here, so only the spinners are closed and the adapter is not
            // asked to redraw.
            refreshLayout.refreshComplete();
            if (loadMode==1)
                listView.onLoadMoreComplete();
        }
    }

    /**
     * Gives EventBus the public onEvent method it needs on a registered object; every event is
     * ignored.
     */
    public void onEvent(Object event){

    }
}
