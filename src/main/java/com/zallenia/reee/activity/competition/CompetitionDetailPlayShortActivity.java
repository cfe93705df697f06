/*
 * Shows the highlight video, score header and team statistics for one match, optionally next to a
 * horizontal list of the other matches in its stage. The intent supplies a stageId, a
 * MatchInfoNew, or both. A stageId loads the stage's match list through StageMatchListPresenter
 * and opens its first match, while a matchInfo loads that match directly. getMatchInfo fetches
 * each match on an io thread and hands it to CompetitionDetailPlayShortSubscriber, and
 * applyMatchResponse binds its video to the GSY player holder. The static helpers at the end give
 * outside classes access to matchInfo, the statistics adapter and these steps. The player is
 * destroyed on pause and played again on resume when a playable URL was found.
 */
package com.zallenia.reee.activity.competition;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.R;
import com.zallenia.reee.adapter.competition.CompetitionCollectionAdapter;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.competition.MatchInfoNew;
import com.zallenia.reee.model.network.CompetitionResponse;
import com.zallenia.reee.model.network.competition.CompetitionResponseBody;
import com.zallenia.reee.mvp.AppModule;
import com.zallenia.reee.mvp.response.BaseResponsEvent;

import player.gsy.adapter.PlayerLifecycle;
import player.gsy.adapter.GsyPlayerHolder;
import player.gsy.adapter.PlayerStateListener;

import app.media.video.ToastUtil2;
import app.competition.listeners.CompetitionDetailPlayShortSubscriber;
import app.competition.listeners.CompetitionDetailPlayShortDownloadCallback;
import app.competition.ui.TeamStatsAdapter;
import app.download.DownloadUtils;
import app.competition.presenter.StageMatchListPresenter;
import app.competition.view.MatchListView;
import app.util.ViewUtils;
import app.util.DateUtils;
import app.dorrolix.dialog.ShareDialog;

import rx.Observable;
import rx.schedulers.Schedulers;

public class CompetitionDetailPlayShortActivity extends BaseActivity implements PlayerStateListener, MatchListView<CompetitionResponseBody> {

    /**
     * These view fields are assigned by CompetitionDetailPlayShortActivity_ViewBinding when
     * ButterKnife.bind runs in onCreate.
     */
    public TextView mStageMatchCount;
    public TextView mTvStageStartTime;
    public View mStageLayout;
    public View mMatchInfoLayout;
    public RecyclerView mRvCollection;

    public TextView mTvSession;

    public TextView mTvHomeTeamName;
    public TextView mTvVisitingTeamName;

    public TextView mTvHomeTeamScore;
    public TextView mTvVisitingTeamScore;
    public View mMatchBackPlay;

    public RecyclerView mRvStatisticsData;
    public ImageView mIvRanking;

    public View mDownImageLayout;//下载
    public View mShareImageLayout;//分享

    public GsyPlayerHolder playerHolder;
    public CompetitionCollectionAdapter collectionAdapter;
    public TeamStatsAdapter statisticsAdapter;
    public ShareDialog shareDialog;

