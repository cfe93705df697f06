/*
 * Shows a pull-to-refresh list of matches for one event, filtered by an optional 'mine' toggle
 * whose state lives as an Integer tag (0 or 1) on mTvSelectMineCompetition. startLoading asks the
 * presenter for a page, using offset 0 for a fresh load and the current item count otherwise. The
 * presenter answers through getDirectionTeamRankPublicShowList, which hands the body to
 * showMatches on the UI thread. The needRefresh flag is set by each user-triggered reload, and
 * showMatches consumes it to scroll once toward today's matches. The empty tip and the list are
 * shown alternately by item count.
 */
package com.zallenia.reee.fragment.competition;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.competition.CompetitionDetailPlayShortActivity;
import com.zallenia.reee.activity.competition.CompetitionInfoActivity;
import com.zallenia.reee.adapter.competition.AllMatchAdapter;
import com.zallenia.reee.model.competition.CompetitionInfo;
import com.zallenia.reee.model.network.competition.CompetitionResponseBody;
import com.zallenia.reee.mvp.response.BaseResponsEvent;
import com.zallenia.reee.widget.CenterLayoutManager;

import app.media.video.ToastUtil2;
import app.competition.match.AllMatchRefreshHandler;
import app.competition.match.AllMatchScrollListener;
import app.competition.match.ScrollToPositionListener;
import app.competition.match.BackTopAnimationListener;
import app.ui.BasePtrFragment;
import app.competition.presenter.DirectionTeamRankPresenter;
import app.competition.view.DirectionTeamRankView;
import app.util.RecyclerViewScrollUtil;
import app.util.ViewUtils;
import app.util.DateUtils;
import app.dorrolix.dialog.MatchEventDialog;

/**
 * 全部赛程;
 */
public class AllMatchFragment extends BasePtrFragment implements DirectionTeamRankView<CompetitionResponseBody>, MatchEventDialog.OnEventSelectedListener {

    /**
     * Assigned by AllMatchFragment_ViewBinding when ButterKnife.bind runs in onCreateView, and set
     * back to null by its unbind.
     */
    public ImageView mIvSelectMineCompetition;
    public TextView mTvSelectMineCompetition;
    public ImageView mIvSelectCompetition;
    public TextView mTvSelectCompetition;
    public TextView mEmptyTip;
    public RecyclerView mRvAllMatch;
    public View mSelectLayout;
    public View mBackTopLayout;

    /**
     * Dispatches by view id for the back-top button, the event picker and the 'mine' toggle.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.layout_back_top) {
            // Back-to-top reloads from the start instead of scrolling, and needRefresh lets the
            // new result scroll to today's position again.
            needRefresh = true;
            mPtrFrame.autoRefresh();
        } else if (id == R.id.layout_select_competition) {
            selectPopup.show();
        } else if (id == R.id.layout_type_mine) {
            toggleMineCompetition();
        }
    }

    /**
     * Null until it comes from the arguments or the event picker, and passed as-is to the
     * presenter on every load.
     */
    public String matchEventId;
    public boolean showSelectLayout = true;
    /**
     * One-shot flag: showMatches clears it after scheduling a single scroll toward today.
     */
    public boolean needRefresh = true;
    public boolean scrollToTodayEnabled = true;
    public int scrollTargetPosition;
    /**
     * Cached so a repeated onCreateView reuses the same inflated tree; setUserVisibleHint also
     * uses it to tell whether the view exists yet.
     */
    public View rootView;
    public CenterLayoutManager layoutManager;
    public AllMatchAdapter matchAdapter;

