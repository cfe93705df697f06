/*
 * Match-detail player on StadiumReeeVideoPlayerNew that adds three overlay panels, statistics,
 * match switcher and angle list, built in code and attached to the root layout on button taps.
 * findViews builds the panels and setListeners wires the buttons and the statistics panel, so
 * findViews must run first. setNewData stores the match response, fills the title and angle views,
 * and disables timeline seeking until playChange re-enables it. setData stores the period ID that
 * gates the match-switch button. On prepare, the seek bar is reset to one range spanning the whole
 * media duration.
 */
package com.zallenia.reee.player.ijkplayer;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.zallenia.reee.model.listener.CompetitionDetailPlayerListener;
import com.zallenia.reee.model.listener.StadiumReeeVideoPlayerListener;
import com.zallenia.reee.model.network.ResponseBody;
import com.zallenia.reee.view.competition.CompetitionStatisticsLayout;
import com.zallenia.reee.view.competition.MoreAngleLayout;
import com.zallenia.reee.view.competition.SwitchMatchLayout;

import app.event.playback.CompetitionDetailPlayRequest;
import app.util.AnalyticsEvents;
import app.util.DateUtils;
import app.util.ViewUtils;
import app.competition.SimpleCallback;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class CompetitionReeeVideoPlayerNew extends StadiumReeeVideoPlayerNew implements SimpleCallback {

    /**
     * Handed to the match-switch panel on every tap, so the panel always gets the latest listener.
     */
    public CompetitionDetailPlayerListener competitionDetailPlayerListener;

    public CompetitionStatisticsLayout competitionStatisticsLayout;
    public SwitchMatchLayout switchMatchLayout;
    public MoreAngleLayout angleListLayout;

    /**
     * Last response from setNewData; the statistics panel, title and scores all read from its
     * body.
     */
    public CompetitionDetailPlayRequest mResponse;
    public String TAG = "CompetitionDetailPlayer";


    public CompetitionReeeVideoPlayerNew(Context context) {
        super(context);
    }

    public CompetitionReeeVideoPlayerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompetitionReeeVideoPlayerNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayout() {
        return 2131493026;
    }


    @Override
    public void setListeners() {
        super.setListeners();
        // Taps on these three IDs reach onClick, which calls super first and then opens the
        // matching overlay.
        mRootLayout.findViewById(2131298371).setOnClickListener(this);
        mRootLayout.findViewById(2131298638).setOnClickListener(this);
        mRootLayout.findViewById(2131298591).setOnClickListener(this);

        // Requires findViews to have created the panel, otherwise this line throws a
        // NullPointerException.
        competitionStatisticsLayout.setCompetitionStatisticsLayoutListener(this);
    }

    /**
     * periodId comes from setData and matchId from setNewData; both go to the match-switch panel.
     */
    public String periodId;
    public String matchId;


    @Override
    public boolean isCourtPage() {
        return false;
    }


    @Override
    public void findViews() {
        super.findViews();

        // Panels are only created here; onClick adds one to mRootLayout, filling it, when its
        // button is tapped.
        competitionStatisticsLayout = new CompetitionStatisticsLayout(getContext());
        competitionStatisticsLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        switchMatchLayout = new SwitchMatchLayout(getContext());
        switchMatchLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

        angleListLayout = new MoreAngleLayout(getContext());
        angleListLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        // The angle panel reports back to this player.
        angleListLayout.setChangeDateAndStadiumListener(this);

    }


    @Override
    public String getMatchID() {
        return matchId;
    }

    @Override
    public void onSelected() {
        // Resumes playback; the statistics and angle taps pause before opening their panels.
        start();
    }

    @Override
    public void onClick(View v) {
        // The parent handles the tap first; the three checks below are independent and each
        // matches one ID.
        super.onClick(v);
        // Needs setNewData to have run first; until then mResponse is null and this tap does nothing.
        if (v.getId() == 2131298371 && mResponse != null) {
            pause();
            // Fills the panel from the stored response before it is added.
            competitionStatisticsLayout.updateStatistics(mResponse.body.getStatisticsModels(), mResponse.body.getMatch().getHomeTeamScore(), mResponse.body.getMatch().getVisitTeamScore());
            ((RelativeLayout) mRootLayout).addView(competitionStatisticsLayout);
            // Hides the bottom bar while the overlay covers the player.
            setViewShowState(bottomLayout, GONE);
            AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.matchDataStatistics);
        }
        // Unlike the other two overlays, the switcher tap does not pause playback.
        if (v.getId() == 2131298638) {
            switchMatchLayout.setCompetitionDetailPlayerListener(competitionDetailPlayerListener);
            switchMatchLayout.showMatchList(periodId, matchId);
            ((RelativeLayout) mRootLayout).addView(switchMatchLayout);
            setViewShowState(bottomLayout, GONE);
        }

        if (v.getId() == 2131298591) {
            pause();
            ((RelativeLayout) mRootLayout).addView(angleListLayout);
            setViewShowState(bottomLayout, GONE);
        }

    }

    public void setCompetitionDetailPlayerListener(CompetitionDetailPlayerListener competitionDetailPlayerListener) {
        this.competitionDetailPlayerListener = competitionDetailPlayerListener;
    }

    @Override
    public void onPrepared(IMediaPlayer player) {
        super.onPrepared(player);
        // The parent still runs; only the duration and seek-bar refresh are skipped for a null
        // player.
        if (player == null) {
            return;
        }
        updateDuration(player);
        updateProgressBar();
    }

    public final void updateDuration(IMediaPlayer mp) {
        // The whole file is one range from 0 to the media duration in ms. A 90,000 ms file passes
        // 90 seconds to getTimeString for the end label.
        startOffset = 0L;
        endOffset = mp.getDuration();
        totalDuration = endOffset - startOffset;

        // Label failures are logged and swallowed so preparation continues.
        try {
            ViewUtils.setText(startTimeText, "00:00");
            ViewUtils.setText(endTimeText, DateUtils.getTimeString(totalDuration / 1000));
        } catch (Exception e) {
            Log.e(TAG, e.getMessage());
        }
    }

    @Override
    public void updateProgressBar() {
        try {
            // The seek bar takes a list of ranges; here it gets a single range, startOffset to
            // endOffset as strings, read as relative rather than absolute times.
            List<ResponseBody.VideoListBean.TimelineVideoListBean> rangeInfos = new ArrayList<>();
            ResponseBody.VideoListBean.TimelineVideoListBean range = new ResponseBody.VideoListBean.TimelineVideoListBean();
            range.setStartTime(String.valueOf(startOffset));
            range.setEndTime(String.valueOf(endOffset));
            rangeInfos.add(range);
            progressSeekBar.setAbsoluteTime(false);
            progressSeekBar.setNewData(rangeInfos);
            // Reapplies any pending seek position to the rebuilt bar.
            progressSeekBar.setCurrentProgress(pendingSeekOffset);
        } catch (Exception e) {
            Log.i(TAG, "初始化进度条崩溃,仅仅适用与长视频播放器，请忽略");
        }
    }

    public void setNewData(CompetitionDetailPlayRequest data) {
        // Timeline seeking stays off until playChange switches to a video.
        timelineSeekDisabled = true;
        mResponse = data;
        // angleListLayout must already exist, so findViews has to have run.
        angleListLayout.onVideoListLoaded(data);
        // Title reads sequence, home name, home score : visit score, visit name, e.g. "S A 2 : 1
        // B".
        String title = data.body.getMatch().getSequenceStr() + " " + data.body.getMatch().getHomeTeamName() + " " + data.body.getMatch().getHomeTeamScore() + " : " + data.body.getMatch().getVisitTeamScore() + " " + data.body.getMatch().getVisitTeamName();
        ViewUtils.setText(mTvTitle, title);
        matchId = data.body.getMatch().getId();


        // The angle switcher shows only for more than one video; a null list or a single video
        // hides it.
        if (otherAngleView != null) {
            otherAngleView.setAngles(data.body.getVideos());
            boolean hasOtherAngle = data.body.getVideos() != null && data.body.getVideos().size() > 1;
            otherAngleView.setVisibility(hasOtherAngle ? View.VISIBLE : View.GONE);
        }
    }

    public void setData(String periodId) {
        this.periodId = periodId;
        // A null or empty period ID hides the match-switch button, since the switcher needs a
        // period to list matches.
        mRootLayout.findViewById(2131298638).setVisibility(TextUtils.isEmpty(this.periodId) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setStadiumReeeVideoPlayerListener(StadiumReeeVideoPlayerListener stadiumReeeVideoPlayerListener) {
        super.setStadiumReeeVideoPlayerListener(stadiumReeeVideoPlayerListener);
    }

    @Override
    public void changeDateAndStadiumGone() {
        super.changeDateAndStadiumGone();
    }

    @Override
    public void playChange(ResponseBody.VideoListBean videoURL) {
        super.playChange(videoURL);

        // Re-enables timeline seeking after the parent switches video, undoing setNewData.
        timelineSeekDisabled = false;
    }

    @Override
    public void setCheckPlayingGuideInit(int mode, boolean showLand, boolean showTopicUploadButton, boolean showExpend) {
        super.setCheckPlayingGuideInit(mode, showLand, showTopicUploadButton, showExpend);
    }

}
