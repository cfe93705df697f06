/*
 * Shows a paged list of personal ranking stages, optionally narrowed to a chosen match event, and
 * sends a tap on a stage to a video screen, a mini-program detail page or a toast, depending on
 * the stage's state. startLoading asks PersonalRankPresenter for stages from offset 0 or from the
 * current item count, and it also fires a career summary request. The presenter answers through
 * getPersonalRankPublicShowList, which replaces or appends adapter data and then swaps the empty
 * tip and the list. Tapping the match selector goes to RankingArrowClickListener.
 * showSelectMatchPopup fills a two-column popup, and picking an entry there stores
 * mSelectMatchEventId and auto-refreshes, so later ranking requests carry that id.
 */
package com.zallenia.reee.fragment.competition;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.competition.CompetitionDetailPlayShortActivity;
import com.zallenia.reee.activity.competition.PersonalRecordActivity;
import com.zallenia.reee.adapter.competition.PersonalRankingAdapter;
import com.zallenia.reee.adapter.competition.SelectMatchAdapter;
import com.zallenia.reee.model.competition.CompetitionInfo;
import com.zallenia.reee.model.network.CompetitionResponse;
import com.zallenia.reee.model.network.competition.CompetitionResponseBody;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.response.BaseResponsEvent;

import app.media.video.ToastUtil2;
import app.competition.match.RankingArrowClickListener;
import app.competition.match.MatchListObserver;
import app.competition.match.VideoStatusObserver;
import app.ui.BasePtrFragment;
import app.competition.presenter.PersonalRankPresenter;
import app.competition.view.PersonalRankView;
import app.user.UserStore;
import app.util.Navigator;
import app.util.RecyclerViewScrollUtil;
import app.util.ViewUtils;

import rx.Observable;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 个人排名
 */
public class PersonalRankingFragment extends BasePtrFragment implements PersonalRankView<CompetitionResponseBody> {

    /**
     * Views from fragment_personal_ranking, assigned by PersonalRankingFragment_ViewBinding when
     * ButterKnife.bind runs in onCreateView; they are null before that and again after unbind.
     */
    public TextView mTvCurrentMatchName;
    public TextView mEmptyTip;
    public View mSelectMatchLayout;
    public View mIvSelectMatchArrow;
    public ImageView mIvPersonalInfo;//个人信息页面
    public RecyclerView mRvPersonalRanking;

    /**
     * Kept across onCreateView calls so the layout is inflated once; setUserVisibleHint also
     * treats it as the sign that the view exists.
     */
    public View mRootView;
    public PersonalRankingAdapter mPersonalRankingAdapter;
    /**
     * Created lazily in startLoading and then reused; each request is bracketed by onResume before
     * it and onPause in the result callback.
     */
    public PersonalRankPresenter mPresenter;

    public RecyclerView mRvSelectMatch;
    /**
     * Arrow rotations built in initSelectMatchAnimations; the collapse one is played from the
     * popup's dismiss listener.
     */
    public RotateAnimation mExpandArrowAnim;
    public RotateAnimation mCollapseArrowAnim;

    public PopupWindow mSelectMatchPopup;
    public SelectMatchAdapter mSelectMatchAdapter;

