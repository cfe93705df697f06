/*
 * Shows a list of matches that loads lazily, reloads on pull-down and fetches further pages when
 * scrolled to the end. requestMatches records the mode in loadMode and asks the presenter for up
 * to 50 entries, either from the start or after a date cursor taken from the last loaded match.
 * The presenter answers through onMatchListLoaded, which reads that same loadMode to decide
 * whether to replace or extend matchList, then redraws and stops the spinners. The first load
 * happens once the view exists and the page is visible, whichever comes last.
 */
package com.zallenia.reee.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.adapter.MatchListAdapter;
import com.zallenia.reee.model.MatchSuite;
import com.zallenia.reee.presenter.MatchListPresenter;
import com.zallenia.reee.presenter.view.MatchListView;
import com.zallenia.reee.response.MatchListResponse;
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

public class CompetitionMatchFragment extends LazyFragment implements MatchListView, LoadMoreCallback {
    public static String emptyTitle = "";
    private LoadMoreListView listView;
    private PtrClassicFrameLayout refreshLayout;
    private MatchListPresenter presenter;
    private MatchListAdapter adapter;
    /**
     * Rows shown by the adapter; replies change this list in place with clear and addAll, and the
     * adapter is told to redraw afterwards.
     */
    private ArrayList<MatchSuite> matchList = new ArrayList<>();
    private int loadOffset;
    /**
     * Set to false when an append returns an empty page, which makes onLoadMore stop asking; each
     * reload sets it back to true.
     */
    private boolean hasMore = true;
    // 0 = reload from the start, 1 = append the next page
    private int loadMode = 0;
    private TextView hintView;
    private ArrayList<String> labels = new ArrayList<>();

    public CompetitionMatchFragment() {
    }

    public static CompetitionMatchFragment newInstance(String title) {
        CompetitionMatchFragment fragment = new CompetitionMatchFragment();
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
        presenter = new MatchListPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_competition_list, container, false);
        listView = (LoadMoreListView)view.findViewById(R.id.list);
        listView.setOnLoadMoreListener(this);
        adapter  = new MatchListAdapter(getActivity(), matchList);
        listView.setAdapter(adapter);

        refreshLayout = (PtrClassicFrameLayout)view.findViewById(R.id.ptrClassicFrameLayout);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                requestMatches(0);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull-down only while the list's content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        hintView = (TextView) view.findViewById(R.id.hintView);
        // Set before lazyLoad so the first request goes out now if the page is already visible;
        // otherwise it waits for setUserVisibleHint.
        viewCreated = true;
        lazyLoad();
        return view;
    }

    /**
     * Mode 1 reads the last entry of matchList, so it needs at least one loaded match. For
     * example, with 50 matches loaded, mode 1 sets loadOffset to 50 and takes the cursor from the
     * date of the match at index 49.
     */
    public void requestMatches(int loadMode){
        this.loadMode = loadMode;
        if (loadMode==0){
            hasMore = true;
            loadOffset = 0;
            presenter.loadMatches("50", null);
        }else {
            loadOffset = matchList.size();
            String dateTime = matchList.get(matchList.size()-1).getDateTime();
            // page onwards from the last loaded match
            presenter.loadMatches("50", DateUtils.formatDate(DateUtils.parseDate(dateTime)));
        }
    }

    /**
     * Redraws the rows and closes the pull header after each reply; the load-more footer is closed
     * only in append mode.
     */
    private void refreshList(ArrayList<MatchSuite> list){
        adapter.notifyDataSetChanged();
        refreshLayout.refreshComplete();
        if (loadMode==1)
            listView.onLoadMoreComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        // Paired with unregister in onPause, so bus events reach this fragment only while it is
        // resumed.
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
        // With hasMore false no request is sent, and the footer is closed at once so it does not
        // keep spinning.
        if (hasMore)
            requestMatches(1);
        else
            listView.onLoadMoreComplete();
    }


    @Override
    protected void lazyLoad() {
        // Called from onCreateView and from every visible hint, so each time the page turns
        // visible with its view built, the list reloads from the start.
        if (!viewCreated || !userVisible)
            return;
        else
            MobclickAgent.onPageStart("赛事");

        requestMatches(0);

    }

    /**
     * An empty page in append mode ends paging, while an empty page on reload empties the list. A
     * reply with a code other than 1 shows a toast and still calls refreshList, so any running
     * refresh or load-more spinner is stopped.
     */
    @Override
    public void onMatchListLoaded(MatchListResponse response) {
        if (response.code==1){
            if (response.getMatches() == null || response.getMatches().size() == 0){
                if (loadMode==1)
                    hasMore = false;
                else {
                    matchList.clear();
                    refreshList(matchList);
                }
            }else {
                // A reload drops the old rows before adding the new page; an append keeps them and
                // adds after them.
                if (loadMode == 0)
                    matchList.clear();
                matchList.addAll(response.getMatches());
            }
            refreshList(matchList);
        }else {
            ToastUtil2.show(getActivity(), response.message);
            refreshList(matchList);
        }
    }

    /**
     * EventBus needs a public onEvent method on a registered object; this one accepts any event
     * and ignores it.
     */
    public void onEvent(Object event){

    }
}