    public StageMatchListPresenter matchListPresenter;
    public String stageId;
    public MatchInfoNew matchInfo;
    /**
     * Fixed in onCreate by whether the intent carried a match; bindMatchHeader draws nothing when
     * it is false, even if matchInfo is filled later.
     */
    public boolean hasMatchInfo = false;
    /**
     * True when the last applied response had a non-empty video URL; onResume replays the video
     * only then.
     */
    public boolean canPlay;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_detail_play_short);
        processViewById(R.id.video_view);
        processViewById(R.id.root_transcode_progress_container);
        // Binding must come before initView, which uses the bound RecyclerViews and text views.
        ButterKnife.bind(this);
        setFullScreen(true);
        stageId = getIntent().getStringExtra("stageId");
        matchInfo = (MatchInfoNew) getIntent().getSerializableExtra("matchInfoNew");
        // The screen needs at least one of the two extras; with neither, it finishes.
        if (TextUtils.isEmpty(stageId) && null == matchInfo) {
            finish();
        }
        hasMatchInfo = null != matchInfo;
        initView();
        loadData();
    }

    public final void bindMatchHeader() {
        if (!hasMatchInfo || null == matchInfo) {
            return;
        }
        int homeScore = 0;
        int visitingScore = 0;
        // A sequence of 3, for example, shows as 第3场.
        ViewUtils.setText(mTvSession, String.format("第%s场", matchInfo.getSequence()));
        ViewUtils.setText(mTvHomeTeamName, matchInfo.getHomeTeamName());
        // Missing scores count as 0, so a match with no scores shows 0 and 0.
        if (null != matchInfo.getHomeTeamScore()) {
            homeScore = matchInfo.getHomeTeamScore();
        }
        ViewUtils.setText(mTvHomeTeamScore, String.valueOf(homeScore));
        ViewUtils.setText(mTvVisitingTeamName, matchInfo.getVisitTeamName());
        if (null != matchInfo.getVisitTeamScore()) {
            visitingScore = matchInfo.getVisitTeamScore();
        }
        ViewUtils.setText(mTvVisitingTeamScore, String.valueOf(visitingScore));

        // The strictly higher score is white and the other grey, and a tie greys both: 3:1 makes
        // the home score white, while 2:2 greys both.
        mTvHomeTeamScore.setTextColor(Color.parseColor(homeScore > visitingScore ? "#ffffff" : "#999999"));
        mTvVisitingTeamScore.setTextColor(Color.parseColor(homeScore >= visitingScore ? "#999999" : "#ffffff"));
    }

    public final void initView() {
        // The stage widgets show only when there is a stageId, and the match header only when
        // there is a matchInfo.
        ViewUtils.setVisibility(mStageLayout, TextUtils.isEmpty(stageId) ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(mRvCollection, TextUtils.isEmpty(stageId) ? View.GONE : View.VISIBLE);
        ViewUtils.setVisibility(mMatchInfoLayout, null == matchInfo ? View.GONE : View.VISIBLE);
        bindMatchHeader();

        mRvCollection.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        collectionAdapter = new CompetitionCollectionAdapter(this);
        mRvCollection.setAdapter(collectionAdapter);
        // Tapping a match highlights it and loads its details, replacing the video that is shown.
        collectionAdapter.setItemClickListener((position, view, item) -> {
            collectionAdapter.setCurrentPosition(position);
            getMatchInfo(collectionAdapter.getItem(position).getId());
        });

        mRvStatisticsData.setLayoutManager(new LinearLayoutManager(this));
        statisticsAdapter = new TeamStatsAdapter(this);
        mRvStatisticsData.setAdapter(statisticsAdapter);

        // The holder drives the player inside video_player_layout and uses
        // root_fullscreen_container for full screen.
        playerHolder = new GsyPlayerHolder(this, findViewById(R.id.video_player_layout), R.id.video_view);
        playerHolder.setReeeStandardGSYVideoPlayerListener(this);
        playerHolder.setFullViewContainer((ViewGroup) findViewById(R.id.root_fullscreen_container));
    }

    public final void loadData() {
        // One dialog covers both loads; getMatchInfo shows it again before each request, and
        // onRequestFinished hides it.
        showDialog();
        if (!TextUtils.isEmpty(stageId)) {
            loadMatchList();
        }
        if (null != matchInfo) {
            getMatchInfo(matchInfo.getId());
        }
    }

    public final void loadMatchList() {
        if (null == matchListPresenter) {
            matchListPresenter = new StageMatchListPresenter(this);
        }
        // Resumed for the request and paused again in getMatchListCallBack.
        matchListPresenter.onResume();
        matchListPresenter.getMatchListByStateId(stageId);
    }

    @Override
    public void getMatchListCallBack(BaseResponsEvent<CompetitionResponseBody> response) {
        if (null != matchListPresenter) {
            matchListPresenter.onPause();
        }
        if (response.code == 0) {
            // The callback may arrive off the main thread, so view and adapter updates are posted
            // to the main thread.
            runOnUiThread(()-> {
                ViewUtils.setText(mTvStageStartTime, DateUtils.format(response.body.stageStartTime, "MM月dd日"));
                ViewUtils.setText(mStageMatchCount, String.format("总共\n%d场\n比赛", response.body.matchList.size()));
                collectionAdapter.setData(response.body.matchList);
                if (collectionAdapter.getItemCount() > 0) {
                    // The first match in the list opens automatically.
                    getMatchInfo(collectionAdapter.getItem(0).getId());
                } else {
                    dismissDialog();
                    // An empty stage leaves nothing to show, so the screen closes.
                    ToastUtil2.show(this, "暂无比赛结果!");
                    finish();
                }
            });
        } else {
            // On an error code the toast is posted to the main thread, but finish runs at once on
            // the calling thread.
            runOnUiThread(()-> ToastUtil2.show(this, "加载比赛列表报错" + response.code));
            finish();
        }
    }


    public final void getMatchInfo(final String matchId) {
        showDialog();
        // The HTTP call is made synchronously inside create, so subscribing on Schedulers.io keeps
        // it off the main thread; the subscriber also receives the result on an io thread.
        Observable.<CompetitionResponse>create(e -> {
            e.onNext(AppModule.getInstance().getHttpServicePlusHttps().getMatchInfo(matchId));
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new CompetitionDetailPlayShortSubscriber(this));
    }

    public final void applyMatchResponse(CompetitionResponse response) {
        // The match's post URL serves as the video source and, with a query appended, as the cover
        // image URL.
        String url = response.body.match.getMatchPostUrl();
        // An empty URL is still bound but not played, and the orientation is kept locked.
        canPlay = !TextUtils.isEmpty(url);
        playerHolder.bindVideo(1,
                url,
                url + "?vframe/jpg/offset/?imageView2/0/w/600");
        if (canPlay) {
            playerHolder.play();
        }
        playerHolder.setLockOrientation(!canPlay);
    }

    @Override
    public void setStateAndUi(int playState) {}

    @Override
    public void onPause() {
        super.onPause();
        // The player is destroyed rather than paused, and onResume calls play again when canPlay
        // is true.
        if (null != playerHolder) {
            playerHolder.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != playerHolder) {
            if (canPlay) {
                playerHolder.play();
            }
        }
    }

    @Override
    public void finish() {
        // PlayerLifecycle.release runs on every finish, including the early ones from onCreate and
        // the list callback.
        super.finish();
        PlayerLifecycle.release();
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen; only a second press closes the screen.
        if (playerHolder != null && playerHolder.isFullScreen()) {
            playerHolder.backFromFull();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Receives the clicks wired by the ViewBinding class for back, download, share, back-play and
     * ranking.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_down_image_layout:
                // Like share and ranking, this needs a loaded matchInfo.
                if (null != matchInfo) {
                    downloadVideo(matchInfo.getMatchPostUrl());
                }
                break;
            case R.id.iv_share_image_layout: {
                if (null == matchInfo) {
                    return;
                }
                if (null == shareDialog) {
                    shareDialog = new ShareDialog(this, R.style.ShareDialogTheme);
                    // The dialog is made once and reused, and only its share data is refreshed on
                    // each click.
                    shareDialog.setShareType("share_type_match_wonderful_video");
                }
                if (null != shareDialog) {
                    // With the current matchInfo the title reads, for example, 【赛事集锦】A 3:1 B.
                    shareDialog.setShareData(matchInfo.getId(),
                            String.format("【赛事集锦】%s %d:%d %s",
                                    matchInfo.getHomeTeamName(),
                                    matchInfo.getHomeTeamScore(),
                                    matchInfo.getVisitTeamScore(),
                                    matchInfo.getVisitTeamName()),
                            matchInfo.getMatchEventName());
                    shareDialog.show();
                }
                break;
            }
            case R.id.iv_match_back_play:
                if (null != matchInfo && matchInfo.isHasMatchVideo()) {
                    if (null != playerHolder) {
                        // The inline player is destroyed before the full-match playback screen
                        // opens with its own player.
                        playerHolder.destroy();
                    }
                    Intent intent = new Intent(this, CompetitionDetailPlayNewActivity.class);
                    intent.putExtra("matchId", matchInfo.getId());
                    // The stage id is passed as periodId to the long-video screen.
                    intent.putExtra("periodId", matchInfo.getStageId());
                    startActivity(intent);
                }
                break;
            case R.id.iv_ranking:
                // Ranking needs a match event id, not just a match.
                if (null != matchInfo && !TextUtils.isEmpty(matchInfo.getMatchEventId())) {
                    Intent intent = new Intent(this, CompetitionRankingActivity.class);
                    intent.putExtra("matchEventId", matchInfo.getMatchEventId());
                    intent.putExtra("matchEventName", matchInfo.getMatchEventDisplayName());
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    public final void downloadVideo(String url) {
        // An empty post URL means there is nothing to download.
        if (TextUtils.isEmpty(url)) {
            ToastUtil2.show(this, "无法下载");
            return;
        }
        // matchInfo must be non-null here, which onClick checks before calling this method.
        DownloadUtils.startDownload(this, url, matchInfo.getId(), new CompetitionDetailPlayShortDownloadCallback(this));
    }

    /**
     * Static accessors for outside classes; setMatchInfoOf returns the value it stored.
     */
    public static MatchInfoNew setMatchInfoOf(CompetitionDetailPlayShortActivity activity, MatchInfoNew matchInfo) {
        activity.matchInfo = matchInfo;
        return matchInfo;

    }

    public static MatchInfoNew matchInfoOf(CompetitionDetailPlayShortActivity activity) {
        return activity.matchInfo;
    }

    public static TeamStatsAdapter statisticsAdapterOf(CompetitionDetailPlayShortActivity activity) {
        return activity.statisticsAdapter;
    }

    public static void refreshHeader(CompetitionDetailPlayShortActivity activity) {
        activity.bindMatchHeader();
    }

    public static void onMatchLoaded(CompetitionDetailPlayShortActivity activity, CompetitionResponse res) {
        activity.applyMatchResponse(res);
    }

    /**
     * Hides the loading dialog that getMatchInfo shows before its request.
     */
    public final void onRequestFinished() {
        dismissDialog();
    }
}