    /**
     * Event filter sent with every ranking request; it is null until the user picks an entry in
     * the selection popup, so the first loads send null.
     */
    public String mSelectMatchEventId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the inflation is skipped on later calls; binding and the init steps below still run
        // each time, so the adapter and listeners are rebuilt.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.fragment_personal_ranking, container, false);
        }
        ButterKnife.bind(this, mRootView);
        //初始化列表
        initRecyclerView();
        //初始化下拉刷新
        initPtrFrameGated(mRootView,R.id.ptr_frame);

        // Opens the record page for the current user, using the id from UserStore.
        mIvPersonalInfo.setOnClickListener(v -> {
            PersonalRecordActivity.start(getActivity(),UserStore.getUser().getId());
        });
         //初始化选择比赛的点击事件及箭头动画
        initSelectMatchAnimations();
        return mRootView;
    }

    //初始化列表
    public final void initRecyclerView() {
        // A fresh adapter is created on each call, so any rows held by a previous adapter are
        // dropped.
        mRvPersonalRanking.setLayoutManager(new LinearLayoutManager(getContext()));
        mPersonalRankingAdapter = new PersonalRankingAdapter(getContext());
        mRvPersonalRanking.setAdapter(mPersonalRankingAdapter);

        // The three checks are separate ifs, not else-if, so one tap can run more than one action;
        // a stage that matches none of them does nothing.
        mPersonalRankingAdapter.setItemClickListener((position, itemView, object) -> {
            String stageStatus =  mPersonalRankingAdapter.getItem(position).getState();

            if("PLAY_MATCH_VIDEO".equals(stageStatus)) {
                //播放比赛视频
                Intent intent = new Intent(getActivity(), CompetitionDetailPlayShortActivity.class);
                intent.putExtra("stageId",mPersonalRankingAdapter.getItem(position).getId());
                startActivity(intent);
            }
            // The detail page also opens when the display string reads 报名中, whatever the state
            // code is.
            if("MATCHING_DETAIL".equals(stageStatus) || "报名中".equals(mPersonalRankingAdapter.getItem(position).getStateStr())){
                //打开比赛详情页
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("stageId",mPersonalRankingAdapter.getItem(position).getId());
                Navigator.launchMiniProgram(getActivity(),"/packagePageA/matchDetails/index", hashMap);
            }
            if("SIGN_UP_END".equals(stageStatus)){
                //报名已截止
                ToastUtil2.show(getActivity(),"报名已经截止啦");
            }
        });

        // Starts with the list shown and the tip hidden; getPersonalRankPublicShowList sets both
        // again after every load.
        ViewUtils.setVisibility(mEmptyTip, View.GONE);
        ViewUtils.setVisibility(mRvPersonalRanking, View.VISIBLE);
    }

    /**
     * loadType 0 is the refresh case and requests from offset 0; any other value requests from the
     * adapter's item count, e.g. with 20 stages shown the next page starts at 20.
     */
    @Override
    public void startLoading(int loadType) {
        super.startLoading(loadType);
        if (mPresenter == null) {
            mPresenter = new PersonalRankPresenter(this);
        }
        // Marks the presenter resumed before the request; the result callback pauses it again.
        mPresenter.onResume();
        //刷新时从头加载，否则从已有条数之后加载
        mPresenter.getPersonalRankPublicShowList((loadType == 0 ? 0 : mPersonalRankingAdapter.getItemCount()), mSelectMatchEventId);
        // The career summary is requested on every load, including load-more pages;
        // requestCareerCollect itself returns early when the user id is empty.
        requestCareerCollect();
    }

    /**
     * 获取 所属比赛列表
     */
    public final void requestMatchEvents() {
        //请求状态为“PERSONAL”的比赛
        showDialog();
        // The HTTP call runs inside create on an io thread and is also observed on io, so
        // MatchListObserver receives the single emitted response off the main thread.
        Observable.<CompetitionResponse>create(emitter
                -> emitter.onNext(AppModule.getInstance().getHttpServicePlusHttps().getMatchEventList("PERSONAL")))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new MatchListObserver(this));
    }


    /**
     * Presenter callback: pauses the presenter and ends the loading indicator first; loadType here
     * is the inherited field rather than a parameter, with 0 meaning replace and anything else
     * meaning append.
     */
    @Override
    public void getPersonalRankPublicShowList(BaseResponsEvent<CompetitionResponseBody> event) {
        if (mPresenter != null) {
            mPresenter.onPause();
        }
        finishLoading();
        // Code 0 is success; on any other code the existing rows are left as they were.
        if (event.code == 0) {
            if (loadType == 0) {
                mPersonalRankingAdapter.setData(event.body.stageList);
            } else {
                mPersonalRankingAdapter.appendData(event.body.stageList);
            }
        } else {
            // The toast is posted through runOnUiThread so it is shown on the main thread.
            getActivity().runOnUiThread(() -> ToastUtil2.show(getActivity(), "数据加载失败！"));
        }
        // Visibility is recomputed after either outcome: an empty adapter shows the tip and hides
        // the list, and isLoadMoreEnabled and isRefreshEnabled read that state.
        mEmptyTip.post((() -> {
            ViewUtils.setVisibility(mEmptyTip, mPersonalRankingAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
            ViewUtils.setVisibility(mRvPersonalRanking, mPersonalRankingAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        }));
    }

    /**
     * Load more is off while the empty tip shows, on when the list is scrolled to its bottom, and
     * otherwise left to the base class.
     */
    @Override
    public boolean isLoadMoreEnabled() {
        if (mRvPersonalRanking.getVisibility() == View.GONE && mEmptyTip.getVisibility() == View.VISIBLE) {
            return false;
        }
        if (RecyclerViewScrollUtil.isAtBottom(mRvPersonalRanking)) {
            return true;
        }
        return super.isLoadMoreEnabled();
    }


    /**
     * 请求当前用户的生涯汇总
     */
    public final void requestCareerCollect() {
        // Skips the request when the user has no id, since the id is the only argument sent.
        if (TextUtils.isEmpty(UserStore.getUser().getId())) {
            return;
        }
        // The response is delivered to VideoStatusObserver on an io thread.
        Observable.<CompetitionResponse>create(emitter
                -> emitter.onNext(AppModule.getInstance().getHttpServicePlusHttps().showCareerCollect(UserStore.getUser().getId())))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new VideoStatusObserver(this));
    }

    /**
     * Refresh stays on in the empty state so the user can pull to retry, and it is on at the top
     * of the list; otherwise the base class decides.
     */
    @Override
    public boolean isRefreshEnabled() {
        if (mRvPersonalRanking.getVisibility() == View.GONE && mEmptyTip.getVisibility() == View.VISIBLE) {
            return true;
        }
        if (RecyclerViewScrollUtil.isAtTop(mRvPersonalRanking)) {
            return true;
        }
        return super.isRefreshEnabled();
    }



    /**
     * 初始化选择比赛的点击事件及箭头旋转动画
     */
    public final void initSelectMatchAnimations() {

        // RankingArrowClickListener receives this fragment so it can reach its views and methods.
        mSelectMatchLayout.setOnClickListener(new RankingArrowClickListener(this));

        // The arrow's tag holds a Boolean expanded flag that starts false; the popup's dismiss
        // listener sets it back to false.
        mIvSelectMatchArrow.setTag(false);
        // Turns the arrow from 0 to 180 degrees about its own center in 200 ms; fillAfter keeps it
        // flipped once the animation ends.
        mExpandArrowAnim = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mExpandArrowAnim.setFillAfter(true);
        mExpandArrowAnim.setDuration(200);
        mExpandArrowAnim.setInterpolator(new AccelerateInterpolator());

        // Exact reverse of the expand rotation, so that after a collapse the arrow is back at 0
        // degrees.
        mCollapseArrowAnim = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mCollapseArrowAnim.setFillAfter(true);
        mCollapseArrowAnim.setDuration(200);
        mCollapseArrowAnim.setInterpolator(new AccelerateInterpolator());
    }

    //获取到数据之后 显现
    public final void showSelectMatchPopup(ArrayList<CompetitionInfo> data) {
        // The popup, its list and its adapter are built on the first call only; later calls just
        // replace the data and show it again.
        if (mSelectMatchPopup == null) {
            View popupView =  ((LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.viewstub_select_match_list_v2,null);
            mRvSelectMatch = (RecyclerView) popupView.findViewById(R.id.rv_select_match);
            mSelectMatchAdapter = new SelectMatchAdapter(getActivity());

            // Match entries are laid out two per row.
            mRvSelectMatch.setLayoutManager(new GridLayoutManager(getActivity(), 2));
            mRvSelectMatch.setAdapter(mSelectMatchAdapter);
            mSelectMatchAdapter.setItemClickListener((position, itemView, object) -> {
                CompetitionInfo selectedCompetitionInfo = (CompetitionInfo) object;
                // The chosen id is kept for startLoading to send with each ranking request, and
                // the name is shown in the header before the refresh and dismiss.
                mSelectMatchEventId = selectedCompetitionInfo.getId();
                ViewUtils.setText(mTvCurrentMatchName, selectedCompetitionInfo.getDisplayName());
                //自动刷新界面
                mPtrFrame.autoRefresh();
                mSelectMatchPopup.dismiss();
            });

            mSelectMatchPopup = new PopupWindow(popupView);
            mSelectMatchPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            mSelectMatchPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            // Any dismissal, whether by a pick or otherwise, resets the expanded flag and plays
            // the collapse rotation.
            mSelectMatchPopup.setOnDismissListener(() -> {
                mIvSelectMatchArrow.setTag(false);
                mIvSelectMatchArrow.startAnimation(mCollapseArrowAnim);
            });

            // Focusable so the popup receives key input such as back while it is open.
            mSelectMatchPopup.setFocusable(true);
            mSelectMatchPopup.setOutsideTouchable(false);
        }

        //列表渲染数据并加载弹框
        mSelectMatchAdapter.setData(data);
        // Anchored below the selector with a 10 pixel vertical offset.
        mSelectMatchPopup.showAsDropDown(mSelectMatchLayout, 0, 10);
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
        // Auto-refreshes only when the page becomes visible with an empty list; the null checks
        // skip calls that arrive before onCreateView has built the view and adapter.
        if (isVisibleToUser && mRootView != null && mPersonalRankingAdapter != null && mPersonalRankingAdapter.getItemCount() == 0)
        {
            mPtrFrame.autoRefresh();
        }
    }

    /**
     * Left empty; loading on visibility is done in setUserVisibleHint.
     */
    @Override
    public void loadVisibleData() {

    }
}