    public DirectionTeamRankPresenter presenter;
    public MatchEventDialog selectPopup;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null){
            matchEventId = bundle.getString("matchEventId");
            showSelectLayout = bundle.getBoolean("showSelectLayout", true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_all_match, container, false);
        }
        // Must run before initRecyclerView and initPtrFrameGated, because both use the bound view
        // fields.
        ButterKnife.bind(this, rootView);
        initRecyclerView();
        initPtrFrameGated(rootView, R.id.ptr_frame);

        // The tag is cast to int by toggleMineCompetition and startLoading, so it must be set
        // before any load can start.
        mTvSelectMineCompetition.setTag(0);//0-我的赛事按钮未激活
        selectPopup = new MatchEventDialog(getContext());
        selectPopup.setOnEventSelectedListener(this);
        selectPopup.setEventType("TEAM");
        // With the selector bar hidden, no user action would start a load, so one refresh is
        // triggered right away.
        if (!showSelectLayout){
            ViewUtils.setVisibility(mSelectLayout, View.GONE);
            mPtrFrame.autoRefresh();
        }

        return rootView;
    }

    /**
     * Binds mPtrFrame from the given root and installs the handler that drives refresh and
     * load-more for this fragment.
     */
    @Override
    public void initPtrFrameGated(View view, int resId) {
        mPtrFrame = view.findViewById(resId);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new AllMatchRefreshHandler(this));

    }

    public final void initRecyclerView() {
        layoutManager = new CenterLayoutManager(getContext());
        mRvAllMatch.setLayoutManager(layoutManager);
        matchAdapter = new AllMatchAdapter(getContext());
        mRvAllMatch.setAdapter(matchAdapter);
        // Each clickable child carries its adapter position as a tag; views without a tag are
        // ignored.
        matchAdapter.setItemChildClickListener(v -> {
            if (v.getTag() == null) {
                return;
            }
            int position = (int) v.getTag();
            Intent intent = new Intent(getActivity(), CompetitionDetailPlayShortActivity.class);
            intent.putExtra("matchInfoNew", matchAdapter.getItem(position));
            startActivity(intent);
        });
        mRvAllMatch.addOnScrollListener(new AllMatchScrollListener(this));
    }

    /**
     * Inside CompetitionInfoActivity, pull-to-refresh is allowed only while its static app-bar
     * flag reports expanded. Otherwise it is allowed when the empty tip is showing or the list is
     * at its top, and the base class decides the rest.
     */
    @Override
    public boolean isRefreshEnabled() {
        if (getActivity() instanceof CompetitionInfoActivity
                && !CompetitionInfoActivity.isAppBarExpanded) {
            return false;
        }
        if (mRvAllMatch.getVisibility() == View.GONE && mEmptyTip.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (RecyclerViewScrollUtil.isAtTop(mRvAllMatch)) {
            return true;
        }
        return super.isRefreshEnabled();
    }

    /**
     * Mirrors isRefreshEnabled: it needs the host app bar collapsed, is refused while the empty
     * tip shows, and is allowed at the list bottom.
     */
    @Override
    public boolean isLoadMoreEnabled() {
        if (getActivity() instanceof CompetitionInfoActivity
                && !CompetitionInfoActivity.isAppBarCollapsed) {
            return false;
        }
        if (mRvAllMatch.getVisibility() == View.GONE && mEmptyTip.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (RecyclerViewScrollUtil.isAtBottom(mRvAllMatch)) {
            return true;
        }
        return super.isLoadMoreEnabled();
    }
    /**
     * loadType 0 replaces the adapter's data; any other value appends the page to it.
     */
    public final void showMatches(BaseResponsEvent<CompetitionResponseBody> event) {
        if (loadType == 0) {
            matchAdapter.setData(event.body.matchList);
        } else {
            matchAdapter.appendData(event.body.matchList);
        }
        if (needRefresh) {
            needRefresh = false;
            // Formatting to "yyyy-MM-dd" and parsing back drops the time of day, giving local
            // midnight today; adding 86,400,000 ms gives the start of tomorrow. A match at 20:00
            // today qualifies, one at 09:00 tomorrow does not.
            long tomorrowTime = DateUtils.parseTime(DateUtils.format(System.currentTimeMillis(), "yyyy-MM-dd"), "yyyy-MM-dd") + 24 * 3600 * 1000;
            for (int i = 0; i < event.body.matchList.size(); i++) {
                if (event.body.matchList.get(i).getMatchTime() <= tomorrowTime) {
                    // The scroll is deferred to the next global layout so the new rows exist
                    // first; i is the index within this response's matchList.
                    mRvAllMatch.getViewTreeObserver().addOnGlobalLayoutListener(new ScrollToPositionListener(AllMatchFragment.this, i));
                    break;
                }
            }
        }
        ViewUtils.setVisibility(mEmptyTip, matchAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(mRvAllMatch, matchAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
    }
    /**
     * Ends the request by pausing the presenter and finishing the loading state, then stops if the
     * fragment is detached. Code 0 shows the data, -1 is ignored silently, and any other code
     * shows a toast. UI work goes through runOnUiThread so it runs on the main thread whichever
     * thread delivers the callback.
     */
    @Override
    public void getDirectionTeamRankPublicShowList(BaseResponsEvent<CompetitionResponseBody> event) {
        if (presenter != null) {
            presenter.onPause();
        }
        finishLoading();
        if (getActivity() == null) {
            return;
        }
        if (event.code == 0) {
            getActivity().runOnUiThread(()->{
                showMatches(event);
            });
        } else if (event.code == -1) {
        } else {
            getActivity().runOnUiThread(()->{
                ToastUtil2.show(getContext(), event.code + " 接口异常！");
            });
        }
    }
    /**
     * Flips the tag between 0 and 1, recolours the label and icon, then reloads from the start
     * with needRefresh set, so the filter change triggers a new query.
     */
    public final void toggleMineCompetition(){
        int status = (int) mTvSelectMineCompetition.getTag();//0 or 1
        boolean isActivated = status == 1 ? true : false;
        isActivated = !isActivated;
        mTvSelectMineCompetition.setTextColor(Color.parseColor(isActivated ? "#F46915" : "#999999"));
        mIvSelectMineCompetition.setImageResource(!isActivated ? R.drawable.icon_mine_match_pressed : R.drawable.icon_mine_match);
        mTvSelectMineCompetition.setTag(isActivated ? 1 : 0);
        needRefresh = true;
        mPtrFrame.autoRefresh();
    }
    @Override
    public void loadVisibleData() {
    }
    /**
     * Creates the presenter on first use and resumes it, since the callback pauses it after each
     * response.
     */
    @Override
    public void startLoading(int type) {
        super.startLoading(type);
        if (presenter == null) {
            presenter = new DirectionTeamRankPresenter(this);
        }
        presenter.onResume();
        // An empty adapter always gets the scroll-to-today pass, even on a load-more.
        if (matchAdapter.getItemCount() == 0) {
            needRefresh = true;
        }
        boolean activated = ((int) mTvSelectMineCompetition.getTag()) == 1;
        // Example: with 20 items shown, a load-more requests offset 20, while a refresh requests
        // offset 0.
        presenter.getDirectionTeamRankPublicShowList(matchEventId, activated, loadType == 0 ? 0 : matchAdapter.getItemCount());
        /**
         * 刷新后隐藏返回顶部按钮
         * */
        if (loadType == 0) {
            mBackTopLayout.post(()->{
                animateBackTopLayout(false);
            });
        }

    }
    /***
     * 返回顶部按钮动画;
     * */
    public final void animateBackTopLayout(boolean visible) {
        mBackTopLayout.post(()->{
            try {
                mBackTopLayout.clearAnimation();
                float fromAlpha = visible ? 0f : 0.9f;
                float toAlpha = visible ? 0.9f : 0f;
                Animation alphaAnimation = new AlphaAnimation(fromAlpha, toAlpha);
                alphaAnimation.setDuration(200);
                alphaAnimation.setFillAfter(true);
                mBackTopLayout.clearAnimation();
                alphaAnimation.setAnimationListener(new BackTopAnimationListener(AllMatchFragment.this, visible));
                mBackTopLayout.startAnimation(alphaAnimation);
            } catch (Exception e) {
                mBackTopLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }
    /**
     * The first time the tab becomes visible with an empty list, it triggers a refresh. The
     * rootView and adapter checks skip calls that arrive before onCreateView has run.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && rootView != null && matchAdapter != null) {
            if (matchAdapter.getItemCount() == 0) {
                mPtrFrame.autoRefresh();
            }
        }
    }

    /**
     * A null selection is ignored; otherwise the label and event id are updated and the list
     * reloads from the start.
     */
    @Override
    public void onEventSelected(CompetitionInfo event) {
        if (event == null){
            return;
        }
        ViewUtils.setText(mTvSelectCompetition, event.getDisplayName());
        matchEventId = event.getId();
        needRefresh = true;
        mPtrFrame.autoRefresh();
    }
}
