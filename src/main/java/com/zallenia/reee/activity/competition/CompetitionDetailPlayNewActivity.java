/*
 * Plays back a whole match's recorded video and prepares its clips for editing. onCreate reads
 * matchId, periodId and currentDate from the intent, asks PlaybackGameVideoPresenter for the
 * match's videos and passes the result to the CompetitionReeeVideoPlayerNew player, which is
 * registered for callbacks through the two listener interfaces. When toNextPage receives a clip
 * list, the list is copied into getVideoModles and the video editor opens with the match and group
 * data. Separately, transcodeNext walks getVideoModles one clip at a time. It runs each transcode
 * on a shared three-thread pool, updates the progress text and posts msgDone to the handler after
 * the last clip.
 */
package com.zallenia.reee.activity.competition;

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
import com.zallenia.reee.model.MatchGroup;
import com.zallenia.reee.model.listener.CompetitionDetailPlayerListener;
import com.zallenia.reee.model.listener.StadiumReeeVideoPlayerListener;
import com.zallenia.reee.model.network.competition.CompetitionDetailPlayBody;
import com.zallenia.reee.player.ijkplayer.CompetitionReeeVideoPlayerNew;
import com.zallenia.reee.statistic.model.SEStadiumVideoWatchDuration;

import app.base.transcode.VideoTranscoder;
import app.competition.listeners.CompetitionDetailPlayNewHandler;
import app.competition.listeners.CompetitionDetailPlayNewCallback;
import app.competition.presenter.PlaybackGameVideoPresenter;
import app.presenter.view.PlaybackGameVideoView;
import app.util.LoadingDialog;
import app.util.ScreenUtil2;
import app.media.video.ToastUtil2;
import app.util.ViewUtils;
import app.event.playback.CompetitionDetailPlayRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CompetitionDetailPlayNewActivity extends BaseWithVideoPlayerActivity
        implements PlaybackGameVideoView, CompetitionDetailPlayerListener, StadiumReeeVideoPlayerListener {

    /**
     * Created lazily by loadPlaybackVideo, resumed before each request and paused again when
     * playbackGameVideoCallBack receives the result.
     */
    public PlaybackGameVideoPresenter playbackPresenter;

    public LoadingDialog dialogController;

    public String matchId, projectId, halfCourtName;

    /**
     * Static, so every instance of this activity shares the three worker threads and the threads
     * outlive any one instance; each clip started by transcodeNext runs on this pool.
     */
    public static ExecutorService threadPool = Executors.newFixedThreadPool(3);

    public MatchGroup matchGroup;

    public ArrayList<GetVideoModle> getVideoModles;

    public CompetitionDetailPlayBody playBody;

    public String periodId;

    public String currentDate;

    public RelativeLayout progressState;

    public ImageView imgProgress;

    public TextView progressText;

    public final int msgProgress = 0x1;

    /**
     * Sent to the handler by transcodeNext once loadedCount has moved past the last index of
     * getVideoModles.
     */
    public final int msgDone = 0x2;

    public AnimationDrawable progressAnimation;

    public String from = "CompetitionDetailPlay";

    /**
     * Index of the clip most recently started by transcodeNext; -1 means none has started yet, so
     * the first call shows 0.01% and starts index 0.
     */
    public int loadedCount = -1;

    public Handler handler = new CompetitionDetailPlayNewHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window setup runs before super.onCreate and setContentView, so it is already applied
        // when the layout is attached.
        ScreenUtil2.setupWindow(getWindow());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competition_detail_play_new);
        processViewById(R.id.root_transcode_progress_container);
        // The player must exist before initPlayingGuide and the setters below, which cast
        // getVideoPlayer() to CompetitionReeeVideoPlayerNew.
        initVideoPlayer(R.id.video_player_view);
        initProgressView();
        // initData must run before loadPlaybackVideo, which sends the matchId read here.
        initData();
        initPlayingGuide();
        // This also generates projectId, so the setProjectId call below passes the freshly made
        // id.
        loadPlaybackVideo();
        ((CompetitionReeeVideoPlayerNew) getVideoPlayer()).setData(periodId);
        ((CompetitionReeeVideoPlayerNew) getVideoPlayer()).setProjectId(projectId);
        ((CompetitionReeeVideoPlayerNew) getVideoPlayer()).setPlayFromPage("match");
        ((CompetitionReeeVideoPlayerNew) getVideoPlayer()).setCompetitionDetailPlayerListener(this);
        ((CompetitionReeeVideoPlayerNew) getVideoPlayer()).setStadiumReeeVideoPlayerListener(this);
    }

    private void initProgressView() {
        progressState = (RelativeLayout) findViewById(R.id.rl_state_progress);
        imgProgress = (ImageView) findViewById(R.id.iv_progress);
        progressText = (TextView) findViewById(R.id.tv_progress_value);
        // The cast requires the iv_progress image's drawable to be an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        progressAnimation =
                (AnimationDrawable) imgProgress.getDrawable();
    }

    /**
     * Does nothing until initData has created dialogController.
     */
    public final void changeDialogState(boolean show) {
        if (dialogController == null) {
            return;
        }
        if (show) {
            dialogController.showLoading();
        } else {
            dialogController.hideLoading();
        }
    }

    public final void initData() {
        dialogController = new LoadingDialog(this);
        matchId = getIntent().getStringExtra("matchId");
        periodId = getIntent().getStringExtra("periodId");
        currentDate = getIntent().getStringExtra("currentDate");
        // With no matchId there is nothing to request, so a toast is shown and the activity
        // finishes.
        if (TextUtils.isEmpty(matchId)) {
            ToastUtil2.show(this, "参数不全！");
            finish();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        //隐藏底部导航栏，使全屏
        if (hasFocus) {
            // Reapplied each time focus returns so the bars stay hidden; with IMMERSIVE_STICKY a
            // swipe shows them only briefly.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    //全屏
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    //布局位于状态栏下方
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    //隐藏导航栏
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }

    @Override
    public void queryData(String matchId, String startDate, boolean hasShowFilterDialog) {
    }

    @Override
    public void queryData(String matchId) {
        // Replaces matchId and reloads, which also issues a new projectId.
        this.matchId = matchId;
        loadPlaybackVideo();
    }

    @Override
    public String getStadiumName() {
        return halfCourtName;
    }

    @Override
    public void playbackGameVideoCallBack(CompetitionDetailPlayRequest resultData) {
        changeDialogState(false);
        playbackPresenter.onPause();
        // Only a zero code together with a body counts as success; anything else shows the
        // server's message and leaves the previous playBody and matchGroup in place.
        if (resultData.code == 0 && null != resultData.body) {
            playBody = resultData.body;
            matchGroup = playBody.matchGroup;
            ((CompetitionReeeVideoPlayerNew) getVideoPlayer()).setNewData(resultData);
        } else {
            ToastUtil2.show(this, resultData.message);
        }
    }

    public final void initPlayingGuide() {
        ((CompetitionReeeVideoPlayerNew) getVideoPlayer()).setCheckPlayingGuideInit(10, false, false, false);
    }

    public final void loadPlaybackVideo() {
        if (null == playbackPresenter) {
            playbackPresenter = new PlaybackGameVideoPresenter(this);
        }
        playbackPresenter.onResume();
        playbackPresenter.getPlaybackGameVideo(matchId);
        // Each load makes a new 32-character hex id, a random UUID with its four dashes removed,
        // so every reload starts a separate editing project.
        projectId = UUID.randomUUID().toString().replace("-", "");
        // Hidden again in playbackGameVideoCallBack.
        changeDialogState(true);
    }

    @Override
    public void toNextPage(ArrayList<GetVideoModle> list) {
        if (getVideoModles == null) {
            getVideoModles = new ArrayList<>();
        }
        // Clearing before addAll replaces the previous selection instead of appending to it, and
        // because the elements are copied, later changes to the caller's list do not affect
        // getVideoModles.
        getVideoModles.clear();
        getVideoModles.addAll(list);
        openVideoEdit();
    }

    public final void openVideoEdit() {
        HashMap<String, String> maps = new HashMap<>();
        maps.put("halfCourtId", "");
        maps.put("stadiumId", "");
        maps.put("match", matchId);
        // matchGroup is set only by a successful playbackGameVideoCallBack, so before that the
        // group id and source reach the editor as empty strings.
        maps.put("matchGroup", matchGroup == null ? "" : matchGroup.getId());
        maps.put("source", matchGroup == null ? "" : matchGroup.getShowName());
        maps.put("TSASource", "matchMultyVideo");
        maps.put("MaterialSource", "赛事长视频");
        VideoEditActivity.startWithVideoModels(this, projectId, getVideoModles, maps);
    }

    /**
     * Builds one VideoTranscoder per clip; transcodeNext passes the model's cut times multiplied
     * by 1000 as start and end, and CompetitionDetailPlayNewCallback receives the transcoder's
     * events.
     */
    public final void transcodeClip(List<String> path, String outputPath, boolean isFastTranscoding, long startTime, long endTime) {
        VideoTranscoder obj = new VideoTranscoder(this);
        obj.setInputPaths(path);
        obj.setOutputPath(outputPath);
        obj.setFastTranscoding(isFastTranscoding);
        obj.setStartTime(startTime);
        obj.setEndTime(endTime);
        Log.i("AE_COMMON", "_transcode elapse_time beginTime:" + System.currentTimeMillis());
        obj.setListener(new CompetitionDetailPlayNewCallback(this));
        obj.start();
    }

    /**
     * Static bridges that let classes outside the activity reach its handler and advance the clip
     * queue.
     */
    public static Handler getHandler(CompetitionDetailPlayNewActivity activity) {
        return activity.handler;
    }

    public static void advanceTranscode(CompetitionDetailPlayNewActivity activity) {
        activity.transcodeNext();
    }

    // Shows the progress so far, then transcodes the next clip or reports that all are done.
    public final void transcodeNext() {
        // With four clips, successive calls display 0.01% (loadedCount -1), 0.01% (0), 25% (1),
        // 50% (2) and 75% (3). After the last of these, loadedCount becomes 4, which is past index
        // 3, so msgDone is sent instead of another transcode.
        float val = 0.01f;
        if (loadedCount <= 0) {
            val = 0.01f;
        } else if (loadedCount == getVideoModles.size()) {
            val = 100.00f;
        } else {
            val = (loadedCount / (float) getVideoModles.size()) * 100f;
        }
        ViewUtils.setText(progressText, "加载中" + String.format("%.2f", val) + "%");
        loadedCount = loadedCount + 1;
        // An empty getVideoModles ends on the first call, since size - 1 is -1 and loadedCount is
        // already 0.
        if (getVideoModles.size() - 1 < loadedCount) {
            handler.sendEmptyMessage(msgDone);
            return;
        }
        GetVideoModle model = getVideoModles.get(loadedCount);
        // The model is read before the hand-off, so the worker transcodes the clip chosen here
        // even if loadedCount changes meanwhile.
        threadPool.execute(() -> {
            transcodeClip(model.getPlayPaths(), model.getComposeAllKeyVideoPath(), false, model.getCutStartTime() * 1000L, model.getCutEndTime() * 1000L);
        });
    }

    @Override
    public SEStadiumVideoWatchDuration getStatisticsEvent() {
        return null;
    }
}
