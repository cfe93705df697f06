/*
 * Base activity for the cut, transition and speed editing screens, wiring a timeline editor, a
 * preview player and a scroll-progress view together. Setup runs bindViews, initVideoEffect and
 * setVideoList, then loadVideos turns each path into a media source on an IO thread. Every edit
 * (reorder, trim, transition, music, speed) changes the editor and calls rebuildPreview, which
 * builds a composition and hands it to the player. When the player reports readiness,
 * onPlaybackReady either applies pending speeds and rebuilds again, or seeks and optionally plays
 * using one-shot fields that the edit methods set. The project is saved as JSON through a draft
 * DAO.
 */
package com.jaltetra.videoedit;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jaltetra.videoedit.View.CutScrollLayout2.ReeeScrollProgressView;
import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.Time.CMTimeRange;
import com.zallenia.reee.VideoEditCore.WidthHeightRatioGlSurfaceView;
import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;
import com.zallenia.reee.VideoEditCore.modle.BuildType;
import com.zallenia.reee.VideoEditCore.modle.MusicModelBean;
import com.zallenia.reee.VideoEditCore.modle.Transition.Origentation;
import com.zallenia.reee.VideoEditCore.modle.Transition.TransitionStyle;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.GetVideoModle;
import com.zallenia.reee.view.AdapterView.ZpFrameLayout;

import app.media.video.AssetUtil;
import app.videoedit.ui.LoadVideosObserver;
import app.videoedit.ui.SaveDraftObserver;
import app.videoedit.effect.callbacks.TimeRangeListener;
import app.player.VideoPlayer;
import app.timeline.model.Chunk;
import app.timeline.model.MediaComposition;
import app.timeline.model.SpeedKeyframe;
import app.timeline.model.MediaSource;
import app.timeline.model.VideoFile;
import app.timeline.model.PlaybackListener;
import app.timeline.model.AudioFile;
import app.media.video.ToastUtil2;
import app.media.video.MediaSourceLoader;
import app.base.TimelineEditor;
import app.base.EditConstants;
import app.db.ContextExclusionStrategy;
import app.db.VideoDraftDao;
import app.util.JsonLogger;
import app.util.Logger;
import app.util.LoadingDialog;
import app.util.ScreenUtil2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.schedulers.Schedulers;

/**
 * 剪辑,转场,调速基类
 */
public class VideoEditBaseActivity extends BaseActivity implements PlaybackListener, View.OnScrollChangeListener, TimeRangeListener {
    /**
     * Cleared by any explicit volume change and by the editor change callback once the first build
     * is done.
     */
    public boolean isDefaultVolume = true;//原声是否有被修改过
    public LoadingDialog loadingDialog;
    public String TAG = "VideoEditBaseActivity";
    public WidthHeightRatioGlSurfaceView surfaceView;
    public VideoPlayer player;
    public TimelineEditor videoEffect;
    public MediaComposition composition;
    public ReeeScrollProgressView scrollProgressView;
    public List<MediaSource> videoClips = new ArrayList<>();
    public ArrayList<String> videoList;
    public Handler handler;
    public Gson gson;
    public ArrayList<String> seekPaths;
    public ArrayList<Float> speedList;

    public boolean buildSucessAndPlay = false;
    /**
     * Microsecond position to seek to after the next rebuild; -1 means start from zero.
     */
    public long startPlayTime = -1;
    /**
     * Microsecond position at which onProgress pauses a transition preview; -1 or below disables
     * the stop.
     */
    public long transitionEndTime = -1;
    /**
     * Set by deleteChunks so that the next ready callback adds speed keyframes and rebuilds once
     * more instead of seeking.
     */
    public boolean rebuildPending = false;
    public boolean loadingVideos = false;
    public boolean playbackStopped = false;
    /**
     * True until the first rebuildPreview binds the project to the scroll view.
     */
    public boolean needsInit = true;
    /**
     * Stays true through the first composition build, so the editor change callback does not save
     * during setup and the ready callback saves exactly once.
     */
    public boolean firstRun = true;

    public boolean unusedFlag = false;

    @Override
    public void onPaused() {
        setProgressVisible(false);

    }

    @Override
    public void onStopped() {
        setProgressVisible(false);
        scrollProgressView.pausePlayback();
    }

