/*
 * Plays a half court's full-length video of a day, or of a recording plan, and turns the clips
 * picked on the player into files for the editor. onCreate fills the fields in initData, sets up
 * the player, asks for storage permission and requests the video list, whose answer goes to the
 * player in onCurrentDayVideoListLoaded. The player calls back through queryData for another date
 * or court and toNextPage with the picked clips. toNextPage starts transcodeNext, which runs one
 * clip at a time through a VideoTranscoder and, after the last, sends message 2 to handler;
 * openVideoEdit passes the clips and projectId to VideoEditActivity.
 */
package com.zallenia.reee.activity;

import android.Manifest;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaltetra.videoedit.VideoEditActivity;
import com.zallenia.reee.R;
import com.zallenia.reee.base.BaseWithVideoPlayerActivity;
import com.zallenia.reee.model.GetVideoModle;
import com.zallenia.reee.model.listener.StadiumReeeVideoPlayerListener;
import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayerNew;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.statistic.StatisticModel;
import com.zallenia.reee.statistic.model.SEStadiumVideoWatchDuration;

import app.base.transcode.VideoTranscoder;
import app.event.ContentUpdateEvent;
import app.media.video.ToastUtil2;
import app.naming.PermissionManager;
import app.presenter.VideoListPresenter;
import app.presenter.view.CurrentDayVideoView;
import app.ui.listener.LongMediaPermissionCallback;
import app.ui.listener.LongMediaPlayerHandler;
import app.ui.listener.LongMediaPlayerListener;
import app.ui.listener.ModifyVideoStatusOnSubscribe;
import app.ui.listener.ModifyVideoStatusSubscriber;
import app.util.LoadingDialog;
import app.util.ScreenUtil2;
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * Full-length stadium video page: loads the half court's video of a day (or of a recording plan),
 * hands it to the player, and transcodes the chosen clips one after another before opening the
 * editor.
 */
