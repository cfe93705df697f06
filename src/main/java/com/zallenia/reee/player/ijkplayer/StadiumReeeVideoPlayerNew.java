/*
 * A full-screen Android player view, built on an ijk-based base player, plays one camera's video
 * for a half court. That video is either one m3u8 URL or a chain of timeline pieces with absolute
 * start and end times. The code converts between absolute times, used by the seek bar, labels and
 * drag gestures, and the player's position inside the current piece. The shared state for this is
 * videoInfo, currentTimelineIndex, startOffset, endOffset, totalDuration and pendingSeekOffset.
 * playChange sets the video and maps the old position to a piece, playCurrentVideo loads that
 * piece, updateTimeLabels and updateProgressBar refresh the bar, and onPrepared applies any
 * pending seek. Buttons, long presses and drags change speed or position, and a clip around the
 * current position can be captured, looped in a preview, transcoded and saved as JSON.
 */
package com.zallenia.reee.player.ijkplayer;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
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
import com.zallenia.reee.view.BackMultiView;
import com.zallenia.reee.view.ChangeDateAndStadium;
import com.zallenia.reee.view.OtherAngleView;
import com.zallenia.reee.view.PlayerGuidePlayingView;
import com.zallenia.reee.view.PlayerGuideView;
import com.zallenia.reee.view.SpeedBackgroundView;
import com.zallenia.reee.view.seekBar.ReeeSeekBar;
import com.tencent.qcloud.tim.uikit.R;

import app.base.transcode.VideoTranscoder;
import app.event.ContentUpdateEvent;
import app.player.callback.VideoModelCallback;
import app.player.callbacks.AddVideoTask;
import app.player.callbacks.AlphaUpdateListener;
import app.player.callbacks.FetchFailedTask;
import app.player.callbacks.HideAnimatorListener;
import app.player.callbacks.NextPageTask;
import app.player.callbacks.PlayerToggleAlphaTask;
import app.player.callbacks.PrepareSeekTask;
import app.player.callbacks.SpeedResetAnimatorListener;
import app.player.callbacks.StadiumExitTask;
import app.player.callbacks.TranscodeCallback;
import app.player.callbacks.VideoCountUpdateTask;
import app.core.common.widget.seekbar.ReeeImpListener;
import app.binding.StatusBarUtil;
import app.util.AnalyticsEvents;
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
 * @explain 视频截取--精彩看点模块的视屏播放器
 */

@Deprecated
public class StadiumReeeVideoPlayerNew extends ReeeIjkplayer implements ReeeImpListener, VideoModelCallback, GetPreviewLayoutListener, ChangeDateAndStadiumListener {
    public String TAG = "StadiumReeeVideoPlayerNew";

    public ImageView leftIcon, rightIcon;
    public ImageView backButton;
    public boolean isDragging = false;

    public ChangeDateAndStadium dateStadiumView;
    public String playFromPage = "court";
    public ObjectAnimator rotateAnimator;
    // 当前播放倍速
    public float playbackSpeed = 1f;
    public boolean isSpeedingUp = false;           // 是否处于超快进状态
    /**
     * Absolute target of a button fast-forward; -1, or any value not above zero, means no target
     * is active.
     */
    public long fastForwardTarget = 0;
    /**
     * Used by both the fast-forward button and the long press; it is applied through
     * super.setSpeed, so the speed label keeps showing playbackSpeed.
     */
    public float fastForwardSpeed = 5f; // 5倍速

    public ExecutorService threadPool = Executors.newFixedThreadPool(3);

    // 获取视频
    public long clipStartTime = -1, clipEndTime = -1, clipLeadSeconds = 15;
    public ImageView getVideoButton;             // 获取录像
    public FrameLayout zoomFrame;                // 放大
    public FrameLayout animatedFrame;            // 精彩看点
    public TextView videoCountText;              // 精彩看点视频数量，角标

    /**
     * Captured clips. Their count drives the badge, the animated frame's visibility, the mask
     * alpha and the exit dialog in onBackPressed.
     */
    public ArrayList<GetVideoModle> getVideoModles;   // 精彩看点列表数据

    // 时间轴、视频片段
    public ResponseBody.VideoListBean videoInfo; // 当前视频半场的所有视频信息，用于拼接、时间轴等信息
    /**
     * Index into videoInfo's timeline list of the piece being played; mapPositionToClip and
     * advanceToNextClip move it.
     */
    public int currentTimelineIndex;     // 当前播放时间轴索引
    /**
     * totalDuration is endOffset minus startOffset. pendingSeekOffset is a position relative to
     * the current piece, which onPrepared seeks to once the piece has loaded.
     */
    public long totalDuration, pendingSeekOffset;   // 总时长，待跳转位置
    /**
     * Absolute start of the first piece and absolute end of the last piece. Drag targets and
     * seek-bar positions are clamped to this range.
     */
    public long startOffset, endOffset;

    public TextView startTimeText, endTimeText;
    public TextView currentTimeText;

    public ReeeSeekBar progressSeekBar;

    // 长按重跳
    public TextView timeHintText;

    public LinearLayout longTouchLayout;       // 长按快进的旋转图标+倍速
    public TextView speedText;                 // 倍速
    public TextView mTvTitle;           // 导航栏头的节目文字
    public ImageView loadingIcon;
    public Timer progressTimer;
    public String projectId;         // 当前项目ID
    public String stadiumId, stadiumName;
    public StadiumReeeVideoPlayerListener playerListener;

    public ValueAnimator hideAnimator;
    public View headerView;                   // 头背景,视角按钮
    public View fadeView;
    /**
     * Share of the range covered by the drag or touch point, from 0 to 1; showProgressDialog reads
     * it, so touchSurfaceMove sets it before calling.
     */
    public float progressRatio;               //拖动进度后， 获取到当前所占比列
    public LinearLayout seekInfoLayout;        //拖动快进  布局
    public TextView seekTimeText;              //已快进的时间  如00:11
    public ProgressBar progressBar;            //拖动进度条
    public SpeedBackgroundView speedBackground;//拖动后进度背景色块

    public View guideTriggerView;