    public void setProgressVisible(boolean visible) {

    }

    /**
     * 关闭Loading框
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.hideLoading();
        }
    }

    /**
     * 批量删除视频
     *
     * @param choose 选择第几个
     */
    public void deleteChunks(List<Integer> choose) {
        if (choose == null || choose.size() < 2) {
            return;
        }
        choose.add(videoEffect.getChunks().get(videoEffect.getChunks().size() - 1).chunkIndex);
        int tempI = -1;
        boolean needed = false;
        ArrayList<Float> sSpeedList = new ArrayList<>();
        for (int i = 0; i < choose.size(); i++) {
            // Speeds are read by loop position from the effect list, and positions beyond that
            // list default to 1.
            if (videoEffect.getProject().getEffects().size() - 1 < i) {
                //这个视频片段没有做过调速,默认speed为1
                sSpeedList.add(1.f);
            } else {
                sSpeedList.add(videoEffect.getProject().getEffects().get(i).getSpeed());
            }
            // Only checks whether the values rise strictly; after the first drop the check stops.
            if (!needed) {
                if (choose.get(i) > tempI)
                    tempI = choose.get(i);
                else
                    // 出现乱序
                    needed = true;
            }
        }
        //未出现乱序则直接返回
        if (!needed)
            return;
        // Speeds are also read for positions past the chosen count, so every chunk index has one.
        for (int i = sSpeedList.size(); i < videoEffect.getChunks().size(); i++) {
            if (videoEffect.getProject().getEffects().size() - 1 < i) {
                sSpeedList.add(1.f);
            } else {
                sSpeedList.add(videoEffect.getProject().getEffects().get(i).getSpeed());
            }
        }
        ArrayList<Chunk> chunks = new ArrayList<>();
        // 添加所有的chunks
        chunks.addAll(videoEffect.getChunks());
        // 删掉所有的chunks
        videoEffect.getChunks().clear();
        // 选择的添加进来
        for (int i = 0; i < choose.size(); i++) {
            // Each chosen value is used both as a chunk index and as a position in the copied
            // list.
            videoEffect.getChunks().add(chunks.get(choose.get(i)));
        }

        //删除所有旧的SpeedKeyFrame
        videoEffect.getProject().getEffects().clear();
        //记录新的速度,重拼完成后再添加SpeedKeyFrame
        if (speedList == null) {
            speedList = new ArrayList<>();
        }
        speedList.clear();
        for (int i = 0; i < videoEffect.getChunks().size(); i++) {
            // Maps each new position to the speed stored under its original chunk index; the
            // keyframes are added later by applySpeeds once the reordered chunks have been
            // rebuilt.
            speedList.add(sSpeedList.get(choose.get(i)));
        }
        // 重拼
        rebuildPending = true;
        rebuildPreview();

    }

