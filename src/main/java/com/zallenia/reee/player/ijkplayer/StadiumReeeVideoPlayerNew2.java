/*
 * Plays court or match footage full screen on top of ReeeIjkplayer, where one video may be split
 * into timeline segments that each have their own stream URL. playChange takes a new video model
 * and carries the current absolute time across. It uses getTimelineOffset to pick the segment and
 * offset, starts that segment through playCurrentTimelineVideo, then sets the timeline range and
 * seek bar. updateProgress turns each segment-local position back into timeline time and moves to
 * the next segment near its end; drags and seek-bar seeks map timeline time back to a segment and
 * offset. A "get" request cuts an 11-second window around the playhead, hands it to background
 * work and shows a preview; the clips taken so far are stored as JSON in SharedPrefs. Shared state
 * includes videoInfo, timelineIndex, timelineOffset, the timeline range fields and the cut window.
 */
package com.zallenia.reee.player.ijkplayer;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.zallenia.reee.model.GetVideoInfo;
import com.zallenia.reee.model.GetVideoModle;
import com.zallenia.reee.model.listener.ChangeDateAndStadiumListener;
import com.zallenia.reee.model.listener.GetPreviewLayoutListener;
import com.zallenia.reee.model.listener.StadiumReeeVideoPlayerListener;
import com.zallenia.reee.model.network.ResponseBody;
import com.zallenia.reee.player.ijkplayer.widget.media.IjkVideoView;
import com.zallenia.reee.statistic.model.SEStadiumVideoGet;
import com.zallenia.reee.view.BackMultiView;
import com.zallenia.reee.view.ChangeDateView;
import com.zallenia.reee.view.GetPreviewLayout;
import com.zallenia.reee.view.OtherAngleView2;
import com.zallenia.reee.view.PlayerGuidePlayingView;
import com.zallenia.reee.view.PlayerGuideView;
import com.zallenia.reee.view.SpeedBackgroundView;
import com.zallenia.reee.view.seekBar.ReeeSeekBar;
import com.tencent.qcloud.tim.uikit.R;

import app.event.ContentUpdateEvent;
import app.base.EditConstants;
import app.base.transcode.VideoTranscoder;
import app.media.video.AnalyticsHelper;
import app.player.callbacks.FullScreenInitRunnable;
import app.player.callbacks.GetVideoPostRunnable;
import app.player.callbacks.Player2HideAnimatorListener;
import app.player.callbacks.Player2PrepareSeekTask;
import app.player.callbacks.Player2SpeedResetListener;
import app.player.callbacks.PlayerExitTask;
import app.player.callbacks.PlayerSpeedResetListener;
import app.player.callbacks.ToggleViewAlphaTask;
import app.player.callbacks.TranscodeCallback2;
import app.player.callback.VideoModelCallback;
import app.core.common.widget.seekbar.ReeeImpListener;
import app.util.AnalyticsEvents;
import app.util.ApkUtils;
import app.util.DateUtils;
import app.util.DialogUtil;
import app.util.ScreenUtil2;
import app.util.SharedPrefs;
import app.media.video.ToastUtil2;
import app.util.TranscodeUploader;
import app.util.VibratorUtil;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Registers itself as the seek bar, clip-loading, preview and date/stadium listener, so all of
 * those child views call back into this instance.
 */
public class StadiumReeeVideoPlayerNew2 extends ReeeIjkplayer implements ReeeImpListener, VideoModelCallback, GetPreviewLayoutListener, ChangeDateAndStadiumListener {

    public TextView videoCountText;
    public FrameLayout getVideoListLayout;


    public RelativeLayout seekBarContainer;
    public StadiumReeeVideoPlayerListener playerListener;
    /**
     * Passed to runInBackground with each clip request and stored with the saved clip list.
     */
    public String projectId;//试合ID
    /**
     * Consumed once by playChange: it replaces the carried-over position for the next video
     * change, then is set to null.
     */
    public String firstComeStartTime;

    /**
     * Replaced in playChange; updateProgress, getTimelineOffset and the timeline methods read it
     * directly, so it must be set before progress callbacks arrive.
     */
    public ResponseBody.VideoListBean videoInfo;
    /**
     * Clips taken so far. setGetVideoModles copies into this same list rather than replacing it,
     * so the reference handed to previewLayout in findViews stays current.
     */
    public ArrayList<GetVideoModle> getVideoModles;

    public ChangeDateView changeDateView;
    public GetPreviewLayout previewLayout;
    /**
     * Last transcoder started by transcodeFiles; getPreviewCancelGet cancels through it.
     */
    public VideoTranscoder transCoder;
    public String TAG = "StadiumReeeVideoPlayerNew";
    /**
     * isCourtPage is true only for the exact value "court", which selects court rather than match
     * analytics events and enables the statistics calls.
     */
    public String playFromPage = "court";
    public ImageView changeDateButton;
    public RelativeLayout rightBottomLayout;//右侧下方
    public ImageView speedButton;
    public ImageView lockIcon;
    /**
     * While true, updateProgress leaves the seek bar alone so a drag in progress is not
     * overwritten by playback ticks.
     */
    public boolean isSeeking = false;
    public ProgressBar timeProgressBar;
    public TextView playTimeText;
    public View bottomBar;
    public View nextButton;
    public View confirmGetButton;
    public OtherAngleView2 otherAngleView;
    public RelativeLayout mRightOperationLayout;
    public ImageView rotateIconLeft;
    public ImageView rotateIconRight;
    public TextView currentTimeText;
    public TextView mTvTitle;
    public ImageView getButton;
    public FrameLayout overlayFrame;
    /**
     * Speed picked with the speed button, cycling 1, 1.5, 2 and 2.5. It is restored after any
     * long-press or button fast-forward.
     */
    public float playbackSpeed = 1.0f;

    public boolean longPressSpeedUp = false;//是否处于10s快进状态
    /**
     * Set to -1 after a fast-forward ends; updateProgress checks for a value above zero, so 0 and
     * -1 both mean no target.
     */
    public long fastForwardTarget = 0;//10s快进模式结束时间
    public float longPressSpeed = 5f;//加速时的播放速度
    public ExecutorService threadPool = Executors.newFixedThreadPool(3);

    public long cutStartMs = -1;//截取时的片段起始时间ms
    public long cutEndMs = -1;//截取时的片段结束时间ms
    /**
     * Used for the clip-preview loop in updateProgress. With 15 the jump triggers at cutEndMs
     * minus 5,000 ms (15/3 s) and lands at cutEndMs minus 10,000 ms (15 - 5 s).
     */
    public long cutPaddingSeconds = 15;

    public ValueAnimator fadeAnimator;
    public View fadeView;
    public ImageView forwardIcon, rewindIcon;
    public TextView speedText;

    public PlayerGuideView fullScreenGuideView;
    public PlayerGuidePlayingView playingGuideView;

    public SpeedBackgroundView speedBackground;

    public boolean isFullScreen = false;
    public LinearLayout speedHintLayout;


    /**
     * updateProgress shows the playing guide only while this is below 7 and no guide view has been
     * created yet.
     */
    public int guideShowCount = 0;
    /**
     * Each flag lets its long-touch guide appear once. None of them fire after the user has
     * long-pressed (hasLongPressed).
     */
    public boolean showLongTouchGuide = true, showSeekGuideOnDrag = true, showSeekGuideOnSeek = true;


    public LinearLayout seekHintLayout;
    public TextView seekHintText;
    public ProgressBar seekProgressBar;
    /**
     * Timeline time at touch-down (segment start plus position), the base for drag seeking;
     * touchSurfaceUp resets it to -1.
     */
    public long touchStartPosition = 0;
    /**
     * One hour in ms, the seek span of a drag across the full screen width. On a 1080 px screen, a
     * 108 px drag moves 360,000 ms (6 minutes).
     */
    public long maxSeekMs = 1000 * 60 * 60;
    /**
     * Set by handleLongPress and cleared in touchSurfaceUp. While set, drags and clicks are
     * ignored.
     */
    public boolean longPressActive = false;

    public boolean hasLongPressed = false;

    /**
     * Recomputed in playChange from whether the outgoing video had segments.
     */
    public boolean useAbsoluteTime = true;//分段视频使用时间轴的绝对时间

    public ReeeSeekBar seekBar;
    public TextView startTimeText, endTimeText;


    public StadiumReeeVideoPlayerNew2(Context context) {
        super(context);
    }