    public PlayerGuideView guideView;
    public View maskView;
    public OtherAngleView otherAngleView;
    public View previewLayout;
    /**
     * The playing guide is offered while this count is below 6 and no playing guide view exists.
     */
    public int playingGuideShowCount = 0; //播放引导展示次数
    public boolean shouldShowSeekGuideOnFull = true; // 快进结束后是否显示引导
    public boolean shouldShowSeekGuideOnSeek = true; // 拖动进度后是否显示引导
    public boolean shouldShowSeekGuideOnTouch = true; // 触摸进度条后是否显示引导
    /**
     * Absolute time under the finger when a touch starts; touchSurfaceUp resets it to -1.
     */
    public long touchStartPosition = 0; //单击时候进度条位置
    /**
     * One hour in milliseconds. A drag across the full screen width moves the position by this
     * much.
     */
    public long dragScaleMs = 1 * 3600 * 1000;//手指的滑动以全屏宽为基准
    /**
     * While true, onClick ignores all clicks and touchSurfaceMove ignores drags; touchSurfaceUp
     * clears it.
     */
    public boolean longTouchActive = false; //是否开启长按重跳
    /**
     * Set by a long press, so that the seek guides in onSeekFinished, updateProgress and
     * onSeekComplete stay hidden.
     */
    public boolean guideShown = false;      //长按和滑动只能有一个引导
    public PlayerGuidePlayingView playingGuideView;
    /**
     * True when the video has timeline pieces. Times are then parsed and shown as clock times;
     * otherwise they are plain elapsed seconds.
     */
    public boolean useTimelineTime = true;
    public boolean timelineSeekDisabled = false;

    /**
     * One-off start time. playChange uses it instead of the current position, then clears it so
     * later changes keep the position.
     */
    public String firstStartTime; //根节点接收开始时间
    public boolean pendingPreview = false;
    public boolean isDraftBack = false;//是否选中草稿进入
    public boolean previewRequested = false; // 已请求显示预览

    public boolean isRecordingPlan = false; // 是否是回录计划视频返回

    public boolean fullScreenFlag = false;


    public boolean isLongTouchActive() {
        return longTouchActive;
    }

    public boolean isTimelineSeekDisabled() {
        return timelineSeekDisabled;
    }

    public StadiumReeeVideoPlayerNew(Context context) {
        super(context);
    }

    public StadiumReeeVideoPlayerNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StadiumReeeVideoPlayerNew(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHideAnimator();
    }

    @Override
    public void updateFullScreenState(boolean onlyFullScreen) {
        super.updateFullScreenState(onlyFullScreen);
        isSpeedingUp = false;
        if (backButton != null) {
            backButton.setImageResource(onlyFullScreen ? R.drawable.ic_arrow_back_white_24dp : R.drawable.activity_sign_up_back_icon);
        }

        if (onlyFullScreen) {
            if (hideAnimator != null) {
                hideAnimator.end();
            } else {
                fadeView.setVisibility(View.GONE);
            }
        } else {
            initHideAnimator();
            fadeView.setVisibility(View.VISIBLE);
            hideAnimator.start();
        }
    }

    @Override
    public void findViews() {
        super.findViews();

        dateStadiumView = new ChangeDateAndStadium(getContext());
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        dateStadiumView.setLayoutParams(layoutParams);
        loadingIcon = mRootLayout.findViewById(R.id.rotate_image_view);
        headerView = mRootLayout.findViewById(R.id.header_view);
        mTvTitle = mRootLayout.findViewById(R.id.tv_title);
        backButton = mRootLayout.findViewById(R.id.back);
        currentTimeText = mRootLayout.findViewById(R.id.current_time);
        speedText = mRootLayout.findViewById(R.id.tv_speed);
        progressSeekBar = mRootLayout.findViewById(R.id.bottom_seek_progress);
        startTimeText = (TextView) mRootLayout.findViewById(R.id.tv_start_time);
        endTimeText = (TextView) mRootLayout.findViewById(R.id.tv_end_time);
        fadeView = mRootLayout.findViewById(R.id.fade_layout);
        getVideoButton = mRootLayout.findViewById(R.id.image_get_obtain);
        zoomFrame = mRootLayout.findViewById(R.id.image_zoom_frame);
        animatedFrame = mRootLayout.findViewById(R.id.image_get_animated);
        videoCountText = mRootLayout.findViewById(R.id.tv_video_count);
        timeHintText = mRootLayout.findViewById(R.id.time_hint_text);
        longTouchLayout = mRootLayout.findViewById(R.id.long_touch_layout);
        leftIcon = mRootLayout.findViewById(R.id.hint_lefticon);
        rightIcon = mRootLayout.findViewById(R.id.hint_righticon);
        speedBackground = mRootLayout.findViewById(R.id.change_progress_hint);
        seekInfoLayout = mRootLayout.findViewById(R.id.seek_info_layout);
        seekTimeText = mRootLayout.findViewById(R.id.seek_time_text);
        progressBar = mRootLayout.findViewById(R.id.progress_bar);
        guideTriggerView = mRootLayout.findViewById(R.id.tv_guide_trigger);
        maskView = mRootLayout.findViewById(R.id.viedo_mask);
        otherAngleView = mRootLayout.findViewById(R.id.other_angle_view);
        otherAngleView.setChangeDateAndStadiumListener(this);
        previewLayout = mRootLayout.findViewById(R.id.preview_layout);

        if (getVideoModles == null) getVideoModles = new ArrayList<>();

        // 全屏状态下，初始化引导图，第一次会显示出来
        if (SharedPrefs.getInstance().getBoolean("key_full_screen_guide", true)) {
            guideView = new PlayerGuideView(getContext());
            guideView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            ((RelativeLayout) mRootLayout).addView(guideView);
        }

        // The back button is padded by the notch height, divided by the screen's width scale, so
        // it stays clear of a display cutout.
        int[] notchSize = ScreenUtil2.getNotchSize(getContext());
        StatusBarUtil.applyStatusBarPadding(getContext(), backButton,
                (int) (notchSize[1] / ScreenUtil2.getInstance(getContext()).getWidthScale()));

    }