    /**
     * Appends the tailer clip only to a non-empty list that does not already hold it, copying it
     * from assets when the file is missing. If the copy fails, the path is still added.
     */
    public final void addTailerIfNeeded() {
        if (videoList != null && !videoList.isEmpty() && !videoList.contains(EditConstants.tailerFile)) {
            if (!new File(EditConstants.tailerFile).exists()) {
                try {
                    AssetUtil.copyAsset(this, "tailer.mp4", EditConstants.tailerFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            videoList.add(EditConstants.tailerFile);
        }
    }

    public void onPlaybackReady() {
        // Dismissal is posted to the UI thread because the player may call back from another
        // thread.
        runOnUiThread(this::dismissLoading);
        loadingVideos = false;
        playbackStopped = true;
        if (scrollProgressView != null) {
            scrollProgressView.checkPendingUpdate();
        }
        // A pending reorder first adds its speed keyframes; applySpeeds clears the flag and
        // rebuilds, so the next ready callback takes the seek path below.
        if (rebuildPending) {
            applySpeeds();
            return;
        }
        handler.postDelayed(() -> {
            if (buildSucessAndPlay) {

                //开始播放时间超过项目时长时重置
                if (startPlayTime >= videoEffect.getProjectDurationMs() * 1000L) {
                    startPlayTime = -1;
                }
                player.seekTo(startPlayTime != -1 ? new CMTime(startPlayTime) : CMTime.zeroTime(), false);
                //判断播放路径
                if (seekPaths != null && !seekPaths.isEmpty()) {
                    String path = seekPaths.get(0);
                    for (Chunk chunk : videoEffect.getChunks()) {
                        if (chunk.getFilePath().equals(path)) {
                            player.seekTo(chunk.getStartTime(), false);
                            break;
                        }
                    }
                    seekPaths.clear();
                }
                player.play();
                scrollProgressView.startPlay();
            } else {
                player.seekTo(startPlayTime != -1 ? new CMTime(startPlayTime) : CMTime.zeroTime());
            }
            // Both one-shot values are reset here, so they apply to a single rebuild only.
            buildSucessAndPlay = false;
            startPlayTime = -1;
        }, 300);
    }

    /**
     * Every edit path ends here. The loading dialog stays up until onPlaybackReady dismisses it.
     */
    public void rebuildPreview() {
        runOnUiThread(() -> showLoading(null));
        // 判断是否是第一次创建Preview

        if (needsInit) {
            // 列表,包含所有视频
            ArrayList<String> mainMaterials = new ArrayList<>();
            // The scroll view gets a copy, so later changes to videoList do not reach it.
            mainMaterials.addAll(videoList);
            scrollProgressView.bindProject(videoEffect, player, handler, mainMaterials);
            scrollProgressView.loadDraft(videoEffect);
            needsInit = false;
        }
        // 创建组合
        composition = videoEffect.buildTimeline(false);

        videoEffect.setOrientation(Origentation.kVideo_Horizontal);
        player.setComposition(composition, videoEffect, () -> {
            onPlaybackReady();
            if (firstRun) {
                // 保存项目
                saveProject();
            }
            firstRun = false;
        }, BuildType.BuildType_Default);

    }

    /**
     * A null or empty argument keeps the existing seek paths.
     */
    public void setSeekPaths(List<String> paths) {
        if (paths != null && !paths.isEmpty()) {
            if (seekPaths == null) {
                seekPaths = new ArrayList<>();
            }
            seekPaths.clear();
            seekPaths.addAll(paths);
        }
    }

    public void togglePlayback() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.play();
        }
    }

    public void resetVideoEffect() {

        videoEffect.clearBackgroundMusic();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (player != null && player.isPlaying()) {
            // Uses the pause overload with a true argument, unlike togglePlayback.
            player.pause(true);
        }
        if (scrollProgressView != null) {
            scrollProgressView.pausePlayback();
        }
    }

    public void showLoading(String s) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(this);
        }
        if (TextUtils.isEmpty(s)) {
            loadingDialog.showLoading();
        } else {
            loadingDialog.showLoading(s);
        }
    }

    /**
     * Releases any previous player before replacing it. The activity is passed as the playback
     * listener, so callbacks arrive in this class.
     */
    public void recreatePlayer() {
        if (player != null) {
            player.pause();
            player.release();
        }
        player = new VideoPlayer(this, surfaceView, this);
        resizePreview();
    }

    /**
     * Returns false and shows a toast if the editor cannot be created. The callback passed in
     * saves the draft on an IO thread once the first build is done; the observable never emits, so
     * the save runs on subscription.
     */
    public boolean initVideoEffect(String projectName) {
        try {
            videoEffect = new TimelineEditor(this, projectName, true,
                    () -> {
                        if (!firstRun) {
                            isDefaultVolume = false;
                            Observable.<String>create(subscriber -> saveProject())
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(Schedulers.io())
                                    .subscribe(new SaveDraftObserver(this));
                        }
                    });
        } catch (Exception e) {
            Log.e("Reee", " VideoEditBaseActivity 初始化 VideoEffect 报错！" + e.getMessage());
            ToastUtil2.show(VideoEditBaseActivity.this, getString(R.string.creat_error));
            return false;
        }
        return true;
    }

    /**
     * 获得视频的裁剪范围
     */
    public CMTimeRange getCutRange(String path) {
        ArrayList<GetVideoModle> videoLists = getVideoModels();
        if (videoLists == null || videoLists.isEmpty() || TextUtils.isEmpty(path)) {
            return null;
        }
        //寻找到该视频的裁剪时间
        GetVideoModle getVideoModle = null;
        for (GetVideoModle videoModle : videoLists) {
            if (videoModle.getComposeVideoPath().equals(path)) {
                getVideoModle = videoModle;
                break;
            }
        }
        if (getVideoModle == null) {
            return null;
        }
        long start = getVideoModle.getCutStartTime();
        long chunkDuration = getVideoModle.getCutEndTime() - getVideoModle.getCutStartTime();
        return new CMTimeRange(new CMTime(start * 1000), new CMTime(chunkDuration * 1000));
    }

    /**
     * Returns null here, so getCutRange yields null unless a subclass overrides this.
     */
    public ArrayList<GetVideoModle> getVideoModels() {
        return null;
    }

    /**
     * Replaces the whole list and then re-applies the tailer rule.
     */
    public void setVideoList(java.util.List<String> videoList1) {
        if (videoList == null) {
            videoList = new ArrayList<>();
        }
        videoList.clear();
        videoList.addAll(videoList1);
        addTailerIfNeeded();
    }

    public void setVolume(float volume) {
        try {
            // If the editor throws, the exception is printed and the volume is still counted as
            // default.
            videoEffect.setVolume(volume);
            isDefaultVolume = false;
            Logger.logInfo("======>", "volume=" + volume);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCompleted() {
        // The short delay lets the completion callback finish before rewinding to the start.
        handler.postDelayed(() -> player.seekTo(CMTime.zeroTime()), 80L);
    }

    @Override
    public void onProgress(double progress, long position) {
        setProgressVisible(true);
        if (transitionEndTime > 0) {
            // Converts the progress fraction to microseconds. Example: 0.5 of an 8000 ms project
            // is 4,000,000 µs; the preview pauses once this reaches transitionEndTime.
            long current = (long) (progress * videoEffect.getProjectDurationMs() * 1000.0);
            if (current < transitionEndTime) {
                return;
            }
            player.pause();
            scrollProgressView.pausePlayback();
            transitionEndTime = -1;
        }
    }

    public void setTransition(int index, TransitionStyle transitionStyle, float transitionTime, boolean applyNext, boolean isAll) {
        // With isAll, index and applyNext are ignored.
        if (isAll) {
            applyTransitionToAll(transitionStyle, transitionTime);
        } else {
            CMTime time = new CMTime(transitionTime);
            Chunk currentChunk = videoEffect.getChunk(index);
            if (applyNext) {
                long transitionDuration = 0;
                if (currentChunk.getTransitionStyle() != null && currentChunk.getTransitionStyle() != TransitionStyle.VNITransitionTypeNone) {
                    transitionDuration = currentChunk.getTransitionTime().getUs();
                }
                // Centres the preview on the chunk boundary: the start moves forward by half the
                // existing transition and back by half the new one. Example: a chunk start of
                // 5,000,000 µs, an old transition of 1,000,000 and a new one of 2,000,000 give a
                // start of 4,500,000 and a stop of 7,000,000, which includes 0.5 s of margin.
                startPlayTime = currentChunk.getStartTime().getUs() + transitionDuration / 2 - time.getUs() / 2;
                transitionEndTime = startPlayTime + time.getUs() + 500000;
            } else {
                // Without applyNext, playback resumes from the current position with no automatic
                // stop.
                startPlayTime = player.getCurrentTime().getUs();
                transitionEndTime = -1;
            }
            videoEffect.setTransition(index, transitionStyle, time);
            buildSucessAndPlay = true;
            Logger.logInfo("toSetTransition", "startPlayTime=" + startPlayTime + "\t endPlayTime=" + transitionEndTime);
            rebuildPreview();
        }
    }

    @Override
    public void onTimeRangeChanged(int index, CMTimeRange timeRange) {
        // Trims the chunk at the given index to the new range and rebuilds.
        videoEffect.trimChunk(index, timeRange);
        rebuildPreview();
    }

    public void applyTransitionToAll(TransitionStyle style, float duration) {
        CMTime cmTime = new CMTime(duration);
        // Starts at 1, so the first chunk never gets a transition.
        for (int i = 1; i < videoEffect.getChunks().size(); i++) {
            videoEffect.setTransition(i, style, cmTime);
        }
        startPlayTime = player.getCurrentTime().getUs();
        transitionEndTime = -1;
        buildSucessAndPlay = true;
        rebuildPreview();
    }

    public void addMusic(String loaclMusicPath, String fileName, String musicType, Boolean autoPlay) {

        try {
            MusicModelBean musicModelBean = new MusicModelBean();
            musicModelBean.setLoaclMusicPath(loaclMusicPath);
            musicModelBean.setFileName(fileName);
            musicModelBean.setMusicType(musicType);
            videoEffect.setBackgroundMusic(musicModelBean);
            showLoading(null);
            // When autoPlay is false the rebuild ends with playback; when it is true the preview
            // only seeks to the current position.
            buildSucessAndPlay = !autoPlay;
            startPlayTime = player.getCurrentTime().getUs();
            transitionEndTime = -1;
            rebuildPreview();
        } catch (InvalidVideoSourceException e) {
            e.printStackTrace();
        }
    }

    public void applySpeeds() {
        // With no recorded speeds, the flag is still cleared so the following ready callback seeks
        // normally.
        if (speedList == null || speedList.isEmpty()) {
            rebuildPending = false;
            return;
        }
        for (int i = 0; i < videoEffect.getChunks().size(); i++) {
            Chunk chunk = videoEffect.getChunks().get(i);
            // Adds one keyframe at each chunk start and needs at least as many speeds as chunks.
            // speedList is not cleared afterwards.
            videoEffect.getProject().getEffects().add(new SpeedKeyframe(chunk.getStartTime(), speedList.get(i)));
        }
        rebuildPending = false;
        // The flag is cleared before rebuilding so that the resulting ready callback does not
        // apply the speeds twice.
        scrollProgressView.setCanResetSpeed(true);
        rebuildPreview();
    }

    /**
     * Synchronized because it runs both from the player's ready callback and from IO-thread saves
     * started by the editor callback.
     */
    public synchronized void saveProject() {
        System.currentTimeMillis();
        // The Gson instance is created on first use and reused afterwards.
        if (gson == null)
            gson = new GsonBuilder()
                    .setExclusionStrategies(new ContextExclusionStrategy())
                    .create();

        // The scroll view writes its own draft state before the project is serialized.
        scrollProgressView.saveDraft();
        String timeEditJson = gson.toJson(videoEffect.getProject());
        VideoDraftDao.saveDraft(timeEditJson, videoEffect.getProjectId());
    }

    public final void resizePreview() {
        FrameLayout.LayoutParams detailLayoutParam = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        ZpFrameLayout parent = surfaceView.getParent() instanceof ZpFrameLayout ? (ZpFrameLayout) surfaceView.getParent() : null;
        // Width is divided by the parent's width scale only when the parent is a ZpFrameLayout.
        float scale = parent != null ? ScreenUtil2.getInstance(this).getWidthScale() : 1;
        detailLayoutParam.width = Math.round(ScreenUtil2.getScreenWidth(this) / scale);
        // Height keeps a 16:9 ratio. Example: a width of 1080 gives round(607.5) = 608.
        detailLayoutParam.height = Math.round((9 * detailLayoutParam.width) / 16f);
        surfaceView.setLayoutParams(detailLayoutParam);
    }

    public void bindViews(int glSurfaceViewId, int scrollProgressId) {
        surfaceView = findViewById(glSurfaceViewId);
        scrollProgressView = findViewById(scrollProgressId);
        // The handler is created here, so this must run before any rebuild or playback callback
        // uses it.
        handler = new Handler();
        MediaSourceLoader.getInstance(VideoEditBaseActivity.this);
    }

    public void loadVideos() {
        if (player.isPlaying()) {
            player.pause();
        }
        loadingVideos = true;
        playbackStopped = false;
        JsonLogger.e("加载视频前videoList-----");
        JsonLogger.printList(videoList);
        // Each path is mapped on an IO thread. A path that throws InvalidVideoSourceException
        // reaches LoadVideosObserver as a null item.
        Observable.from(videoList)
                .map(path -> {
                    try {
                        VideoFile videoFile = VideoFile.fromPath(path, this);
                        AudioFile audioFile = AudioFile.fromPath(path, this);
                        MediaSource mediaSource = new MediaSource();
                        mediaSource.setPath(path);
                        mediaSource.setVideoFile(videoFile);
                        mediaSource.setAudioParams(audioFile);
                        return mediaSource;
                    } catch (InvalidVideoSourceException e) {
                        e.printStackTrace();
                    }
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .subscribe(new LoadVideosObserver(this));
    }

    @Override
    public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    }
}