    public StadiumReeeVideoPlayerNew2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only this constructor builds the fade animator up front; with the others, setHindBottomView
     * creates it the first time the controls are shown.
     */
    public StadiumReeeVideoPlayerNew2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initFadeAnimator();
    }

    public boolean isRecordingPlan = false;//是否属于录像方案的视频播放
    /**
     * Set when a cancel arrives before a transcoder exists; onVideoLoaded then drops the result.
     * requestGetVideo resets it.
     */
    public boolean cancelGetPending = false;
    /**
     * False while a clip request is in flight, which makes the get button ignore taps;
     * onVideoLoaded and getFiled set it back to true.
     */
    public boolean canGet = true;

    /**
     * Removes only the first clip whose compose path matches and refreshes the counter views. It
     * does not rewrite the saved copy in SharedPrefs.
     */
    public void removeVideoByPath(String composeVideoPath) {
        if (TextUtils.isEmpty(composeVideoPath) || getVideoModles == null || getVideoModles.isEmpty()) {
            return;
        }

        GetVideoModle tobeRemoved = null;
        for (GetVideoModle getVideoModle : getVideoModles) {
            if (getVideoModle.getComposeVideoPath().equals(composeVideoPath)) {
                tobeRemoved = getVideoModle;
                break;
            }
        }
        if (tobeRemoved == null) return;
        getVideoModles.remove(tobeRemoved);
        updateGetVideoView();
    }


    @Override
    public void changeDateAndStadiumGone() {
        start();
    }

    @Override
    public void deleteGetVideoModle(GetVideoModle getVideoModle) {
        updateGetVideoView();
        saveGetVideoInfo();
        AnalyticsEvents.onEvent(getContext(), isCourtPage() ? AnalyticsEvents.courtDeleteFragment : AnalyticsEvents.matchDeleteFragment);
    }

    /**
     * Mirrors the "GET_GUIDE_AGAIN_SHOW" preference read in findViews; getPreviewLayoutGone clears
     * both after showing that guide once.
     */
    public boolean showGetGuideAgain = true;


    @Override
    public void setListeners() {
        super.setListeners();
        mRootLayout.findViewById(R.id.cg_seek_forward).setOnClickListener(this);
        mRootLayout.findViewById(R.id.fastForward10).setOnClickListener(this);
        mRootLayout.findViewById(R.id.back_btn).setOnClickListener(this);
        mRootLayout.findViewById(R.id.next).setOnClickListener(this);
        mRootLayout.findViewById(R.id.cg_seek_back).setOnClickListener(this);
        mRootLayout.findViewById(R.id.rewind10).setOnClickListener(this);
        mRootLayout.findViewById(R.id.videoSpeed).setOnClickListener(this);
        seekBar.setmReeeSeekBarListener(this);
        if (getButton != null) {
            getButton.setOnClickListener(this);
        }
        if (overlayFrame != null) {
            overlayFrame.setOnClickListener(this);
        }

        if (previewLayout != null) {
            previewLayout.setGetPreviewLayoutListener(this);
        }
        if (changeDateView != null) {
            changeDateView.setChangeDateAndStadiumListener(this);
        }
        if (fullScreenGuideView != null) {
            fullScreenGuideView.setChangeDateAndStadiumListener(this);
        }
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }

        if (speedButton != null) {
            speedButton.setOnClickListener(this);
        }
        if (seekBarContainer != null) {
            seekBarContainer.setOnClickListener(this);
        }
        if (rightBottomLayout != null) {
            rightBottomLayout.setOnClickListener(this);
        }
        if (mRightOperationLayout != null) {
            mRightOperationLayout.setOnClickListener(this);
        }
        if (otherAngleView != null) {
            otherAngleView.setOnClickListener(this);
        }

        if (changeDateButton != null) {
            changeDateButton.setOnClickListener(this);
        }
        setReeeGetImp(this);
        otherAngleView.setChangeDateAndStadiumListener(this);
    }

    @Override
    public String getCurrentHalfCourtNameAndTime() {
        return playerListener.getStadiumName() + "_" + videoInfo.getCurrentHalfCourtName() + "_" + changeDateView.getCurrentDate();
    }

    @Override
    public boolean isPlayerLoading() {
        return isLoadingVisible();
    }

    public String getMatchID() {
        return "";
    }

    @Override
    public boolean isCourtPage() {
        return getPlayFromPage().equals("court");
    }

    public VideoTranscoder getCurrentTransCoder() {
        return transCoder;
    }

    public boolean draftBack = false;


    public ArrayList<GetVideoModle> getGetVideoModles() {
        return getVideoModles;
    }

    public String getPlayFromPage() {
        // A null or empty value is replaced by "court" and stored, so isCourtPage then returns
        // true.
        if (TextUtils.isEmpty(playFromPage)) {
            playFromPage = "court";
        }
        return playFromPage;
    }

    @Override
    public void getPreviewCancelGet() {
        if (getCurrentTransCoder() != null) {
            removeVideoByPath(getCurrentTransCoder().outputPath);
            getCurrentTransCoder().cancel();
        } else {
            cancelGetPending = true;
        }
    }


    /**
     * Pauses and stacks a new full-screen guide view (-1, -1 are MATCH_PARENT) on top of the
     * layout. Assigning playingGuideView also stops updateProgress from showing its periodic guide
     * again.
     */
    public final void showGuide(String guideType) {
        pause();
        playingGuideView = new PlayerGuidePlayingView(getContext());
        playingGuideView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        ((RelativeLayout) mRootLayout).addView(playingGuideView);
        playingGuideView.show(this, guideType);
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        super.onPrepared(mp);

        if (mp == null) return;

        // A video without segments runs from 0 to its own duration, known once it is prepared.
        if (videoInfo != null && videoInfo.getTimelineVideoList().isEmpty()) {
            timelineEndMs = mp.getDuration();
            seekRange = timelineEndMs - timelineStartMs;
        }

        // A pending offset means playback must begin inside the segment, so Player2PrepareSeekTask
        // is started on its own thread with the prepared player. A zero offset starts at the
        // segment's beginning with no extra work.
        if (timelineOffset > 0) {
            Thread thread2 = new Thread(new Player2PrepareSeekTask(this, mp));
            thread2.start();
        }
    }

    /**
     * timelineStartMs is the start of the first segment and timelineEndMs the end of the last;
     * seekRange is their difference and divides every seekPercent. timelineIndex is the segment
     * playing, and timelineOffset the ms into it to start at.
     */
    public long timelineStartMs, timelineEndMs, seekRange;
    public int timelineIndex;
    public long timelineOffset;
    /**
     * When true, playChange starts each new video at offset 0 instead of the carried-over time.
     */
    public boolean noTimelineMode = false;

    /**
     * Fraction of the timeline (0 to 1) for the seek hint bar, written by the touch handlers and
     * read by showProgressDialog.
     */
    public float seekPercent;

    @Override
    public void onSeekProgress(long seekMs) {
        seekHintLayout.setVisibility(View.VISIBLE);
        long time = Math.min(Math.max(seekMs + timelineStartMs, timelineStartMs), timelineEndMs);
        String timeText = useAbsoluteTime ? DateUtils.formatClockTime(time) : DateUtils.getTimeString(Math.round(time / 1000f));
        seekHintText.setText(timeText);
        seekPercent = (time - timelineStartMs) / ((float) seekRange);
        seekProgressBar.setProgress(Math.round(seekProgressBar.getMax() * seekPercent));
    }

    @Override
    public void onSeekStart() {
        isSeeking = true;
        longPressSpeedUp = false;

    }

    @Override
    public void updateProgress(int duration, int position) {
        //结束快进操作
        if (longPressSpeedUp && fastForwardTarget > 0 && fastForwardTarget <= position) {
            longPressSpeedUp = false;
            fastForwardTarget = -1;

            if (showLongTouchGuide && !hasLongPressed) {
                showGuide("SEEK_FORWARD_SHOW_LONG_TOUCH");
                showLongTouchGuide = false;
            }
        }
        super.updateProgress(duration, position);
        String startTime = "0";
        if (position < 0) {
            position = 0;
        }
        // The displayed time is based on the current segment's start string; with no segments the
        // default "0" is used.
        if (!videoInfo.getTimelineVideoList().isEmpty()) {
            startTime = videoInfo.getTimelineVideoList().get(timelineIndex).getStartTime();
        }

        try {
            //统计数据
            if (playerListener != null && isCourtPage()) {
                playerListener.getStatisticsEvent().updateStadiumCameraVideoWatch(position);
            }
            // Converts the segment-local position to timeline time. A segment starting at 10:00:00
            // with position 65,000 ms gives 10:01:05 in ms.
            long addTimeLineStartMs = DateUtils.parseTimeMillis(startTime, useAbsoluteTime) + position;
            // Returns early when the next segment has just been started, so the old segment's time
            // is not displayed.
            if (advanceTimelineIfNeeded(addTimeLineStartMs)) return;
            if (!isSeeking) seekBar.setCurrentProgress(addTimeLineStartMs);
            // On any exception in this block the raw segment start string, or "0", is displayed
            // instead of the formatted time.
            startTime = useAbsoluteTime ? DateUtils.formatClockTime(addTimeLineStartMs) : DateUtils.getTimeString(addTimeLineStartMs / 1000);
        } catch (Exception e3) {
            Log.e("", "getAbsoluteStartTime:" + e3.getMessage());
        }
        ViewUtils.setText(currentTimeText, startTime);
        ViewUtils.setText(playTimeText, startTime);
        // Reads the time just written to playTimeText.
        updateTimelineProgress();
        // Shows the playing guide once playback is more than 3 seconds in, as long as none has
        // been created yet and the count is under 7.
        if (playingGuideView == null && guideShowCount < 7 && position > 3000) {
            showGuide("key_full_screen_playing_guide");
        }


        //截取预览时超出片段结尾则回跳
        if (cutEndMs > -1 && position > (cutEndMs - ((cutPaddingSeconds / 3f) * 1000))) {
            // With padding 15 this seeks to cutEndMs - 10,000. Both values are positions in the
            // same stream, since the cut window comes from mVideoView's position.
            int seekTimeMs = Math.round(cutEndMs - (cutPaddingSeconds - (cutPaddingSeconds / 3f)) * 1000);
            seekTo(seekTimeMs);
        }

    }

    /**
     * Looks 600 ms ahead. If the segment ends at 10:05:00.000 and timeMs is 10:04:59.500,
     * 10:05:00.100 reaches the end and the next segment is started. On the last segment nothing
     * changes and playback runs to its end. Returns true only when a new segment URL was started.
     */
    public final boolean advanceTimelineIfNeeded(long timeMs) {
        if (videoInfo.getTimelineVideoList().isEmpty()) return false;
        long endTimeMsWithBuffer = (long) (timeMs + 0.6 * 1000);
        long timelineEndTime = DateUtils.parseTimeMillis(videoInfo.getTimelineVideoList().get(timelineIndex).getEndTime(), useAbsoluteTime);

        if (endTimeMsWithBuffer >= timelineEndTime) {
            if (timelineIndex + 1 > videoInfo.getTimelineVideoList().size() - 1) return false;
            timelineOffset = 0;
            timelineIndex++;
            pause();
            return playCurrentTimelineVideo();
        } else {
            return false;
        }
    }

    public boolean isNoTimelineMode() {
        return noTimelineMode;
    }

    //计算时间点所在的分段及分段内的偏移
    public final long getTimelineOffset(long seekMs) {
        //计算视频的seek位移
        long timeOffset;
        // By default the offset is measured from the first segment's start.
        if (videoInfo.getTimelineVideoList().isEmpty()) {
            timeOffset = seekMs;
        } else {
            timeOffset = seekMs - DateUtils.parseTimeMillis(videoInfo.getTimelineVideoList().get(0).getStartTime(), useAbsoluteTime);
        }

        // The search is skipped for seekMs 0 or a single segment, leaving timelineIndex as the
        // caller set it.
        if (seekMs != 0 && videoInfo.getTimelineVideoList().size() != 1) {
            //由于视频可能会分段 所以需要找到对应第几段先
            for (int i = 0; i < videoInfo.getTimelineVideoList().size(); i++) {
                ResponseBody.VideoListBean.TimelineVideoListBean timelineVideoListBean = videoInfo.getTimelineVideoList().get(i);
                //获取当前时间轴的开始和结束时间的时间戳
                long StartTsTime = DateUtils.parseTimeMillis(timelineVideoListBean.getStartTime(), useAbsoluteTime);//获取当前的startime
                long EndTsTime = DateUtils.parseTimeMillis(timelineVideoListBean.getEndTime(), useAbsoluteTime);//获取当前的endtime
                // Picks the first segment that contains seekMs or starts after it. With segments
                // 10:00–10:05 and 10:10–10:20, 10:07 gives index 1 with offset clamped to 0, and
                // 10:12 gives index 1 with offset 120,000. A time after every segment leaves the
                // index unchanged; a time before the first segment gives index 0 and a negative
                // offset, because clamping applies only to later segments.
                if ((StartTsTime <= seekMs && EndTsTime > seekMs) || StartTsTime > seekMs) {
                    timelineIndex = i;
                    if (timelineIndex != 0) {
                        timeOffset = seekMs - DateUtils.parseTimeMillis(timelineVideoListBean.getStartTime(), useAbsoluteTime);
                        if (timeOffset < 0) {
                            timeOffset = 0;
                        }
                    }
                    break;
                }
            }
        }
        return timeOffset;
    }


    public final boolean playCurrentTimelineVideo() {
        // Uses the whole-video URL when there are no segments, otherwise the current segment's
        // URL.
        String playUrl = videoInfo.getTimelineVideoList().isEmpty() ? videoInfo.getM3u8Url() : videoInfo.getTimelineVideoList().get(timelineIndex).getM3u8Url();
        // An empty URL returns false without changing the player, and playChange then skips the
        // range and seek bar updates.
        if (TextUtils.isEmpty(playUrl)) return false;
        // The thumbnail URL is the play URL with a fixed query string appended.
        setThumbUrl(playUrl + "?vframe/jpg/offset/1");
        setVideoPath(playUrl);
        start();
        // nextPlaybackSpeed(false) returns the chosen speed without cycling, so a new stream keeps
        // the user's speed.
        setSpeed(nextPlaybackSpeed(false));
        return true;
    }

    public void setStadiumReeeVideoPlayerListener(StadiumReeeVideoPlayerListener playerListener) {
        this.playerListener = playerListener;
        // Also handed to the date chooser and angle views so they can call the page directly.
        changeDateView.setStadiumReeeVideoPlayerListener(playerListener);
        otherAngleView.setStadiumReeeVideoPlayerListener(playerListener);
    }


    /**
     * visible follows the top layout. Shown, it switches to the timeline controls (angle view,
     * right column, bottom bar); hidden, it switches to the compact seek buttons, seek container
     * and time bar.
     */
    public void setTimelineVisible(boolean visible) {
        otherAngleView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (mRootLayout.findViewById(R.id.cg_seek_forward) != null)
            mRootLayout.findViewById(R.id.cg_seek_forward).setVisibility(visible ? View.GONE : View.VISIBLE);
        if (mRootLayout.findViewById(R.id.cg_seek_back) != null)
            mRootLayout.findViewById(R.id.cg_seek_back).setVisibility(visible ? View.GONE : View.VISIBLE);
        mRightOperationLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        rightBottomLayout.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        bottomBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (seekBarContainer != null) {
            seekBarContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
        }
        if (timeProgressBar != null) {
            timeProgressBar.setVisibility(visible ? View.GONE : View.VISIBLE);
            updateTimelineProgress();
        }
    }

    public final void updateTimelineProgress() {
        // Progress is the ms between the video's absolute start and the time last written to
        // playTimeText, both parsed as HH:mm:ss; this matches the max set in updateTimelineRange.
        // A start of 10:00:00 with text 10:02:30 gives 150,000.
        long startTime = DateUtils.parseClockMillis(videoInfo.getAbsoluteStartTime(), "HH:mm:ss");
        long PlayTime = DateUtils.parseClockMillis(playTimeText.getText().toString(), "HH:mm:ss");
        timeProgressBar.setProgress((int) (PlayTime - startTime));
    }

    @Override
    public void toFullScreen() {
        // Each call flips the state, so calls alternate between full screen and normal.
        isFullScreen = !isFullScreen;
        mVideoView.setFullScreen(isFullScreen);
    }


    /**
     * 倍速调整
     *
     * @param show 是否是调节倍速操作
     */
    public final float nextPlaybackSpeed(boolean show) {
        // Only these exact literals are ever assigned, so float equality is reliable here. A speed
        // outside the cycle is returned unchanged with no event logged.
        if (!show) return playbackSpeed;
        if (playbackSpeed == 1f) {
            playbackSpeed = 1.5f;
            AnalyticsEvents.onEvent(getContext(), isCourtPage() ? AnalyticsEvents.courtOnePointFiveTimesSpeed : AnalyticsEvents.matchOnePointFiveTimesSpeed);
        } else if (playbackSpeed == 1.5f) {
            playbackSpeed = 2f;
            AnalyticsEvents.onEvent(getContext(), isCourtPage() ? AnalyticsEvents.courtTwoTimesSpeed : AnalyticsEvents.matchTwoTimesSpeed);
        } else if (playbackSpeed == 2f) {
            playbackSpeed = 2.5f;
            AnalyticsEvents.onEvent(getContext(), isCourtPage() ? AnalyticsEvents.courtTwoPointFiveTimesSpeed : AnalyticsEvents.matchTwoPointFiveTimesSpeed);
        } else if (playbackSpeed == 2.5f) {
            playbackSpeed = 1.0f;
            AnalyticsEvents.onEvent(getContext(), isCourtPage() ? AnalyticsEvents.courtOneTimesSpeed : AnalyticsEvents.matchOneTimesSpeed);
        }
        return playbackSpeed;
    }


    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        String speedText = "";
        // Speeds outside the cycle produce an empty label. The long-press paths call
        // super.setSpeed directly, so the label keeps showing the chosen speed.
        if (speed == 2.5f) {
            speedText = "2.5x";
        } else if (speed == 2f) {
            speedText = "2x";
        } else if (speed == 1.5f) {
            speedText = "1.5x";
        } else if (speed == 1f) {
            speedText = "倍速";
        }
        ViewUtils.setText(this.speedText, speedText);
    }

    public Timer progressTimer;

    /**
     * Runs on the Timer thread every 200 ms and posts ToggleViewAlphaTask to the main thread only
     * while the video is playing. The player field exposes the outer instance to that task.
     */
    public class ProgressTimerTask extends TimerTask {
        public final StadiumReeeVideoPlayerNew2 player = StadiumReeeVideoPlayerNew2.this;
        @Override
        public void run() {
            IjkVideoView mVideoView = StadiumReeeVideoPlayerNew2.this.mVideoView;
            if (mVideoView == null) return;
            if (mVideoView.isPlaying()) {
                new Handler(Looper.getMainLooper()).post(new ToggleViewAlphaTask(this));
            }
        }
    }

    public void startLongTouchTimer() {
        stopProgressTimer();
        // A cancelled Timer cannot be rescheduled, so each start builds a new one after stopping
        // the old. The first run is immediate, then one every 200 ms.
        progressTimer = new Timer();

        speedHintLayout.setVisibility(View.VISIBLE);
        progressTimer.schedule(new ProgressTimerTask(), 0, 200);
    }

    /**
     * Also hides the speed hint, so touchSurfaceUp uses it to tear down the long-press display.
     */
    public void stopProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
        progressTimer = null;

        speedHintLayout.setVisibility(View.GONE);
    }


    public final void initFadeAnimator() {
        // Built once: alpha goes from 1 to 0 over 300 ms after a 1,000 ms delay, with no repeat.
        // Player2HideAnimatorListener receives its lifecycle events, and each frame writes the
        // alpha to fadeView.
        if (fadeAnimator == null) {
            fadeAnimator = ValueAnimator.ofFloat(1f, 0f);
            fadeAnimator.setDuration(300);
            fadeAnimator.setStartDelay(1000);
            fadeAnimator.setRepeatCount(0);
            fadeAnimator.setRepeatMode(ValueAnimator.RESTART);
            fadeAnimator.addListener(new Player2HideAnimatorListener(this));//监听动画的回调
            fadeAnimator.addUpdateListener(animation -> {
                fadeView.setAlpha((Float) animation.getAnimatedValue());
            });
        }
    }


    public final void startRotateAnimation() {
        // Each icon turns a full 360 degrees every 350 ms with a linear, endless repeat. The
        // animators are created on first use and restarted on every button fast-forward.
        if (leftRotateAnimator == null) {
            leftRotateAnimator = ObjectAnimator.ofFloat(rotateIconLeft, "rotation", 0f, 360f);
            leftRotateAnimator.setDuration(350);
            leftRotateAnimator.setInterpolator(new LinearInterpolator());
            leftRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            leftRotateAnimator.addListener(new Player2SpeedResetListener(this));//监听动画的回调
        }

        leftRotateAnimator.start();

        if (rightRotateAnimator == null) {
            rightRotateAnimator = ObjectAnimator.ofFloat(rotateIconRight, "rotation", 0f, 360f);
            rightRotateAnimator.setDuration(350);
            rightRotateAnimator.setInterpolator(new LinearInterpolator());
            rightRotateAnimator.setRepeatCount(ObjectAnimator.INFINITE);
            rightRotateAnimator.addListener(new PlayerSpeedResetListener(this));//监听动画的回调
        }

        rightRotateAnimator.start();
    }

    public ObjectAnimator rightRotateAnimator, leftRotateAnimator;

    @Override
    public boolean onBackPressed() {
        // Consumed without action when the topmost child is a BackMultiView. With clips pending, a
        // confirm dialog is shown and its exit button runs PlayerExitTask. Otherwise false lets
        // the caller close the page.
        if (((RelativeLayout) mRootLayout).getChildAt(((RelativeLayout) mRootLayout).getChildCount() - 1) instanceof BackMultiView) {
            return true;
        }
        if (getVideoModles != null && !getVideoModles.isEmpty()) {
            DialogUtil.showDialog(this.getContext(),
                    null,
                    "放弃截取片段并退出？",
                    getResources().getString(R.string.cancel),
                    null,
                    "退出",
                    new PlayerExitTask(this),
                    Gravity.CENTER);
            return true;
        }
        return false;
    }

    public boolean isTouchSeekEnabled() {
        return true;
    }


    public final void setFast(boolean add) {
        // Both directions vibrate and start playback if it is stopped.
        VibratorUtil.vibrate(50);
        if (!isInPlayingState()) start();
        if (add) {
            // A repeat while the fast-forward is already active is ignored.
            if (longPressSpeedUp) return;
            super.setSpeed(longPressSpeed);
            // Plays at 5x until 10 s further in the current stream, capped at its duration. From
            // 42,000 ms the target is 52,000, reached in about 2 s of real time.
            fastForwardTarget = getCurrentPosition() + 10 * 1000L;
            fastForwardTarget = Math.min(fastForwardTarget, getDuration());
            startRotateAnimation();
        } else {
            // Rewind restores the chosen speed and jumps back 5 s, never below 0.
            super.setSpeed(playbackSpeed);
            seekTo(Math.max(getCurrentPosition() - 5 * 1000L, 0L));
            fastForwardTarget = -1;
        }
        longPressSpeedUp = add;
    }


    @Override
    public void showProgressDialog(float distance, String seekTimeText, long seekTimeMs, String seekPositionText, int positionChanges) {
        seekHintLayout.setVisibility(View.VISIBLE);
        seekHintText.setText(seekTimeText);
        seekBar.setCurrentProgress(seekTimeMs);
        seekProgressBar.setProgress(Math.round(seekProgressBar.getMax() * seekPercent));
    }

    @Override
    public int getLayout() {
        return R.layout.layout_player2;
    }


    @Override
    public void setHindBottomView(boolean hidden) {
        super.setHindBottomView(hidden);
        longPressSpeedUp = false;

        if (lockIcon != null) {
            lockIcon.setImageResource(hidden ? R.mipmap.editor_icon_off : R.mipmap.ic_get_lock);
        }
        if (speedButton != null) {
            speedButton.setImageResource(hidden ? R.mipmap.editor_icon_off : R.mipmap.ic_get_lock);
        }

        if (hidden) {
            // end() jumps the fade to alpha 0 and fires its end callback. Without an animator the
            // fade view is hidden directly.
            if (fadeAnimator != null) fadeAnimator.end();
            else fadeView.setVisibility(View.GONE);
        } else {
            // Showing makes the fade view opaque and visible, then fades it out after 1 second.
            initFadeAnimator();
            fadeView.setVisibility(View.VISIBLE);
            fadeAnimator.start();
        }
    }

    /**
     * true hides the clip controls while a preview is open; false restores them. The clip list
     * stays hidden whenever it is empty, and the top layout is hidden either way.
     */
    public final void setPlayerControlsVisible(boolean canGetGone) {

        setViewShowState(topLayout, View.GONE);
        setViewShowState(playTimeText, canGetGone ? View.GONE : View.VISIBLE);
        setViewShowState(mRootLayout.findViewById(R.id.cg_seek_forward), canGetGone ? View.GONE : View.VISIBLE);
        setViewShowState(mRootLayout.findViewById(R.id.cg_seek_back), canGetGone ? View.GONE : View.VISIBLE);
        setViewShowState(getButton, canGetGone ? View.GONE : View.VISIBLE);
        setViewShowState(getVideoListLayout, (canGetGone || getVideoModles.isEmpty()) ? View.GONE : View.VISIBLE);
    }

    @Override
    public void touchSurfaceDown(float x, float y) {
        super.touchSurfaceDown(x, y);
        // Timeline time at touch-down. For a segment starting at 10:00:00 with position 30,000
        // this is 10:00:30 in ms, and the hint bar starts at that time's share of seekRange.
        touchStartPosition = (videoInfo.getTimelineVideoList().isEmpty() ? 0 : DateUtils.parseTimeMillis(videoInfo.getTimelineVideoList().get(timelineIndex).getStartTime(), useAbsoluteTime)) + getCurrentPosition();
        seekPercent = ((touchStartPosition - timelineStartMs) / ((float) seekRange));
        seekProgressBar.setProgress(Math.round(seekProgressBar.getMax() * seekPercent));
    }

    @Override
    public void touchSurfaceMove(float deltaX, float deltaY, float downPositon) {
        // No seeking while a long press is speeding up playback.
        if (isLongPressActive()) return;
        if (!mChangePosition) {
            super.touchSurfaceMove(deltaX, deltaY, downPositon);
        } else {
            onSeekStart();
            // Adds deltaX scaled by maxSeekMs over screen width, then clamps to the timeline.
            // mSeekTimePosition is stored relative to timelineStartMs, the basis onSeekComplete
            // expects since it adds timelineStartMs back.
            long time = touchStartPosition + Math.round(((float) maxSeekMs) / ((float) ScreenUtil2.getScreenWidth(getContext())) * deltaX);
            time = Math.min(Math.max(time, timelineStartMs), timelineEndMs);
            mSeekTimePosition = (int) (time - timelineStartMs);
            seekPercent = ((time - timelineStartMs) / ((float) seekRange));
            String timeText = useAbsoluteTime ? DateUtils.formatClockTime(time) : DateUtils.getTimeString(Math.round(time / 1000f));
            showProgressDialog(deltaX, timeText, time, "", 0);
        }
    }

    @Override
    public void touchSurfaceUp() {
        super.touchSurfaceUp();
        // A button fast-forward keeps its 5x speed through the touch; otherwise the chosen speed
        // returns, ending any long-press speed-up.
        if (!longPressSpeedUp) {
            setSpeed(playbackSpeed);
        }

        longPressActive = false;

        stopProgressTimer();
        speedBackground.setPulsing(true);
        touchStartPosition = -1;
        seekHintLayout.setVisibility(View.GONE);
    }

    @Override
    public void onSeekComplete(long seekToMs) {
        AnalyticsEvents.onEvent(getContext(), isCourtPage() ? AnalyticsEvents.courtSlidingSeek : AnalyticsEvents.matchSlidingSeek);
        seekHintLayout.setVisibility(View.GONE);
        isSeeking = false;
        int timeLineIndex2 = timelineIndex;
        long seekTime = getTimelineOffset(seekToMs + timelineStartMs);

        if (timeLineIndex2 != timelineIndex) {
            timelineOffset = seekTime;
            pause();
            playCurrentTimelineVideo();
        } else {
            pause();
            seekTo(seekTime);
            start();
        }

        if (showSeekGuideOnDrag && !hasLongPressed) {
            showGuide("SEEK_FORWARD_SHOW_LONG_TOUCH");
            showSeekGuideOnDrag = false;
        }

    }

    //保存已截取片段的视频信息
    public final void saveGetVideoInfo() {
        // An empty list deletes the saved entry instead of storing an empty one.
        if (getVideoModles == null || getVideoModles.isEmpty()) {
            SharedPrefs.getInstance().remove("sp_key_get_video_info");
            return;
        }
        // Half-court, camera, day and start time come from the last clip; the full list is stored
        // alongside.
        GetVideoModle last = getVideoModles.get(getVideoModles.size() - 1);
        GetVideoInfo getVideoInfo = new GetVideoInfo(stadiumId, stadiumName, last.getHalfCourtId(), last.getCgCode(), last.getCurrentCaCode(), last.getDay(), "", last.getStartTime() + "");
        getVideoInfo.setGetVideoModles(getVideoModles);
        getVideoInfo.setProjectId(projectId);
        getVideoInfo.setMatchGet(!isCourtPage());
        String gsonString = new Gson().toJson(getVideoInfo);
        SharedPrefs.getInstance().putString("sp_key_get_video_info", gsonString);
    }

    public boolean isLongPressActive() {
        return longPressActive;
    }

    @Override
    public void handleLongPress(MotionEvent e) {
        // Only the right third of the screen counts: on a 1080 px screen, rawX must be at least
        // 720.
        if (e.getRawX() >= (ScreenUtil2.getScreenWidth(getContext()) / 3f * 2)) {
            longPressActive = true;
            AnalyticsEvents.onEvent(getContext(), isCourtPage() ? AnalyticsEvents.courtLongPressFastForward : AnalyticsEvents.matchLongPressFastForward);
            // Calls super.setSpeed so the speed label keeps showing the chosen speed during the
            // press.
            super.setSpeed(longPressSpeed);
            VibratorUtil.vibrate(50);
            if (!isInPlayingState()) start();
            startLongTouchTimer();

            setViewShowState(topLayout, View.GONE);
            speedBackground.setPulsing(false);
            // Records that a long-press speed-up has happened.
            SharedPrefs.getInstance().putBoolean("DRAG_SCREEN_LONG_TOUCH_END", true);

            hasLongPressed = true;
            if (playerListener != null && isCourtPage()) {
                playerListener.getStatisticsEvent().addStadiumVideoWatchLongPressCount();
            }
        }
    }

    @Override
    public void onSeekFinished(int progress) {
        super.onSeekFinished(progress);
        onSeekComplete(progress);

        if (showSeekGuideOnSeek && !hasLongPressed) {
            showGuide("SEEK_FORWARD_SHOW_LONG_TOUCH");
            showSeekGuideOnSeek = false;
        }
    }

    @Override
    public void setViewShowState(View view, int visibility) {
        if (removeChangeDateView()) return;
        super.setViewShowState(view, visibility);
        if (view == topLayout) {
            boolean isShown = topLayout.getVisibility() == View.VISIBLE;
            setTimelineVisible(isShown);
        }
    }

    /**
     * Checks only direct children of the root, by identity. The result lets the first tap anywhere
     * close the chooser and do nothing else.
     */
    public final boolean removeChangeDateView() {
        boolean hasChangeDateViewInLayout = false;
        for (int i = 0; i < ((RelativeLayout) mRootLayout).getChildCount(); i++) {
            if (((RelativeLayout) mRootLayout).getChildAt(i) == changeDateView) {
                ((RelativeLayout) mRootLayout).removeView(changeDateView);
                hasChangeDateViewInLayout = true;
                break;
            }
        }
        if (hasChangeDateViewInLayout) {
            return true;
        }
        return false;
    }

    @Override
    public void findViews() {
        super.findViews();
        // The date chooser is built here but attached to the layout only when its button is
        // tapped.
        changeDateView = new ChangeDateView(getContext());
        RelativeLayout.LayoutParams changeDateParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        changeDateView.setLayoutParams(changeDateParams);
        changeDateView.setChangeDateAndStadiumListener(this);

        // The preview overlay is added now, kept invisible until a clip request shows it.
        previewLayout = new GetPreviewLayout(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        previewLayout.setLayoutParams(layoutParams);
        previewLayout.setVisibility(INVISIBLE);
        ((RelativeLayout) mRootLayout).addView(previewLayout);

        otherAngleView = mRootLayout.findViewById(R.id.other_view);
        mRightOperationLayout = mRootLayout.findViewById(R.id.rightOperation);

        rightBottomLayout = mRootLayout.findViewById(R.id.right_bottom_layout);
        speedButton = mRootLayout.findViewById(R.id.change_speed_button);
        changeDateButton = mRootLayout.findViewById(R.id.change_date_button);
        timeProgressBar = mRootLayout.findViewById(R.id.time_progress_bar);
        rotateIconLeft = mRootLayout.findViewById(R.id.speed_view_left);
        rotateIconRight = mRootLayout.findViewById(R.id.speed_view_right);

        bottomBar = mRootLayout.findViewById(R.id.video_bottom_bar);

        mTvTitle = mRootLayout.findViewById(R.id.tv_live_title);

        lockIcon = (ImageView) mRootLayout.findViewById(R.id.lock_iv);
        currentTimeText = mRootLayout.findViewById(R.id.time_currently);

        speedText = mRootLayout.findViewById(R.id.videoSpeed);

        seekBar = mRootLayout.findViewById(R.id.cg_seek_bar);
        startTimeText = mRootLayout.findViewById(R.id.start_time);
        endTimeText = mRootLayout.findViewById(R.id.end_time);

        //视频播放出来以后 底部控制区域的 fadeout 效果
        fadeView = mRootLayout.findViewById(R.id.fade_view);


        //获取按钮的
        getButton = (ImageView) mRootLayout.findViewById(R.id.get_btn);

        overlayFrame = (FrameLayout) mRootLayout.findViewById(R.id.overlay_container);

        getVideoListLayout = mRootLayout.findViewById(R.id.get_video_list_layout);
        videoCountText = mRootLayout.findViewById(R.id.video_count_text);
        playTimeText = (TextView) mRootLayout.findViewById(R.id.play_time_text);
        seekBarContainer = mRootLayout.findViewById(R.id.cg_seek_bar_container);
        speedHintLayout = mRootLayout.findViewById(R.id.speed_hint_view);//长按屏幕加速播放时的速度提示
        forwardIcon = mRootLayout.findViewById(R.id.forward_icon_view);
        rewindIcon = mRootLayout.findViewById(R.id.rewind_icon_view);
        speedBackground = mRootLayout.findViewById(R.id.speed_background_view);//长按屏幕加速时的背景提示
        seekHintLayout = mRootLayout.findViewById(R.id.seek_hint_view);//滑动调整进度时的提示
        seekHintText = mRootLayout.findViewById(R.id.seek_hint_tv);//滑动调整进度时的时间提示
        seekProgressBar = mRootLayout.findViewById(R.id.seek_hint_progress);//滑动调整进度时的进度条
        nextButton = mRootLayout.findViewById(R.id.next_btn);//编辑按钮
        confirmGetButton = mRootLayout.findViewById(R.id.get_confirm_btn);//获取视频按钮
        // The refresh is posted, so it runs after this method returns, when the list below exists.
        updateGetVideoView();
        if (getVideoModles == null) {
            getVideoModles = new ArrayList<>();
        }
        // The preview shares this list instance, so clips added or removed here appear there.
        previewLayout.setmVideoModles(getVideoModles);
        // The full-screen guide is added only while its preference is still true.
        if (SharedPrefs.getInstance().getBoolean("key_full_screen_guide", true)) {
            fullScreenGuideView = new PlayerGuideView(getContext());
            fullScreenGuideView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            ((RelativeLayout) mRootLayout).addView(fullScreenGuideView);
        }

        showGetGuideAgain = SharedPrefs.getInstance().getBoolean("GET_GUIDE_AGAIN_SHOW", true);
    }


    /*设置为比赛或是场地的标识*/
    public void setPlayFromPage(String playFromPage) {
        this.playFromPage = playFromPage;
    }

    public void setNewData(ContentUpdateEvent contentUpdateEvent) {
        ResponseBody body = contentUpdateEvent.body;
        // The chooser and angle views are updated only when the response has videos; otherwise a
        // toast is shown and the current video keeps playing.
        if (body != null && body.getVideoList() != null && !body.getVideoList().isEmpty()) {
            changeDateView.setData(contentUpdateEvent);
            if (otherAngleView != null) {
                otherAngleView.setData(contentUpdateEvent);
            }
        } else {
            ToastUtil2.show(getContext(), "对应半场没有视频，请稍后重试！");
        }
    }

    public void setCurrentCameraCode(String cameraCode) {
        changeDateView.setmFristCameraCode(cameraCode);
        otherAngleView.setmFristCameraCode(cameraCode);
    }

    public void setCurrentCgCode(String currentCgCode) {
        otherAngleView.setmFristCgCode(currentCgCode);
    }


    public void setGetVideoModles(ArrayList<GetVideoModle> tempGetVideoModels) {
        // null is ignored; the contents are copied into the existing list so the preview's
        // reference stays valid.
        if (tempGetVideoModels == null) return;
        if (getVideoModles == null)
            getVideoModles = new ArrayList<>();
        getVideoModles.clear();
        getVideoModles.addAll(tempGetVideoModels);
        updateGetVideoView();
    }

    public final void updateGetVideoView() {
        // Posted to the UI thread, so background callbacks can call it. It sets the clip count,
        // greys the "all clips" label when empty, and shows the list and enables confirm only when
        // clips exist.
        mRootLayout.post(() -> {
            ViewUtils.setText(videoCountText, String.valueOf(getVideoModles.size()));
            ((TextView) mRootLayout.findViewById(R.id.clip_all_text))
                    .setTextColor(Color.parseColor(getVideoModles.isEmpty() ? "#666666" : "#ffffff"));
            setViewShowState(getVideoListLayout, getVideoModles.isEmpty() ? View.GONE : View.VISIBLE);
            confirmGetButton.setEnabled(!getVideoModles.isEmpty());
        });
    }


    @Override
    public void onVideoLoaded(GetVideoModle getVideoModle) {
        // The get button is re-enabled even when the result is discarded because of a cancel.
        canGet = true;
        if (cancelGetPending) return;
        // Handled on the UI thread by GetVideoPostRunnable.
        mRootLayout.post(new GetVideoPostRunnable(this, getVideoModle));
    }


    public final void showCutPreview(boolean canGet, float seekStartPercent, float seekEndPercent) {
        setCanGetScreenThumb(true);
        pause();
        // A new clip gets its highlight range as fractions of the cut window, and the preview is
        // given the main player's video view. Otherwise the last clip is selected and the overlay
        // is added to the root again.
        if (canGet) {
            previewLayout.setCutSeekBarStartPosition(seekStartPercent, seekEndPercent);
            previewLayout.setCurrentPlayer(mVideoView);
            previewLayout.setVisibility(VISIBLE);
            start();
            previewLayout.setVisibility(VISIBLE);
        } else {
            previewLayout.selectClip(getVideoModles.size() - 1);
            ((RelativeLayout) mRootLayout).addView(previewLayout);
        }
        previewLayout.setDownLoading(canGet);
        setPlayerControlsVisible(true);

    }


    //计算片段截取的起始终点
    public final boolean requestGetVideo() {
        long currentPlayPosition = mVideoView.getCurrentPosition();

        // A position of 0 or less means playback has not started, so nothing is cut.
        if (currentPlayPosition <= 0) {
            Toast.makeText(getContext(), "获取视频播放时长！稍后再试！", Toast.LENGTH_SHORT).show();
            return false;
        }
        //计算起始时间戳
        cutStartMs = currentPlayPosition - 7 * 1000;
        cutEndMs = currentPlayPosition + 4 * 1000;
        if (cutStartMs < 0) {
            cutStartMs = 0;
            cutEndMs = 11 * 1000 - cutStartMs;
        }

        cutEndMs = Math.min(cutEndMs, mVideoView.getDuration());
        cancelGetPending = false;
        // canGet stays false until onVideoLoaded or getFiled reports back.
        runInBackground(cutStartMs, cutEndMs, projectId);
        canGet = false;

//      计算截取片段在时间轴seekbar 的相对起始
        long timelineStartTime = 0;
        if (isCourtPage()) {
            if (!videoInfo.getTimelineVideoList().isEmpty()) {
                //获取对应视频文件的时间轴位置
                timelineStartTime = DateUtils.parseTimeMillis(videoInfo.getTimelineVideoList().get(timelineIndex).getStartTime(), true);
            }
            previewLayout.setSeStadiumVideoGet(new SEStadiumVideoGet(
                    stadiumId,
                    stadiumName,
                    videoInfo.getCurrentHalfCourtCode(),
                    videoInfo.getCurrentHalfCourtName(),
                    videoInfo.getCurrentPlayAngleCaCode(),
                    videoInfo.getCurrentPlayAngleName(),
                    timelineStartTime + currentPlayPosition,
                    currentPlayPosition - cutStartMs
            ));//统计用的参数
        }


        long videoLength = cutEndMs - cutStartMs;
        // The preview highlight runs from 5,400 ms (5 s × 1.08) before the playhead to 1,800 ms
        // after, measured from the window start. At 30,000 ms with window 23,000–34,000, start is
        // 1,600 and end 8,800, so the percentages are about 0.145 and 0.8.
        float pre5s = 5 * 1000 * 1.08f;
        float after2s = 1800f;
        float seekStartTime = currentPlayPosition - pre5s;
        if (seekStartTime < 0) seekStartTime = 0;
        else seekStartTime = seekStartTime - cutStartMs;

        float seekEndTime = currentPlayPosition + after2s;
        if (seekEndTime <= cutEndMs) seekEndTime = seekEndTime - cutStartMs;
        else seekEndTime = videoLength;

        TranscodeUploader.logError(TAG, "====>setCutSeekBarStartPosition \tseekStartTime=" + seekStartTime + "\tseekEndTime=" + seekEndTime);
        // A range under 3 s is widened. At 1,000 ms the window is 0–11,000, start clamps to 0 and
        // end is 2,800, so the end becomes 3,000. If the start is not at 0, the start moves to 3 s
        // before the window end instead.
        if (seekEndTime - seekStartTime < 3000) {//最少显示3S视频内容
            if (seekStartTime == 0) {
                seekEndTime = 3000;
            } else {
                seekStartTime = videoLength - 3000;
            }
        }
        //计算截取片段中的起始百分比位置
        float seekStartPercent = (seekStartTime / ((float) videoLength));
        float seekEndPercent = (seekEndTime / ((float) videoLength));
        TranscodeUploader.logError(TAG, "====>setCutSeekBarStartPosition \tstartPercent=" + seekStartPercent + "\tendPercent=" + seekEndPercent + "\tseekStartTime=" + seekStartTime + "\tseekEndTime=" + seekEndTime + "\tcurrentPlayTime=" + currentPlayPosition + "\ttotalTime=" + videoLength);
        showCutPreview(true, seekStartPercent, seekEndPercent);

        return true;
    }

    @Override
    public void onClick(final View view) {
        // Buttons do nothing during a long press. While loading, only back works.
        if (longPressActive) return;
        if (isPlayerLoading() && view.getId() != R.id.back_btn) {
            return;
        }

        //如果界面存在换日期界面，则移除
        boolean gone = removeChangeDateView();
        if (gone) return;
        // Clears the button fast-forward flag before handling. The fast-forward case sets it again
        // through setFast, so each press restarts the 10-second window.
        if (view.getId() != R.id.cg_seek_forward || view.getId() != R.id.fastForward10) {
            longPressSpeedUp = false;
        }
        super.onClick(view);

        switch (view.getId()) {
            case R.id.cg_seek_forward:
            case R.id.fastForward10:

                AnalyticsEvents.onEvent(getContext(), isCourtPage() ? AnalyticsEvents.courtFastForward10s : AnalyticsEvents.matchFastForward10s);
                setFast(true);
                if (playerListener != null && isCourtPage())
                    playerListener.getStatisticsEvent().addStadiumVideoWatchSpeedCount();
                break;
            case R.id.cg_seek_back:
            case R.id.rewind10:
                AnalyticsEvents.onEvent(getContext(), isCourtPage() ? AnalyticsEvents.courtBack5s : AnalyticsEvents.matchBack5s);
                setFast(false);
                if (playerListener != null && isCourtPage())
                    playerListener.getStatisticsEvent().addStadiumVideoWatchRetreatCount();
                break;
            case R.id.videoSpeed:
                setSpeed(nextPlaybackSpeed(true));
                if (playerListener != null && isCourtPage()) {
                    // Logs the label after the change, such as "1.5x".
                    playerListener.getStatisticsEvent().addSpeeds(speedText.getText().toString());
                }
                break;
            case R.id.next_btn:
            case R.id.next:
                // Nothing happens when no clips have been taken.
                if (getVideoModles == null || getVideoModles.isEmpty()) return;
                AnalyticsEvents.onEvent(getContext(), isCourtPage() ? AnalyticsEvents.courtEditorButton : AnalyticsEvents.matchEditorButton);
                if (isInPlayingState()) pause();
                if (playerListener != null) {
                    playerListener.toNextPage(getVideoModles);//跳转下一个activity
                }
                break;
            case R.id.change_date_button:
                if (!gone) {
                    // The chooser spans from the date button down to the speed label plus 30% of
                    // the label's width. It sits left of the right column, aligned with the date
                    // button's top.
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, (int) (speedText.getY() - changeDateButton.getY() + (speedText.getWidth() * 0.3)));
                    params.topMargin = (int) (changeDateButton.getY() + ((View) changeDateButton.getParent()).getY());
                    params.rightMargin = Math.round(6 * ScreenUtil2.getInstance(getContext()).getWidthScale());
                    params.addRule(RelativeLayout.LEFT_OF, mRightOperationLayout.getId());
                    params.addRule(RelativeLayout.ALIGN_TOP, changeDateButton.getId());
                    ((RelativeLayout) mRootLayout).addView(changeDateView, params);
                }
                break;
            case R.id.get_btn:
                TranscodeUploader.logInfo("ReeeTestInLog", "点击Get视频！");
                // Ignored while a previous request is still pending.
                if (!canGet) return;
                VibratorUtil.vibrate(50);
                requestGetVideo();//准备截取
                break;
            case R.id.cg_seek_bar_container:
            case R.id.change_speed_button:
                setHindBottomView(!hideBottomView);
                break;
            case R.id.back_btn:
                // If back is not consumed, the page closes; the context must be an Activity.
                if (!onBackPressed()) {
                    ((Activity) getContext()).finish();
                }
                break;
        }
    }


    public final void updateTimelineRange() {
        try {
            // Timeline range: start of the first segment to end of the last. With no segments the
            // end stays 0 until onPrepared sets it.
            timelineStartMs = 0;
            if (!videoInfo.getTimelineVideoList().isEmpty()) {
                timelineStartMs = DateUtils.parseTimeMillis(videoInfo.getTimelineVideoList().get(0).getStartTime(), useAbsoluteTime);
            }
            // With no segments the range is 0 to 0 until onPrepared sets the end to the video's
            // duration.
            timelineEndMs = videoInfo.getTimelineVideoList().isEmpty() ? 0 : DateUtils.parseTimeMillis(videoInfo.getTimelineVideoList().get(videoInfo.getTimelineVideoList().size() - 1).getEndTime(), useAbsoluteTime);
            seekRange = timelineEndMs - timelineStartMs;
            ViewUtils.setText(startTimeText, videoInfo.getAbsoluteStartTime());
            ViewUtils.setText(endTimeText, videoInfo.getAbsoluteEndTime());
            if (timeProgressBar != null) {
                // The bar's max is the absolute end clock minus the start clock in ms: 10:00:00 to
                // 11:30:00 gives 5,400,000. Any parse error is logged and leaves fields set before
                // it as they were.
                long startTimeSec = DateUtils.parseClockMillis(videoInfo.getAbsoluteEndTime(), "HH:mm:ss");
                long endTimeSec = DateUtils.parseClockMillis(videoInfo.getAbsoluteStartTime(), "HH:mm:ss");
                timeProgressBar.setMax((int) (startTimeSec - endTimeSec));
            }
        } catch (Exception ex) {
            Log.i(TAG, "UPDATA TIME ERROR!");
        }

    }

    public void setFristComeInStartTime(String fristComeInStartTime) {
        firstComeStartTime = fristComeInStartTime;
    }

    public void updateTimelineSeekBar() {
        try {
            seekBar.setNewData(videoInfo.getTimelineVideoList());
            // The seek bar starts at the current segment's start plus the pending offset. With no
            // segments the lookup throws, and the catch leaves the seek bar unset.
            long seekMs = timelineOffset + DateUtils.parseTimeMillis(videoInfo.getTimelineVideoList().get(timelineIndex).getStartTime(), useAbsoluteTime);
            seekBar.setCurrentProgress(seekMs);
        } catch (Exception ex) {
            Log.i(TAG, "初始化进度条崩溃,仅仅适用与长视频播放器，请忽略");
        }

    }

    @Override
    public void playChange(ResponseBody.VideoListBean videoListBean) {
        // While the full-screen guide is attached, the new model goes to the guide and playback is
        // left untouched.
        if (fullScreenGuideView != null && fullScreenGuideView.getParent() != null) {
            fullScreenGuideView.setCurrentPlayModle(videoListBean);
            return;
        }
        pause();

        // Carries the current time across: the segment-local position plus the outgoing segment's
        // start. A segment at 10:00:00 with position 90,000 carries 10:01:30.
        long seekMs = getCurrentPosition();
        if (videoInfo != null) {
            // The time mode is decided from the outgoing video, before videoInfo is replaced.
            useAbsoluteTime = !videoInfo.getTimelineVideoList().isEmpty();
            if (videoInfo.getTimelineVideoList() != null && !videoInfo.getTimelineVideoList().isEmpty()) {
                seekMs += DateUtils.parseTimeMillis(videoInfo.getTimelineVideoList().get(timelineIndex).getStartTime(), useAbsoluteTime);
            }
            // The first-entry start time, when present, replaces the carried time once.
            if (!TextUtils.isEmpty(firstComeStartTime)) {
                seekMs = DateUtils.parseTimeMillis(firstComeStartTime, useAbsoluteTime);
                firstComeStartTime = null;
            }
        }
        videoInfo = videoListBean;
        try {
            ViewUtils.setText(mTvTitle, videoInfo.getCurrentHalfCourtName() + "（" + videoInfo.getDisplayName() + "）");
        } catch (Exception ex) {
            Log.e(TAG, "Set Title Error!\n" + ex.getMessage());
        }

        // Index reset first, since getTimelineOffset leaves it unchanged when it skips the search.
        timelineIndex = 0;
        timelineOffset = getTimelineOffset(seekMs);
        if (isNoTimelineMode()) timelineOffset = 0;

        //切换视频时的统计
        if (playerListener != null && isCourtPage()) {
            playerListener.getStatisticsEvent().updateStadiumCameraVideoWatch(timelineOffset);
            playerListener.getStatisticsEvent().addStadiumCameraVideoWatch(videoInfo.getCurrentHalfCourtCode(), videoInfo.getCurrentHalfCourtName(), videoInfo.getCurrentPlayAngleCaCode(), videoInfo.getCurrentPlayAngleName(), timelineOffset, changeDateView.getCurrentDateToStatistic());
        }

        // Range and seek bar are updated only when a stream actually started.
        if (playCurrentTimelineVideo()) {
            updateTimelineRange();
            updateTimelineSeekBar();
        }
    }

    public void setCheckPlayingGuideInit(int init, boolean showSeekGuideOnDrag, boolean showLongTouchGuide, boolean showSeekGuideOnSeek) {
        // Restores the guide counter and one-time guide flags from the caller.
        this.guideShowCount = init;
        this.showSeekGuideOnDrag = showSeekGuideOnDrag;
        this.showLongTouchGuide = showLongTouchGuide;
        this.showSeekGuideOnSeek = showSeekGuideOnSeek;
    }

    public void setStadiumInfo(String stadiumId, String stadiumName) {
        // Used in the saved clip info and the clip statistics.
        this.stadiumId = stadiumId;
        this.stadiumName = stadiumName;
    }

    @Override
    public void release() {
        super.release();
        // Nulled so a later initFadeAnimator builds a fresh one.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
            fadeAnimator = null;
        }

        if (previewLayout != null) {
            previewLayout.releasePlayer();
        }
    }

    // Accessors for the tasks in app.player.callbacks.
    public static ImageView getForwardIcon(StadiumReeeVideoPlayerNew2 player) {
        return player.forwardIcon;
    }

    public static ImageView getRewindIcon(StadiumReeeVideoPlayerNew2 player) {
        return player.rewindIcon;
    }

    public static void onVideoComposed(StadiumReeeVideoPlayerNew2 player) {
        // Persists the clip list once a compose task reports back.
        player.saveGetVideoInfo();
    }

    public static void onComposeTaskAdded(StadiumReeeVideoPlayerNew2 player) {
        player.updateGetVideoView();
    }

    public static void startTranscodeTs(StadiumReeeVideoPlayerNew2 player, ArrayList<String> tsFiles, String outputPath) {
        player.transcodeTsFiles(tsFiles, outputPath);
    }

    public final void transcodeTsFiles(List<String> inputFiles, String outputPath) {
        try {
            // Transcodes the whole inputs (-1 start and end) with audio; failures are only logged.
            transcodeFiles(inputFiles, outputPath, true, -1, -1);
        } catch (Exception ex) {
            Log.e(TAG, "transCode2_ ts transcode mp4 error=! \n" + ex.getMessage());
        }
    }

    /**
     * force becomes the audio flag, and output is written at 20 frames per second. The transcoder
     * is stored before start() so a cancel can reach it, and the callback gets the start time for
     * elapsed-time logging.
     */
    public final void transcodeFiles(List<String> inputFiles, String outputPath, boolean force, long startMs, long endMs) {
        VideoTranscoder transCoder = new VideoTranscoder(getContext());
        transCoder.setInputPaths(inputFiles);
        transCoder.setOutputPath(outputPath);
        transCoder.setNeedAudio(force);
        transCoder.setStartTime(startMs);
        transCoder.setEndTime(endMs);
        transCoder.setFrameRate(20);
        long beginTime = System.currentTimeMillis();
        Log.i("AE_COMMON", "_transcode elapse_time beginTime:" + beginTime);

        transCoder.setListener(new TranscodeCallback2(this, outputPath, beginTime, transCoder));
        this.transCoder = transCoder;
        transCoder.start();
    }

    public void clearGetVideos() {
        // Empties the shared list in place, then removes the saved entry, the temporary clip
        // folder and the analytics cache.
        setGetVideoModles(new ArrayList<>());
        SharedPrefs.getInstance().remove("sp_key_get_video_info");
        ApkUtils.deleteDir(EditConstants.tempGetDir);
        AnalyticsHelper.resetCache();
    }

    public void setDraftBack(boolean draftBack) {
        this.draftBack = draftBack;
    }



    public void setRecordingPlan(boolean isRecordingPlan) {
        this.isRecordingPlan = isRecordingPlan;
        if (changeDateButton != null) {
            // INVISIBLE keeps the button's layout space, so the rest of the column does not shift.
            changeDateButton.setVisibility(isRecordingPlan ? INVISIBLE : View.VISIBLE);
        }
    }

    @Override
    public void getFiled() {
        // The failure path re-enables the get button and posts FullScreenInitRunnable to the UI
        // thread.
        canGet = true;
        mRootLayout.post(new FullScreenInitRunnable(this));
    }

    @Override
    public void getPreviewLayoutGone() {
        setPlayerControlsVisible(false);
        // Clearing the cut window stops the preview loop in updateProgress.
        cutEndMs = -1;
        cutStartMs = -1;
        if (lockIcon != null) lockIcon.setImageResource(R.mipmap.ic_get_lock);
        if (speedButton != null) speedButton.setImageResource(R.mipmap.ic_get_lock);
        // The guide shows once; the preference is then set to false so it stays off on later
        // visits.
        if (SharedPrefs.getInstance().getBoolean("GET_GUIDE_AGAIN_SHOW", true)) {
            showGuide("GET_GUIDE_AGAIN_SHOW");
            showGetGuideAgain = false;
            SharedPrefs.getInstance().putBoolean("GET_GUIDE_AGAIN_SHOW", false);
        }
    }

    public void hidePreviewLayout() {
        // Hides the overlay and its player view without releasing the player.
        if (previewLayout != null) {
            previewLayout.setVisibility(INVISIBLE);
            previewLayout.setPlayerViewVisible(false);
        }
    }

    public void refreshPreviewLayout() {
        if (previewLayout != null) {
            previewLayout.refreshPlayer();
        }
    }

    @Override
    public boolean isIfCurrentIsFullscreen() {
        // Always reports full screen; isPortraitMode below always reports false.
        return true;
    }

    public boolean isPortraitMode() {
        return false;
    }

    public String stadiumId;
    public String stadiumName;

    public String getProjectId() {
        return projectId;
    }

    //设置试合ID
    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }
}