    @Override
    public void setListeners() {
        super.setListeners();
        if (mRootLayout.findViewById(R.id.tv_change) != null) {
            mRootLayout.findViewById(R.id.tv_change).setOnClickListener(this);
        }
        mRootLayout.findViewById(R.id.change_video_right).setOnClickListener(this);
        mRootLayout.findViewById(R.id.layout_back).setOnClickListener(this);
        mRootLayout.findViewById(R.id.change_direction).setOnClickListener(this);
        mRootLayout.findViewById(R.id.change_video_left).setOnClickListener(this);
        mRootLayout.findViewById(R.id.tv_speed).setOnClickListener(this);
        progressSeekBar.setmReeeSeekBarListener(this);
        previewLayout.setOnClickListener(this);
        if (getVideoButton != null) {
            getVideoButton.setOnClickListener(this);
        }
        if (zoomFrame != null) {
            zoomFrame.setOnClickListener(this);
        }
        if (dateStadiumView != null) {
            dateStadiumView.setChangeDateAndStadiumListener(this);
        }
        if (guideView != null) {
            guideView.setChangeDateAndStadiumListener(this);
        }
        if (guideTriggerView != null) {
            guideTriggerView.setOnClickListener(this);
        }
        setReeeGetImp(this);
    }

    public boolean isGestureEnabled() {
        return true;
    }

    public boolean isAutoHideEnabled() {
        return false;
    }

    @Override
    public int getLayout() {
        return R.layout.reee_video_player_state_gesture_stadium_new;
    }

    @Override
    public void onSeekFinished(int time) {
        super.onSeekFinished(time);
        onSeekComplete(time);

        // 第一次出现进度条手势引导
        if (shouldShowSeekGuideOnTouch && !guideShown) {
            showGuide("SEEK_FORWARD_SHOW_LONG_TOUCH");
            shouldShowSeekGuideOnTouch = false;
        }
    }

    @Override
    public void onSeekProgress(long totalTimeDuration) {
        seekInfoLayout.setVisibility(View.VISIBLE);
        totalTimeDuration = Math.min(Math.max(totalTimeDuration + startOffset, startOffset), endOffset);
        String seekTime = useTimelineTime
                ? DateUtils.formatTime(totalTimeDuration)
                : DateUtils.getTimeString(Math.round(totalTimeDuration / 1000f));
        seekTimeText.setText(seekTime);

        progressRatio = (float) (totalTimeDuration - startOffset) / totalDuration;
        progressBar.setProgress(Math.round(progressBar.getMax() * progressRatio));
    }

    @Override
    public void showProgressDialog(final float percent, final String totalDurationStr, final long duration, String currentPositionStr, final
    int currentPosition) {
        seekInfoLayout.setVisibility(View.VISIBLE);
        seekTimeText.setText(totalDurationStr);
        progressSeekBar.setCurrentProgress(duration);
        progressBar.setProgress(Math.round(progressBar.getMax() * progressRatio));
    }

    @Override
    public String getCurrentHalfCourtNameAndTime() {
        return playerListener.getStadiumName() + "_" + dateStadiumView.getCurrentHalfCourtName() + "_" + dateStadiumView.getCurrentDate();
    }

    @Override
    public void playChange(ResponseBody.VideoListBean videoBean) {
        try {
            //设置头标题文件
            ViewUtils.setText(mTvTitle, dateStadiumView.getCurrentHalfCourtName());
        } catch (Exception e) {
            Log.e(TAG, "Set Title Error!\n" + e.getMessage());
        }

        // 缩放引导显示时
        if (null != guideView && guideView.getParent() != null) {
            guideView.setCurrentPlayModle(videoBean);
            return;
        }
        String argument;
        this.videoInfo = videoBean;
        pause();

        // 根据视频是否是ts拼接切换时间
        useTimelineTime = !videoInfo.getTimelineVideoList().isEmpty();

        // 各类参数重置
        currentTimelineIndex = 0;
        long seekSeconds = getCurrentPosition();
        if (videoInfo.getTimelineVideoList() != null && !videoInfo.getTimelineVideoList().isEmpty()) {
            argument = videoInfo.getTimelineVideoList().get(currentTimelineIndex).getStartTime();
            seekSeconds += DateUtils.parseTimeMillis(argument, useTimelineTime);
        }

        if (!TextUtils.isEmpty(firstStartTime)) {
            argument = firstStartTime;
            seekSeconds = DateUtils.parseTimeMillis(argument, useTimelineTime);
            firstStartTime = null;
        }
        // Example: pieces 36,000,000–37,800,000 and 37,800,000–39,600,000 with an absolute
        // 38,400,000 select index 1 with a pending offset of 600,000.
        pendingSeekOffset = mapPositionToClip(seekSeconds);

        if (isTimelineSeekDisabled()) {
            pendingSeekOffset = 0;
        }

        if (playerListener != null && isCourtPage()) {
            // 点击分半场
            playerListener.getStatisticsEvent().updateStadiumCameraVideoWatch(pendingSeekOffset);
            playerListener.getStatisticsEvent().addStadiumCameraVideoWatch(
                    dateStadiumView.getCurrentHalfCourtCode(),
                    dateStadiumView.getCurrentHalfCourtName(),
                    dateStadiumView.getCurrentPlayAngleCaCode(),
                    dateStadiumView.getCurrentPlayAngleName(),
                    pendingSeekOffset,
                    dateStadiumView.getCurrentDateToStatistic()
            );

        }

        // When the chosen piece has no URL nothing is loaded, and the labels and bar keep their
        // old values.
        if (!playCurrentVideo()) return;
        // 更新时间轴
        updateTimeLabels();
        // 更新手势快进bar
        updateProgressBar();
    }

    public void setFristComeInStartTime(String string) {
        this.firstStartTime = string;
    }

    @Override
    public void changeDateAndStadiumGone() {
        // Resumes playback when the date and stadium picker closes, after the tv_change click
        // paused it.
        start();
    }

    @Override
    public void getPreviewLayoutGone() {
        // Clearing both clip bounds to -1 stops the preview loop in updateProgress.
        updateControlsVisibility(false);
        clipEndTime = -1;
        clipStartTime = -1;
        previewLayout.setVisibility(View.GONE);
        start();
    }

    @Override
    public void getPreviewCancelGet() {

    }

    // 点击超快进按钮
    public final void setFastForwardMode(boolean isForward) {
        VibratorUtil.vibrate(50);
        if (!isInPlayingState()) {
            start();
        }

        if (isForward) {
            if (isSpeedingUp) return;
            super.setSpeed(fastForwardSpeed);
            fastForwardTarget = getCurrentPosition() + 10 * 1000L;
            fastForwardTarget = Math.min(fastForwardTarget, getDuration());
            startLoadingRotation();
        } else {
            super.setSpeed(playbackSpeed);
            seekTo(Math.max(getCurrentPosition() - 5 * 1000L, 0L));
            fastForwardTarget = -1;
        }
        isSpeedingUp = isForward;
    }