public class LongMediaPlayerNewActivity extends BaseWithVideoPlayerActivity
        implements CurrentDayVideoView, StadiumReeeVideoPlayerListener {

    public VideoListPresenter videoPresenter;

    /**
     * Created in initData, so changeDialogState must not run before initData.
     */
    public LoadingDialog dialogController;

    public String stadiumId, stadiumName, halfId, cgCode, caCode, day, videoStart;

    /**
     * Id of the recording plan this page was opened for; empty when opened from a stadium.
     */
    public String playingTimeId;

    /**
     * A fresh 32-character hex id per create, handed to both the player and the editor.
     */
    public String projectId;

    /**
     * Read from "key_video_isdfart", false when absent, and passed to the player.
     */
    public boolean isDraftBack;

    public SEStadiumVideoWatchDuration statisticsEvent;

    public ArrayList<GetVideoModle> getVideoModles;

    public RelativeLayout progressState;

    public ImageView imgProgress;

    public TextView progressText;

    public AnimationDrawable progressAnimation;

    /**
     * Index of the clip being transcoded; -1 means none has started, so the first refreshProgress
     * call moves it to 0.
     */
    public int loadedCount = -1;

    /**
     * Built by the field initializer before onCreate runs, so getHandler has it from the start.
     */
    public Handler handler = new LongMediaPlayerHandler(this);

    public static Handler getHandler(LongMediaPlayerNewActivity activity) {
        return activity.handler;
    }

    public static String getPlayingTimeId(LongMediaPlayerNewActivity activity) {
        return activity.playingTimeId;
    }

    public static String getTag(LongMediaPlayerNewActivity activity) {
        return activity.TAG;
    }

    public static void refreshProgress(LongMediaPlayerNewActivity activity) {
        activity.transcodeNext();
    }

    public static void setLoadingState(LongMediaPlayerNewActivity activity, boolean show) {
        activity.changeProgressState(show);
    }

    public static void openEditorFor(LongMediaPlayerNewActivity activity) {
        activity.openVideoEdit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ScreenUtil2.setupWindow(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_long_media_player_new);
        TAG = "LongMediaPlayerNewActivity";
        initVideoPlayer(R.id.video_player_view);
        // initProgressView and initData run before the player setup below, which reads the intent
        // fields, and before any progress overlay change.
        initProgressView();
        initData();
        PermissionManager.getInstance().requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new LongMediaPermissionCallback(this));
        StadiumReeeVideoPlayerNew player = (StadiumReeeVideoPlayerNew) getVideoPlayer();
        player.setStadiumInfo(stadiumId, stadiumName);
        // A non-empty plan id puts the player in recording-plan mode.
        player.setRecordingPlan(!TextUtils.isEmpty(playingTimeId));
        player.setDraftBack(isDraftBack);
        player.setFristComeInStartTime(videoStart);
        player.setProjectId(projectId);
        // The camera is set only when the intent names one.
        if (!TextUtils.isEmpty(caCode)) {
            player.setCurrentCameraCode(caCode);
        }
        player.setStadiumReeeVideoPlayerListener(this);
        videoPresenter = new VideoListPresenter(this);
        videoPresenter.onResume();
        // Only this first request sends the plan id; queryData sends null.
        videoPresenter.getPlayVideo(playingTimeId, cgCode, day, false, false);
        changeDialogState(true);
        // A recording plan is marked as watched once its page opens; only failures are logged.
        if (!TextUtils.isEmpty(playingTimeId)) {
            // Subscribes and observes on the io scheduler, so neither the work nor its results run
            // on the main thread.
            Observable.create(new ModifyVideoStatusOnSubscribe(this)).subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io()).subscribe(new ModifyVideoStatusSubscriber(this));
        }
    }

    /**
     * Missing string extras come back null; projectId and statisticsEvent are new on every call.
     */
    public final void initData() {
        dialogController = new LoadingDialog(this);
        stadiumId = getIntent().getStringExtra("key_stadium_id");
        stadiumName = getIntent().getStringExtra("key_stadium_name");
        halfId = getIntent().getStringExtra("key_half_id");
        cgCode = getIntent().getStringExtra("key_cgCode");
        caCode = getIntent().getStringExtra("key_caCode");
        day = getIntent().getStringExtra("key_video_id");
        videoStart = getIntent().getStringExtra("key_video_start");
        playingTimeId = getIntent().getStringExtra("key_playing_time_id");
        isDraftBack = getIntent().getBooleanExtra("key_video_isdfart", false);
        projectId = UUID.randomUUID().toString().replace("-", "");
        // onDestroy reads this event, so initData must have run before the activity is destroyed.
        statisticsEvent = new SEStadiumVideoWatchDuration(halfId, stadiumId, stadiumName);
    }

    private void initProgressView() {
        progressState = (RelativeLayout) findViewById(R.id.rl_state_progress);
        imgProgress = (ImageView) findViewById(R.id.iv_progress);
        progressText = (TextView) findViewById(R.id.tv_progress_value);
        progressAnimation = (AnimationDrawable) imgProgress.getDrawable();
    }

    public final void changeDialogState(boolean show) {
        if (show) {
            dialogController.showLoading();
        } else {
            dialogController.hideLoading();
        }
    }

    public final void changeProgressState(boolean show) {
        // The animation runs only while the overlay is visible.
        progressState.setVisibility(show ? View.VISIBLE : View.GONE);
        if (show) {
            progressAnimation.start();
        } else {
            progressAnimation.stop();
        }
    }

    @Override
    public void onCurrentDayVideoListLoaded(ContentUpdateEvent event) {
        changeDialogState(false);
        // Code 0 with a body hands the whole event to the player; anything else only shows the
        // message as a toast.
        if (event.code == 0 && null != event.body) {
            ((StadiumReeeVideoPlayerNew) getVideoPlayer()).setNewData(event);
        } else {
            ToastUtil2.show(this, event.message);
        }
    }

    /**
     * Called when another date or half court is picked on the player; the recording plan is not
     * sent again.
     */
    @Override
    public void queryData(String cgCode, String day, boolean isJustUpdateDateList) {
        // The new court and day are kept on the page before the request goes out.
        this.cgCode = cgCode;
        this.day = day;
        videoPresenter.getPlayVideo(null, cgCode, day, false, isJustUpdateDateList);
        changeDialogState(true);
    }

    @Override
    public void toNextPage(ArrayList<GetVideoModle> list) {
        // The list is made once, then cleared and refilled from list, so it ends up holding the
        // same clip objects as list.
        if (getVideoModles == null) {
            getVideoModles = new ArrayList<>();
        }
        getVideoModles.clear();
        getVideoModles.addAll(list);
        // Resetting to -1 makes the first transcodeNext show 0.01% and start clip 0.
        loadedCount = -1;
        changeProgressState(true);
        transcodeNext();
    }

    @Override
    public String getStadiumName() {
        return stadiumName;
    }

    @Override
    public SEStadiumVideoWatchDuration getStatisticsEvent() {
        return statisticsEvent;
    }

    // Shows the progress so far, then transcodes the next clip or reports that all are done.
    public final void transcodeNext() {
        // Example with 4 clips: five calls find loadedCount at -1, 0, 1, 2 and 3, and show 0.01%,
        // 0.01%, 25.00%, 50.00% and 75.00%; the first four start clips 0 to 3, and the fifth moves
        // it to 4, past the last index 3, and sends message 2. An empty list sends message 2 on
        // the first call.
        float val;
        if (loadedCount <= 0) {
            val = 0.01f;
        } else {
            val = (loadedCount / (float) getVideoModles.size()) * 100f;
        }
        ViewUtils.setText(progressText, "加载中" + String.format("%.2f", val) + "%");
        loadedCount = loadedCount + 1;
        if (getVideoModles.size() - 1 < loadedCount) {
            handler.sendEmptyMessage(2);
            return;
        }
        GetVideoModle model = getVideoModles.get(loadedCount);
        // Cut times are in seconds; the transcoder takes milliseconds.
        transcodeClip(model.getPlayPaths(), model.getComposeAllKeyVideoPath(), model.getCutStartTime() * 1000L,
                model.getCutEndTime() * 1000L);
    }

    /**
     * Each clip gets its own transcoder, configured with the paths, output and cut window before
     * start; its LongMediaPlayerListener holds this activity.
     */
    public final void transcodeClip(List<String> path, String outputPath, long startTime, long endTime) {
        VideoTranscoder transcoder = new VideoTranscoder(this);
        transcoder.setInputPaths(path);
        transcoder.setOutputPath(outputPath);
        transcoder.setFastTranscoding(false);
        transcoder.setStartTime(startTime);
        transcoder.setEndTime(endTime);
        // Logs the wall-clock start in milliseconds under the "AE_COMMON" tag.
        Log.i("AE_COMMON", "_transcode elapse_time beginTime:" + System.currentTimeMillis());
        transcoder.setListener(new LongMediaPlayerListener(this));
        transcoder.start();
    }

    /**
     * Needs getVideoModles filled by toNextPage; source here is the stadium name and
     * MaterialSource is fixed.
     */
    public final void openVideoEdit() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("halfCourtId", halfId);
        maps.put("stadiumId", stadiumId);
        maps.put("match", "");
        maps.put("matchGroup", "");
        maps.put("source", stadiumName);
        maps.put("TSASource", "stadium");
        maps.put("MaterialSource", "球场长视频");
        // The same projectId given to the player in onCreate goes to the editor.
        VideoEditActivity.startWithVideoModels(this, projectId, getVideoModles, maps);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != videoPresenter) videoPresenter.onPause();
        // The watch-duration event is updated before the model for it is built and recorded.
        statisticsEvent.updateStadiumVideoWatchDuration();
        StatProxy.onRecordEvent(StatisticModel.getSEStadiumVideoWatchDuration(statisticsEvent));
    }
}