    // eg:超快进时，点击屏幕，取消加速
    @Override
    public void onSeekStart() {
        isDragging = true;
        isSpeedingUp = false;
    }

    // 刷新时间
    @Override
    public void updateProgress(int progress, int position) {
        // 快进到目标位置后，取消加速
        if (isSpeedingUp && fastForwardTarget > 0 && fastForwardTarget <= position) {
            isSpeedingUp = false;
            fastForwardTarget = -1;
            if (shouldShowSeekGuideOnFull && !guideShown) {
                showGuide("SEEK_FORWARD_SHOW_LONG_TOUCH");
                shouldShowSeekGuideOnFull = false;
            }
        }
        super.updateProgress(progress, position);

        // 当前半场的该时间轴视频流--不带年月日
        String currentTime = videoInfo.getTimelineVideoList().isEmpty() ? "0" : videoInfo.getTimelineVideoList().get
                (currentTimelineIndex).getStartTime();
        try {
            if (playerListener != null && isCourtPage()) {
                playerListener.getStatisticsEvent().updateStadiumCameraVideoWatch(position);
            }
            long currentSeconds = DateUtils.parseTimeMillis(currentTime, useTimelineTime) + position;
            // 接近结束时，拼接下一个
            if (advanceToNextClip(currentSeconds)) return;

            if (!isDragging) progressSeekBar.setCurrentProgress(currentSeconds);

            currentTime = useTimelineTime ? DateUtils.formatTime(currentSeconds) : DateUtils.getTimeString(currentSeconds / 1000);
        } catch (Exception e) {
            Log.e("", "getAbsoluteStartTime:" + e.getMessage());
        }
        ViewUtils.setText(currentTimeText, currentTime);
        ViewUtils.setText(timeHintText, currentTime);

        if (playingGuideView == null && playingGuideShowCount < 6 && position > 3000) {
            showGuide("key_full_screen_playing_guide");
        }

        // Preview loop. With clipLeadSeconds 15, once position passes clipEndTime − 5,000 it seeks
        // to clipEndTime − 10,000. For a clip ending at 64,000, playback repeats from 54,000 to
        // 59,000.
        if (clipEndTime > -1 && position > clipEndTime - (clipLeadSeconds / 3f) * 1000) {
            seekTo(Math.round(clipEndTime - (clipLeadSeconds - clipLeadSeconds / 3f) * 1000));
        }
    }

    @Override
    public void deleteGetVideoModle(GetVideoModle model) {
        ViewUtils.setText(videoCountText, "" + getVideoModles.size());
        AnalyticsEvents.onEvent(getContext(), isCourtPage() ? AnalyticsEvents.courtDeleteFragment :
                AnalyticsEvents.matchDeleteFragment);
    }

    @Override
    public void getFiled() {
        // Posting to the root view runs the failure handling on the UI thread.
        mRootLayout.post(new FetchFailedTask(this));
    }

    @Override
    public void onVideoLoaded(final GetVideoModle video) {
        // The loaded clip is added through a task posted to the UI thread.
        mRootLayout.post(new AddVideoTask(this, video));
    }

    public ArrayList<GetVideoModle> getGetVideoModles() {
        return getVideoModles;
    }

    public final void startLoadingRotation() {
        // The animator is built once and reused. It turns the icon 360° every 300 ms at constant
        // speed with a repeat count of -1, so it runs until stopped; SpeedResetAnimatorListener is
        // attached to it.
        if (rotateAnimator == null) {
            rotateAnimator = ObjectAnimator.ofFloat(loadingIcon, "rotation", 0f, 360f);
            rotateAnimator.setDuration(300);
            rotateAnimator.setInterpolator(new LinearInterpolator());
            rotateAnimator.setRepeatCount(-1);
            rotateAnimator.addListener(new SpeedResetAnimatorListener(this));
        }
        rotateAnimator.start();
    }

    // 更新时间轴
    public final void updateTimeLabels() {
        try {
            startOffset = 0L;
            if (!videoInfo.getTimelineVideoList().isEmpty()) {
                startOffset = DateUtils.parseTimeMillis(videoInfo.getTimelineVideoList().get(0).getStartTime(), useTimelineTime);
            }
            // With no timeline the range is 0 to 0 until onPrepared sets the end to the video's
            // duration.
            ResponseBody.VideoListBean.TimelineVideoListBean endTimelineBean = videoInfo.getTimelineVideoList().isEmpty() ? null : videoInfo.getTimelineVideoList().get(videoInfo.getTimelineVideoList().size() - 1);

            endOffset = endTimelineBean == null ? 0 : DateUtils.parseTimeMillis(endTimelineBean.getEndTime(), useTimelineTime);

            totalDuration = endOffset - startOffset;
            ViewUtils.setText(startTimeText, videoInfo.getAbsoluteStartTime());
            ViewUtils.setText(endTimeText, videoInfo.getAbsoluteEndTime());

        } catch (Exception e) {
            Log.i(TAG, "UPDATA TIME ERROR!");
        }
    }

    // 更新手势快进bar
    public void updateProgressBar() {
        try {
            //根据播放列表ListBean配置ReeSeekBar
            progressSeekBar.setNewData(videoInfo.getTimelineVideoList());
            // Adding the current piece's start turns the relative pending offset into the bar's
            // absolute scale. With an empty timeline the get throws, the catch logs it, and the
            // bar gets its data but no position.
            long pendingSeekOffsetToBar = pendingSeekOffset + DateUtils.parseTimeMillis(videoInfo.getTimelineVideoList().get(currentTimelineIndex).getStartTime(), useTimelineTime);
            progressSeekBar.setCurrentProgress(pendingSeekOffsetToBar);
        } catch (Exception e) {
            Log.i(TAG, "初始化进度条崩溃,仅仅适用与长视频播放器，请忽略");
        }
    }

    // 长按快进时定时刷新提示
    public class ProgressTimerTask extends TimerTask {
        /**
         * Gives the posted task access to the player.
         */
        public final StadiumReeeVideoPlayerNew player = StadiumReeeVideoPlayerNew.this;

        @Override
        public void run() {
            // Runs on the Timer's background thread, so the view work is posted to the main
            // looper. While the video plays, this happens every 200 ms.
            if (mVideoView == null) return;
            if (mVideoView.isPlaying()) {
                new Handler(Looper.getMainLooper()).post(new PlayerToggleAlphaTask(this));
            }
        }
    }

    public void startLongTouchTimer() {
        // Any running timer is stopped first so only one schedule exists. A cancelled Timer cannot
        // be reused, which is why a new one is made each time.
        stopProgressTimer();
        progressTimer = new Timer();
        longTouchLayout.setVisibility(View.VISIBLE);
        progressTimer.schedule(new ProgressTimerTask(), 0, 200);
    }

    public void stopProgressTimer() {
        // Safe to call with no timer. It also hides the long-touch layout each time.
        if (progressTimer != null)
            progressTimer.cancel();
        progressTimer = null;
        longTouchLayout.setVisibility(View.GONE);
    }

    public final void initHideAnimator() {
        // Built once: it runs from 1 to 0 over 300 ms after a 1 s delay, once, with listeners that
        // apply the value and react to the end.
        if (hideAnimator == null) {
            hideAnimator = ValueAnimator.ofFloat(1, 0);
            hideAnimator.setDuration(300);
            hideAnimator.setStartDelay(1000);
            hideAnimator.setRepeatCount(0);
            hideAnimator.setRepeatMode(ValueAnimator.RESTART);
            hideAnimator.addListener(new HideAnimatorListener(this));
            hideAnimator.addUpdateListener(new AlphaUpdateListener(this));
        }
    }

    @Override
    public void setViewShowState(View view, int visibility) {
        super.setViewShowState(view, visibility);
        // 头、时间轴、倍速
        if (view == bottomLayout) {
            headerView.setVisibility(visibility);
            otherAngleView.setVisibility(visibility);
            if (timeHintText != null)
                timeHintText.setVisibility(visibility == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }

    // 根据是否显示预览控制其他控件的可视性
    public final void updateControlsVisibility(boolean isVisible) {
        setViewShowState(bottomLayout, View.GONE);
        setViewShowState(timeHintText, isVisible ? View.GONE : View.VISIBLE);
        setViewShowState(mRootLayout.findViewById(R.id.change_video_right), isVisible ? View.GONE : View.VISIBLE);
        setViewShowState(mRootLayout.findViewById(R.id.change_video_left), isVisible ? View.GONE : View.VISIBLE);
        setViewShowState(getVideoButton, isVisible ? View.GONE : View.VISIBLE);
        setViewShowState(animatedFrame, (isVisible || getVideoModles.isEmpty()) ? View.GONE : View.VISIBLE);
        if (maskView != null) {
            maskView.setAlpha((isVisible || getVideoModles.isEmpty()) ? 0.8f : 1f);
        }
    }

    public final boolean submitClipFromPosition() {

        // Position of the player inside the current piece, not the absolute time.
        long currentSeconds = mVideoView.getCurrentPosition();

        // Url还未下载完成时，参数为0
        if (currentSeconds <= 0) {
            Toast.makeText(getContext(), "获取视频播放时长！稍后再试！", Toast.LENGTH_SHORT).show();
            return false;
        }

        // 截取当前位置前7秒到后4秒，起始不足时从0开始
        clipStartTime = currentSeconds - 7000;
        clipEndTime = currentSeconds + 4000;
        if (clipStartTime < 0) {
            clipStartTime = 0;
            clipEndTime = 11 * 1000 - clipStartTime;
        }

        clipEndTime = Math.min(clipEndTime, mVideoView.getDuration());

        // 不全部转码，截取指定开始时间和结束时间
        runInBackground(clipStartTime, clipEndTime, projectId);

        // The result is passed to setPreviewVisible, so the preview opens only when a clip was
        // submitted.
        return true;
    }

    // 倍速切换，设置日志 - 1X->1.5X->2.0X->2.5X
    public final float cycleSpeed(boolean isClick) {
        // A false argument returns the current speed unchanged; playCurrentVideo uses it to
        // reapply the speed after loading. The exact float comparisons hold because playbackSpeed
        // is only assigned these literals.
        if (!isClick) return playbackSpeed;
        if (playbackSpeed == 1.0f) {
            playbackSpeed = 1.5f;
            AnalyticsEvents.onEvent(getContext(), isCourtPage() ? AnalyticsEvents.courtOnePointFiveTimesSpeed : AnalyticsEvents.matchOnePointFiveTimesSpeed);
        } else if (playbackSpeed == 1.5f) {
            playbackSpeed = 2.0f;
            AnalyticsEvents.onEvent(getContext(), isCourtPage() ? AnalyticsEvents.courtTwoTimesSpeed : AnalyticsEvents.matchTwoTimesSpeed);
        } else if (playbackSpeed == 2.0f) {
            playbackSpeed = 2.5f;
            AnalyticsEvents.onEvent(getContext(), isCourtPage() ? AnalyticsEvents.courtTwoPointFiveTimesSpeed : AnalyticsEvents.matchTwoPointFiveTimesSpeed);
        } else if (playbackSpeed == 2.5f) {
            playbackSpeed = 1.0f;
            AnalyticsEvents.onEvent(getContext(), isCourtPage() ? AnalyticsEvents.courtOneTimesSpeed : AnalyticsEvents.matchOneTimesSpeed);
        }
        return playbackSpeed;
    }

    // 拼接播放时，到达某个时间轴的结尾时，跳至下一个
    public final boolean advanceToNextClip(long currentSeconds) {
        // Switches to the next timeline piece only once the absolute time is within 600 ms of
        // the current piece's end. Nothing happens on the last piece. The caller returns early when this returns
        // true, so labels are not updated on that tick.
        if (currentTimelineIndex + 1 > videoInfo.getTimelineVideoList().size() - 1) {
            return false;
        }
        long clipEnd = DateUtils.parseTimeMillis(videoInfo.getTimelineVideoList().get(currentTimelineIndex).getEndTime(), useTimelineTime);
        if (currentSeconds + 600.0D < clipEnd) return false;
        // A zero offset keeps onPrepared from seeking, so the next piece starts at its beginning.
        // Example: with a piece end of 37,800,000, a time of 37,799,500 triggers the switch.
        pendingSeekOffset = 0;              // 下一条从头播放
        currentTimelineIndex++;

        pause();
        return playCurrentVideo();
    }

    // 将某个【绝对】具体时间转换为【相对】时间，并定位所在的时间轴片段
    public final long mapPositionToClip(long sourceSeconds) {
        // Without pieces the time is already relative and is returned unchanged.
        boolean useDirectMapping = videoInfo.getTimelineVideoList().isEmpty();   // 无视频片段
        long startDelta = 0;
        long relativeSeconds = sourceSeconds;
        if (!useDirectMapping) {
            long baseStartTime = DateUtils.parseTimeMillis(videoInfo.getTimelineVideoList().get(0).getStartTime(), useTimelineTime);
            startDelta = baseStartTime;
            relativeSeconds = sourceSeconds - startDelta;
        }
        // 时间不为0且时间轴数量不为1时，找到包含该时间点或在其之后的第一个时间轴片段
        if (sourceSeconds != 0 && videoInfo.getTimelineVideoList().size() != 1) {
            for (int i = 0; i < videoInfo.getTimelineVideoList().size(); i++) {
                ResponseBody.VideoListBean.TimelineVideoListBean item = videoInfo.getTimelineVideoList().get(i);
                long itemStartTime = DateUtils.parseTimeMillis(item.getStartTime(), useTimelineTime);
                long itemEndTime = DateUtils.parseTimeMillis(item.getEndTime(), useTimelineTime);
                // A piece matches when it contains the time, or when it starts after it, which
                // covers a gap between pieces. Example: pieces 10:00–10:30 and 10:40–11:00 with a
                // time of 10:35 select the second piece at offset 0, because the negative
                // difference is clamped. A match at index 0 keeps the offset from the first start
                // without clamping.
                if (itemStartTime <= sourceSeconds && itemEndTime > sourceSeconds || itemStartTime > sourceSeconds) {
                    currentTimelineIndex = i;
                    if (currentTimelineIndex != 0) {
                        relativeSeconds = sourceSeconds - DateUtils.parseTimeMillis(item.getStartTime(), useTimelineTime);
                        if (relativeSeconds < 0) relativeSeconds = 0;
                    }

                    return relativeSeconds;
                }
            }
        }
        // Reached when no piece matches, such as a time past the last end; the index is then left
        // as it was.
        return relativeSeconds;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setGetVideoModles(ArrayList<GetVideoModle> getVideoModles) {
        // A null argument leaves the current list untouched. Otherwise the contents are copied
        // into this player's own list, and the badge update is posted to the UI thread.
        if (getVideoModles == null) return;
        if (this.getVideoModles == null) this.getVideoModles = new ArrayList<GetVideoModle>();
        this.getVideoModles.clear();
        this.getVideoModles.addAll(getVideoModles);
        mRootLayout.post(new VideoCountUpdateTask(this, getVideoModles));
    }

    /*---------------------------比赛和场馆用的重叠方法-----------------*---------------------------*/

    // 播放视频
    public final boolean playCurrentVideo() {
        // The whole-video URL is used when there are no pieces, otherwise the current piece's URL.
        String playUrl;
        if (videoInfo.getTimelineVideoList().isEmpty()) {
            playUrl = videoInfo.getM3u8Url();
        } else {
            playUrl = videoInfo.getTimelineVideoList().get(currentTimelineIndex).getM3u8Url();
        }

        if (TextUtils.isEmpty(playUrl)) return false;

        // ts不能加载thumb，针对于拼接的ts,加载M3U8就可以达到显示效果：path_m3u8?vframe/jpg/offset/1
        setThumbUrl(playUrl + "?vframe/jpg/offset/1");
        setVideoPath(playUrl);

        start();
        // 保持当前倍速播放
        setSpeed(cycleSpeed(false));

        return true;
    }

    // 显示或隐藏预览界面，隐藏时继续播放
    public final void setPreviewVisible(boolean visible) {
        // Showing pauses playback. Hiding clears the clip bounds, which ends the preview loop, and
        // resumes.
        if (previewLayout == null) return;

        previewLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            pause();
        } else {
            clipEndTime = -1;
            clipStartTime = -1;
            previewLayout.setVisibility(View.GONE);
            start();
        }
    }

    public final void animateFrameBounce() {
        // The frame shrinks from 1.4× to normal size around its centre over 500 ms with a bounce,
        // drawing attention to a newly added clip.
        Animation translateAnimation = new ScaleAnimation(1.4f, 1.0f, 1.4f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation
                .RELATIVE_TO_SELF, 0.5f);
        translateAnimation.setDuration(500);
        translateAnimation.setInterpolator(new BounceInterpolator());  // 指定动画渐变模式
        translateAnimation.setFillAfter(true);  // 动画结束后保持结束状态
        translateAnimation.setRepeatCount(0);   // 不重复
        animatedFrame.startAnimation(translateAnimation);
    }


    public void setRecordingPlan(boolean recordingPlan) {
        isRecordingPlan = recordingPlan;
        // INVISIBLE rather than GONE keeps the layout space while the button is hidden for
        // recording-plan videos.
        if (mRootLayout.findViewById(R.id.tv_change) != null) {
            mRootLayout.findViewById(R.id.tv_change).setVisibility(isRecordingPlan ? View.INVISIBLE : View.VISIBLE);
        }
    }

    public void setDraftBack(boolean isDraftBack) {
        this.isDraftBack = isDraftBack;
    }

    // Accessors for the tasks in app.player.callbacks.
    public static ImageView getLeftIconOf(StadiumReeeVideoPlayerNew player) {
        return player.leftIcon;
    }

    public static ImageView getRightIconOf(StadiumReeeVideoPlayerNew player) {
        return player.rightIcon;
    }

    public static void callTranscodeToMp4(StadiumReeeVideoPlayerNew player, ArrayList<String> tsList, String mp4FilePath) {
        player.transcodeToMp4(tsList, mp4FilePath);
    }

    public final void transcodeToMp4(List<String> tsList, String mp4FilePath) {

        try {
            transcodeToMp4Full(tsList, mp4FilePath, true, -1, -1);
        } catch (Exception e) {
            Log.e(TAG, "transCode2_ ts transcode mp4 error=! \n" + e.getMessage());
        }
    }

    public final void transcodeToMp4Full(List<String> tsList, String mp4FilePath, boolean needAudio, long from, long to) {
        // A new transcoder is made per call. Output is set to 20 fps, and the start time is logged
        // and handed to TranscodeCallback together with the transcoder.
        VideoTranscoder videoTranscoder = new VideoTranscoder(getContext());
        videoTranscoder.setInputPaths(tsList);
        videoTranscoder.setOutputPath(mp4FilePath);
        // 是否需要音频
        videoTranscoder.setNeedAudio(needAudio);
        videoTranscoder.setStartTime(from);
        videoTranscoder.setEndTime(to);

        videoTranscoder.setFrameRate(20);
        final long beginTime = System.currentTimeMillis();
        Log.i("AE_COMMON", "_transcode elapse_time beginTime:" + beginTime);

        videoTranscoder.setListener(new TranscodeCallback(this, beginTime, videoTranscoder));
        videoTranscoder.start();

    }

    public final void saveGetVideoInfo(GetVideoModle modle) {
        // The record is serialised to JSON and stored under one preference key, replacing any
        // earlier value. It includes the whole clip list and whether it came from a match page.
        if (modle == null) return;
        GetVideoInfo info = new GetVideoInfo(stadiumId, stadiumName, modle.getHalfCourtId(), modle.getCgCode(),
                modle.getCurrentCaCode(), modle.getDay(), "", "" + modle.getStartTime());
        info.setGetVideoModles(getVideoModles);
        info.setProjectId(projectId);
        info.setMatchGet(!isCourtPage());
        String json = new Gson().toJson(info);
        SharedPrefs.getInstance().putString("sp_key_get_video_info", json);
    }

    //----------------- 弹窗引导 ---------------

    public void setCheckPlayingGuideInit(int playingGuideShowCount, boolean shouldShowSeekGuideOnSeek, boolean shouldShowSeekGuideOnFull, boolean shouldShowSeekGuideOnTouch) {
        this.playingGuideShowCount = playingGuideShowCount;
        this.shouldShowSeekGuideOnSeek = shouldShowSeekGuideOnSeek;
        this.shouldShowSeekGuideOnFull = shouldShowSeekGuideOnFull;
        this.shouldShowSeekGuideOnTouch = shouldShowSeekGuideOnTouch;
    }

    public final void showGuide(String key) {
    }

    @Override
    public boolean isCourtPage() {
        // A null or empty page name falls back to "court", so the court branch is the default.
        return getPlayFromPage().equals("court");
    }

    public String getPlayFromPage() {
        if (TextUtils.isEmpty(playFromPage)) {
            playFromPage = "court";
        }
        return playFromPage;
    }

    public void setPlayFromPage(String playFromPage) {
        this.playFromPage = playFromPage;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        // A video without a timeline is given its range here from the prepared duration. A pending
        // offset above 0 is applied by PrepareSeekTask on a separate thread.
        super.onPrepared(mp);
        if (mp == null) return;

        // A video without a timeline runs from 0 to its own duration, known once it is prepared.
        if (videoInfo != null && videoInfo.getTimelineVideoList().isEmpty()) {
            endOffset = mp.getDuration();
            totalDuration = endOffset - startOffset;
        }

        if (pendingSeekOffset > 0) {
            new Thread(new PrepareSeekTask(this, mp)).start();
        }

    }

    @Override
    public void onClick(View view) {
        // A long press blocks every click. While loading, only the back button works. Any click
        // other than fast-forward cancels a running button fast-forward.
        if (longTouchActive) return;
        if (isPlayerLoading() && R.id.layout_back != view.getId()) {
            return;
        }
        if (R.id.change_video_right != view.getId()) {
            isSpeedingUp = false;
        }
        super.onClick(view);

        switch (view.getId()) {
            case R.id.image_get_obtain://获取按钮，点击显示是否保存界面
                TranscodeUploader.logInfo("ReeeTestInLog", "点击Get视频！");
                VibratorUtil.vibrate(50);
                setPreviewVisible(submitClipFromPosition());
                break;
            case R.id.layout_back:
                // If onBackPressed does not consume the press, the hosting Activity is finished;
                // the context must be an Activity.
                if (!onBackPressed()) {
                    ((Activity) getContext()).finish();
                }
                break;
            case R.id.change_video_left:
                AnalyticsEvents.onEvent(getContext(), isCourtPage() ? AnalyticsEvents.courtBack5s :
                        AnalyticsEvents.matchBack5s);
                setFastForwardMode(false);

                if (playerListener != null && isCourtPage()) {
                    playerListener.getStatisticsEvent().addStadiumVideoWatchRetreatCount();
                }

                break;
            case R.id.change_video_right:
                AnalyticsEvents.onEvent(getContext(), isCourtPage() ? AnalyticsEvents.courtFastForward10s :
                        AnalyticsEvents.matchFastForward10s);
                setFastForwardMode(true);

                if (playerListener != null && isCourtPage()) {
                    playerListener.getStatisticsEvent().addStadiumVideoWatchSpeedCount();
                }

                break;
            case R.id.tv_speed:
                setSpeed(cycleSpeed(true));

                if (playerListener != null && isCourtPage()) {
                    playerListener.getStatisticsEvent().addSpeeds(speedText.getText().toString());
                }

                break;
            case R.id.tv_change:
                ((RelativeLayout) mRootLayout).addView(dateStadiumView);
                pause();
                break;
            case R.id.tv_guide_trigger:
            case R.id.change_direction:
                // previewRequested records the request, and the preview itself is shown after the
                // current UI work through a posted task.
                previewRequested = true;
                showPreviewDeferred();
                break;
            default:
                break;
        }
    }

    public void setCurrentCameraCode(String cameraCode) {
        dateStadiumView.setmFristCameraCode(cameraCode);
        otherAngleView.setmFristCameraCode(cameraCode);
    }

    public void setStadiumReeeVideoPlayerListener(StadiumReeeVideoPlayerListener playerListener) {
        this.playerListener = playerListener;
        dateStadiumView.setStadiumReeeVideoPlayerListener(playerListener);
    }

    @Override
    public void setSpeed(float speed) {
        // Only the four button speeds get a label. Other speeds, such as the 5x fast-forward, go
        // through super.setSpeed, so this label is not updated for them.
        super.setSpeed(speed);
        String speedStr = "";
        if (speed == 2.5f) {
            speedStr = "2.5倍速";
        } else if (speed == 2.0f) {
            speedStr = "2倍速";
        } else if (speed == 1.5f) {
            speedStr = "1.5倍速";
        } else if (speed == 1.0f) {
            speedStr = "1倍速";
        }

        ViewUtils.setText(speedText, speedStr);
    }

    @Override
    public void handleLongPress(MotionEvent motionEvent) {
        // Only a press in the right third of the screen counts; for example, on a 1080 px wide
        // screen rawX must be at least 720. It sets 5x speed, starts the 200 ms hint timer and
        // hides the bottom bar. It also blocks the other guides by setting guideShown.
        if (motionEvent.getRawX() >= ScreenUtil2.getScreenWidth(getContext()) / 3.0f * 2) {
            longTouchActive = true;
            AnalyticsEvents.onEvent(getContext(), isCourtPage() ? AnalyticsEvents.courtLongPressFastForward :
                    AnalyticsEvents.matchLongPressFastForward);
            super.setSpeed(fastForwardSpeed);
            VibratorUtil.vibrate(50);//长按重跳震动
            if (!isInPlayingState()) start();
            startLongTouchTimer();
            setViewShowState(bottomLayout, View.GONE);
            speedBackground.setPulsing(false);
            SharedPrefs.getInstance().putBoolean("DRAG_SCREEN_LONG_TOUCH_END", true);
            guideShown = true;

            if (playerListener != null && isCourtPage()) {
                playerListener.getStatisticsEvent().addStadiumVideoWatchLongPressCount();
            }

        }
    }

    @Override
    public void touchSurfaceDown(float x, float y) {
        // The base class handles the touch first.
        super.touchSurfaceDown(x, y);
        // The touch start is kept as an absolute timeline time, the current piece's start plus the player
        // position, so the drag math above shares units with startOffset and endOffset.
        touchStartPosition = (videoInfo == null || videoInfo.getTimelineVideoList().isEmpty() ? startOffset
                : DateUtils.parseTimeMillis(videoInfo.getTimelineVideoList().get(currentTimelineIndex).getStartTime(), useTimelineTime))
                + getCurrentPosition();
        progressRatio = (float) (touchStartPosition - startOffset) / totalDuration;
        progressBar.setProgress(Math.round(progressBar.getMax() * progressRatio));
    }

    @Override
    public void touchSurfaceMove(float deltaX, float deltaY, float y) {
        if (isLongTouchActive()) return;
        // Until the base class flags a position change, moves go to the base handling, for example
        // for brightness or volume.
        if (!mChangePosition) {
            super.touchSurfaceMove(deltaX, deltaY, y);
        } else {
            onSeekStart();
            // 滑动距离按全屏宽折算成时长
            long targetPosition = Math.min(Math.max(touchStartPosition
                    + Math.round((float) dragScaleMs / ScreenUtil2.getScreenWidth(getContext()) * deltaX), startOffset), endOffset);
            mSeekTimePosition = (int) (targetPosition - startOffset);
            progressRatio = (float) (targetPosition - startOffset) / totalDuration;
            showProgressDialog(deltaX, useTimelineTime ? DateUtils.formatTime(targetPosition)
                    : DateUtils.getTimeString(Math.round(targetPosition / 1000f)), targetPosition, "", 0);
        }
    }

    // 松开手调用
    @Override
    public void touchSurfaceUp() {
        // playbackSpeed is restored unless a button fast-forward is still running. The long-press
        // state, the hint timer and the seek overlay are then cleared.
        super.touchSurfaceUp();
        //长按重跳，手指松开，恢复到原来的倍速
        if (!isSpeedingUp) {
            setSpeed(playbackSpeed);
        }
        longTouchActive = false;
        stopProgressTimer();
        speedBackground.setPulsing(true);
        touchStartPosition = -1;
        seekInfoLayout.setVisibility(View.GONE);
    }

    public String getMatchID() {
        return "";
    }

    public void setNewData(ContentUpdateEvent event) {

        final ResponseBody body = event.body;
        if (body == null || body.getVideoList() == null || body.getVideoList().isEmpty()) {
            ToastUtil2.show(getContext(), "对应半场没有视频，请稍后重试！");
            return;
        }

        dateStadiumView.setData(event);

        if (otherAngleView != null) {

            otherAngleView.setAngles(event.body.getVideoList());

            // The angle switcher is shown only when more than one camera video exists.
            boolean isVisible = event.body.getVideoList() != null && event
                    .body.getVideoList().size() > 1;  // 多于一个机位时显示十字
            otherAngleView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onSeekComplete(long location) {
        AnalyticsEvents.onEvent(getContext(), isCourtPage() ? AnalyticsEvents.courtSlidingSeek :
                AnalyticsEvents.matchSlidingSeek);
        seekInfoLayout.setVisibility(View.GONE);
        isDragging = false;

        int oldTimelineIndex = currentTimelineIndex;
        long seekToPosition = mapPositionToClip(location + startOffset); // 有可能会清零
        if (oldTimelineIndex != currentTimelineIndex) {
            pendingSeekOffset = seekToPosition;
            pause();
            playCurrentVideo();
        } else {
            pause();
            seekTo(seekToPosition);
            start();
        }
        if (shouldShowSeekGuideOnSeek && !guideShown) {
            showGuide("SEEK_FORWARD_SHOW_LONG_TOUCH");
            shouldShowSeekGuideOnSeek = false;
        }
    }

    @Override
    public boolean isIfCurrentIsFullscreen() {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        View lastChild = mRootLayout;
        if (((RelativeLayout) lastChild).getChildAt(((RelativeLayout) lastChild).getChildCount() - 1) instanceof BackMultiView) {
            return true;
        }
        // 是否存在精彩看点视频
        if (getVideoModles != null && !getVideoModles.isEmpty()) {
            DialogUtil.showDialog(getContext(), null, "放弃截取片段并退出？", getResources().getString(R.string.cancel), null, "退出",
                    new StadiumExitTask(this), Gravity.CENTER);
            return true;
        }
        return false;
    }

    // 延迟到界面下一次刷新时显示预览
    public final void showPreviewDeferred() {
        // Posting defers the preview until the current message on the UI thread has finished.
        mRootLayout.post(new NextPageTask(this));
    }

    @Override
    public boolean isPlayerLoading() {
        return isLoadingVisible();
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    @Override
    public void toFullScreen() {
        // Each call flips the flag, so calls alternate between full screen and normal.
        fullScreenFlag = !fullScreenFlag;
        mVideoView.setFullScreen(fullScreenFlag);
    }

    @Override
    public void release() {
        // The hide animator is cancelled and dropped; updateFullScreenState(false) builds a new
        // one if it is needed again.
        super.release();
        if (hideAnimator != null) {
            hideAnimator.cancel();
            hideAnimator = null;
        }
    }

    public void setStadiumInfo(String stadiumId, String stadiumName) {
        this.stadiumId = stadiumId;
        this.stadiumName = stadiumName;
    }

}
