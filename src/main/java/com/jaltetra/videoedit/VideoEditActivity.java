/*
 * Runs the multi-clip video editing screen: it takes clip paths or clip models from the launching
 * intent, loads them into the player and timeline, and reacts to the operation panel, the bottom
 * tab bar and VideoEditBusEvent events from EventBus. Edits go through the inherited player,
 * videoEffect and scrollProgressView, and many edit handlers clear isDefaultVolume, which is later
 * reported with the export statistics. Exporting checks the project length, starts
 * ExportVideoUtils and follows progress through type 7 events. It then collects statistics into
 * sePost and opens the publish page with per-clip slices. Background music is fetched in two
 * steps, a type list and then a music list; the music is downloaded through DownloadHelper and
 * added once the file is local.
 */
package com.jaltetra.videoedit;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.jaltetra.videoedit.View.VideoEditLayout.VideoEditOperationLayout;
import com.jaltetra.videoedit.modle.MoreMultipleBean;
import com.jaltetra.videoedit.modle.ReeeMusicBean;
import com.jaltetra.videoedit.modle.ReeeMusicTitleBean;
import com.jaltetra.videoedit.modle.VideoEditBusEvent;
import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.modle.Transition.TransitionStyle;
import com.zallenia.reee.model.GetVideoModle;
import com.zallenia.reee.model.SavePreviewVideoRequest;
import com.zallenia.reee.statistic.StatProxy;
import com.zallenia.reee.statistic.StatisticModel;
import com.zallenia.reee.statistic.StatisticProperties;
import com.zallenia.reee.statistic.model.SEPost;
import com.zallenia.reee.view.ExportProgressView;
import com.tencent.qcloud.tim.uikit.R;

import de.greenrobot.event.EventBus;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloader;
import com.orhanobut.logger.Logger;
import app.videoedit.ui.VideoEditHandler;
import app.videoedit.ui.VideoEditPermissionCallback;
import app.videoedit.ui.FilterPreviewCallback;
import app.videoedit.ui.ComposeVideoCallback;
import app.videoedit.ui.HideProgressRunnable;
import app.videoedit.ui.ExitEditorRunnable;
import app.videoedit.ui.ExportResultCallback;
import app.videoedit.operation.EditCallback;
import app.adapter.TabBarAdapter;
import app.base.EditConstants;
import app.base.ThumbnailManager;
import app.timeline.model.Chunk;
import app.timeline.model.SpeedKeyframe;
import app.media.video.ExportVideoUtils;
import app.media.video.LogUtils;
import app.media.video.ToastUtil2;
import app.db.VideoDraftDao;
import app.dorvafen.DraftFileManager;
import app.naming.PermissionManager;
import music.list.presenter.BackgroundMusicPresenter;
import music.list.presenter.BackgroundMusicView;
import music.list.presenter.MusicPresenter;
import music.list.presenter.MusicResponse2;
import music.list.presenter.MusicView;
import app.util.Navigator;
import app.util.ApkUtils;
import app.util.AppConfig;
import app.util.DateUtils;
import app.util.DialogUtil;
import app.util.DownloadHelper;
import app.util.ScreenUtil2;
import app.util.SharedPrefs;
import app.util.TranscodeUploader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * 作用：视频编辑首页面 （多机位剪辑合成、美化 ）
 */
public class VideoEditActivity extends VideoEditBaseActivity implements EditCallback, MusicView, BackgroundMusicView, DownloadHelper.DownloadListener2 {

    /**
     * Message codes for handler: msgInitData is sent when initData has filled the clip list, and
     * msgHideExportTip is queued 3.5 seconds after the export tip appears.
     */
    public final int msgInitData = 3001; //获取数据
    public final int msgHideExportTip = 3002;//隐藏导出提示
    public final int msgSpare = 3003;

    /**
     * Set to the current instance on every onCreate.
     */
    public static Activity activity;
    public RecyclerView mBottomTabBar;

    public ThumbnailManager chunkLoader;

    public TabBarAdapter tabBarAdapter;
    /**
     * Launch metadata from the "videoInfor" extra, never null after initData; entries such as
     * stadiumId, source and TSASource feed statistics and slice building, and openPublishPage adds
     * duration and count entries before passing the map on.
     */
    public HashMap<String, String> videoInfor;
    /**
     * Clip models from the launching intent, possibly extended by onMultipleAngleSelected; models
     * sharing a key are grouped, and isPrimaryAngle marks the one used for lookups and statistics.
     */
    public ArrayList<GetVideoModle> getVideoModles;

    /**
     * 当前片段为空或为片尾时为true
     */
    public boolean currentChunkBlank;
    /**
     * 导出状态：1 导出中；2 导出完成并跳转发布页；
     */
    public int exportStart = 0;
    public ProgressBar mCurrentProgress;
    public TextView mTvTotalTime;
    public TextView mTvCurrentTime;
    public ImageView mIvPlay;
    public VideoEditOperationLayout mVideoOperationLayout;
    public StatisticProperties statisticProperties;

    public View mExportTipLayout, mExportProgressLayout;
    public boolean readyToPlay = true;
    public ConstraintLayout mCLGuide;
    public ExportProgressView mExportProgressView;
    public TextView mTvExportProgress;

    /**
     * When true, the next onResume skips the page-view event; onResume resets it to false every
     * time.
     */
    public boolean statPageRecorded = false;
    public SEPost sePost;
    public boolean exportTipShown = false;
    public String projectId;
    public MusicPresenter presenter;
    public boolean musicTypeLoaded = false;  //判断是否请求过一次
    public String musicType = "";  //音乐类型
    public BackgroundMusicPresenter musicPresenter;
    public ReeeMusicBean backgroundMusic;  // 背景音乐实体

    /**
     * Reads the launch extras. A "chunksPath" list is loaded first, but when "getVideoModles" is
     * present that list is cleared and refilled with each model's composed video path, so models
     * take precedence over plain paths. A missing projectId gets a fresh UUID without dashes, and
     * an existing one has its draft marker reset to 1. Example: two models give a two-path list
     * and getMaterialCount = 2.
     */
    @SuppressWarnings("unchecked")
    public final void initData() {
        ArrayList<String> videos = getIntent().getStringArrayListExtra("chunksPath");
        if (null != videos && videos.size() > 0) {
            setVideoList(videos);
        }
        projectId = getIntent().getStringExtra("projectId");

        if (TextUtils.isEmpty(projectId)) {
            projectId = UUID.randomUUID().toString().replace("-", "");
        } else {
            DraftFileManager.getInstance().resetDraftMarker(projectId, 1);
        }
        // Decided here at launch, before any save from this screen, so it reflects only drafts
        // that already existed for this project id.
        unusedFlag = !TextUtils.isEmpty(projectId) && VideoDraftDao.hasDraft(projectId);

        videoInfor = (HashMap) getIntent().getSerializableExtra("videoInfor");

        //获取集合键值对
        getVideoModles = (ArrayList<GetVideoModle>) getIntent().getSerializableExtra("getVideoModles");

        Logger.e("视频编辑页面-------");
        LogUtils.logJson(videoInfor);
        LogUtils.logJson(getVideoModles);

        // These defaults keep later code from meeting null: openPublishPage writes into
        // videoInfor, and videos is cleared and reused below.
        if (videoInfor == null) {
            videoInfor = new HashMap<>();
        }
        if (videos == null) {
            videos = new ArrayList<>();
        }
        videos.clear();

        if (null != getVideoModles && !getVideoModles.isEmpty()) {
            for (GetVideoModle modle : getVideoModles) {
                videos.add(modle.getComposeVideoPath());
            }
            setVideoList(videos);
            getMaterialCount = getVideoModles.size();
        }
        //视频列表初始化完成
        handler.sendEmptyMessage(msgInitData);
    }

    /**
     * Number of clip models received at launch; reported to sePost as the fetched material count.
     */
    public int getMaterialCount = 0;

    /**
     * Created with the field initializers, so it already exists when onCreate calls initData and
     * initData posts msgInitData.
     */
    public Handler handler = new VideoEditHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notch mode and the fullscreen flag are applied to the window before super.onCreate
        // and setContentView build the view hierarchy.
        ScreenUtil2.setNotchScreenMode(getWindow());
        getWindow().setFlags(WindowManager.LayoutParams
                .FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(2131492997);
        activity = this;
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        showLoading("");
        // The play and timeline views are handed to the base class before the player is recreated
        // and the clip data is read.
        bindViews(R.id.play_view, R.id.scroll_progress_view);

        recreatePlayer();

        initBottomTabBar();
        mVideoOperationLayout.setmListener(this);
        // Reports a leave record left by an earlier visit before onResume overwrites the stored
        // record through initStatistics.
        reportPageLeave();
        // The download service is bound only if it is not connected yet; onDestroy unbinds it.
        if (!FileDownloader.getImpl().isServiceConnected()) FileDownloader.getImpl().bindService();
        initData();
        // The guide overlay appears only while the flag is unset; the flag is stored at once, so
        // the guide counts as seen even if it is never tapped.
        if (!SharedPrefs.getInstance().getBoolean("MULTI_ANGLE_GUIDE")) {
            mCLGuide.setVisibility(View.VISIBLE);
            SharedPrefs.getInstance().putBoolean("MULTI_ANGLE_GUIDE", true);
        } else {
            mCLGuide.setVisibility(View.GONE);
        }
        // The music handlers remove this listener again once background music is set, and
        // onDestroy removes it as well.
        DownloadHelper.getInstance().addListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume replaces statisticProperties and the stored "postPageLeave" record, and
        // rebuilds sePost from videoInfor.
        initStatistics();
        if (!statPageRecorded) {
            StatProxy.onRecordEvent(StatisticModel.getPageStatistic("视频编辑页", VideoEditActivity.class));
        }
        // Reset after every resume, so a true value suppresses only a single page-view event.
        statPageRecorded = false;
    }

    @Override
    public void onDestroy() {
        // Undoes what onCreate set up: the download service, the download listener and the
        // EventBus subscription.
        FileDownloader.getImpl().unBindService();
        DownloadHelper.getInstance().removeListener(this);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * A non-empty "postPageLeave" record means an earlier visit stored it in initStatistics and
     * never reached recordPageLeave; it is reported now as a "close" leave, which also removes the
     * record.
     */
    public final void reportPageLeave() {
        String postPageLeaveInfo = SharedPrefs.getInstance().getString("postPageLeave");
        if (!TextUtils.isEmpty(postPageLeaveInfo)) {
            Gson gson = new Gson();
            StatisticProperties statisticProperties = gson.fromJson(postPageLeaveInfo, StatisticProperties.class);
            recordPageLeave("close", statisticProperties);
        }
    }

    public final void initStatistics() {
        statisticProperties = new StatisticProperties();
        // Stored right away so that a visit ending without an export can still be reported as a
        // close on the next launch.
        SharedPrefs.getInstance().putString("postPageLeave", new Gson().toJson(statisticProperties));
        String stadiumId = null, source = null;
        if (videoInfor != null) {
            stadiumId = videoInfor.get("stadiumId");
            source = videoInfor.get("source");
        }
        sePost = new SEPost(stadiumId, source);
    }

    /**
     * Sets the leave type, records the event and removes the stored record, so reportPageLeave
     * will not send the same record again.
     */
    public final void recordPageLeave(String type, StatisticProperties statisticProperties) {
        statisticProperties.setPost_page_leave_type(type);
        StatProxy.onRecordEvent(StatisticModel.getSEPostPageLeave(statisticProperties));
        SharedPrefs.getInstance().remove("postPageLeave");
    }

    /**
     * 处理视频编辑总线事件
     * @param mEventType
     */
    public void onEvent(VideoEditBusEvent mEventType) {

        // Each event type has its own if, and an event carries one type, so only one block runs.
        // Type 9 exits, 10 reapplies speeds, 4 rebuilds the preview, 8 updates progress, 1 adds
        // chosen music, 2, 5, 6 and 11 drive the operation panel, 3 rebuilds and closes it, and 7
        // reports export progress.
        if (null == mEventType) return;
        if (mEventType.getmEventType() == 9) {
            exitEditor();
        }
        if (mEventType.getmEventType() == 10) {

            // Speeds are copied out of the project effects before those effects are cleared;
            // clearing first would lose them. With no speed keyframes the preview is just rebuilt,
            // otherwise applySpeeds works from the copied values.
            if (speedList == null) speedList = new ArrayList<>();
            speedList.clear();

            for (SpeedKeyframe speedKeyframe : videoEffect.getProject().getEffects())
                speedList.add(speedKeyframe.getSpeed());

            if (speedList.isEmpty()) rebuildPreview();
            else {
                videoEffect.getProject().getEffects().clear();
                applySpeeds();
            }
        }

        if (mEventType.getmEventType() == 4) {
            buildSucessAndPlay = mEventType.isBuildSucessAndPlay();
            // startPlayTime is in microseconds: the event chooses the current player position or
            // zero. transitionEndTime is set to -1 before the rebuild.
            startPlayTime = (mEventType.isStartPlayAtCurrentTime() ? player.getCurrentTime() : CMTime.zeroTime()).getUs();
            transitionEndTime = -1;
            rebuildPreview();
        }

        if (mEventType.getmEventType() == 8) {
            double currentPlayPercent = mEventType.getCurrentPlayPercent();
            updatePlaybackProgress(currentPlayPercent);
            refreshCurrentChunkState();
        }
        //选择了配乐
        if (mEventType.getmEventType() == 1) {
            scrollProgressView.typesetHelper.selectSpecialTag();
            // 展示配乐效果
            scrollProgressView.addMusic(mEventType.getMusicLocalPath(), mEventType.getMusicName());
            //隐藏配乐窗口
            mVideoOperationLayout.hideOperationPanel();
            //增加音乐
            addMusic(mEventType.getMusicLocalPath(), mEventType.getMusicName(), mEventType.getMusicType(), false);
            // Layouts are reset only after addMusic, so the timeline includes the new track;
            // setBackgroundMusic repeats this sequence but passes true as the last argument of
            // addMusic.
            scrollProgressView.typesetHelper.resetLayouts();
        }
        if (mEventType.getmEventType() == 2) {
            // The chunk index is set before the panel opens, so panel 1 works on the chunk named
            // by the event.
            mVideoOperationLayout.setCurrentChunkIndex(mEventType.getChunkPosition());
            if (mEventType.isShowChunkMenu()) mVideoOperationLayout.showPanel(1);
            else mVideoOperationLayout.hideOperationPanel();
        }
        if (mEventType.getmEventType() == 11) {
            mVideoOperationLayout.hideIfCutMode();
        }
        if (mEventType.getmEventType() == 3) {
            rebuildPreview();
            mVideoOperationLayout.hideOperationPanel();
        }
        if (mEventType.getmEventType() == 5) {
            if (mEventType.isOpen())
                mVideoOperationLayout.showPanel(7);
            else
                mVideoOperationLayout.hideIfExtraMode();
        }
        if(mEventType.getmEventType() == 6){
            // Same order as type 2: select the chunk first, then open panel 6.
            mVideoOperationLayout.setCurrentChunkIndex(mEventType.getChunkIndex());
          mVideoOperationLayout.showPanel(6);
        }
        // 导出视频 - 监听导出进度
        if (mEventType.getmEventType() == 7) {
            // exportStart 1 means the export is still running; any other value ends it, and only 2
            // also opens the publish page.
            exportStart = mEventType.getExportStart();
            // The loading dialog stays in exporting mode only while exportStart is 1.
            if (null != loadingDialog) loadingDialog.setExporting(exportStart == 1);

            float exportingProgress = mEventType.getExportingProgress();
            if (exportStart == 1)
                mVideoOperationLayout.post(() -> {
                    // Example: progress 0.456 formats as "45.6"; that text is only logged, while
                    // updateExportProgress receives the raw fraction.
                    String msg = String.format("导出中...%1$.1f", exportingProgress * 100);
                    TranscodeUploader.logInfo("ReeeTestInLog", "导出中进度为：" + msg + "%");
                    updateExportProgress(exportingProgress);
                });
            else {
                TranscodeUploader.logInfo("ReeeTestInLog", "导出视频成功！");
                // The exporter is released before statistics are collected; an exception while
                // collecting is only logged, so the publish page still opens for exportStart 2.
                videoEffect.releaseExporter();

                // 收集对应的导出视频业务数据
                try {
                    collectExportData();
                } catch (Exception e) {
                    Log.e("VideoEditActivity", e.getMessage());
                }
                // 导出完成，跳转到发布页面
                if (exportStart == 2) openPublishPage();
                // The progress overlay is hidden on the UI thread whether or not the publish page
                // opened.
                runOnUiThread(new HideProgressRunnable(this));
            }
        }
    }

    /**
     * Probes every path in videoList through the shared ThumbnailManager, created on first use,
     * and hands the results to ExportResultCallback.
     */
    public void loadVideoList() {
        if (null == chunkLoader) chunkLoader = ThumbnailManager.getInstance(this);
        chunkLoader.probeVideos(videoList, new ExportResultCallback(this));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                onBackPressed();
                break;

            case R.id.tv_resolution_tab:
                // The project is written first, and then its draft state is marked as 1.
                saveProject();
                VideoDraftDao.updateDraftState(videoEffect.getProjectId(), 1);

                ToastUtil2.show(this, "保存草稿成功！");
                break;
            // exportTipShown is set before showExportTip runs, so this click hides the tip rather
            // than showing it.
            case R.id.export_tip_layout:
                exportTipShown = true;
                showExportTip();
                break;
            case 2131297619:
                // Playback and the timeline are toggled together; in both directions the timeline
                // layouts are then reset and the operation panel is closed.
                if (player.isPlaying()) {
                    player.pause();
                    scrollProgressView.pausePlayback();
                } else {
                    player.play();
                    scrollProgressView.startPlay();
                }
                if (null != scrollProgressView) {
                    scrollProgressView.resetStudio();
                    if (null != scrollProgressView.typesetHelper)
                        scrollProgressView.typesetHelper.resetLayouts();
                }
                mVideoOperationLayout.hideOperationPanel();
                break;
            case R.id.tv_export:
                // A second export request is ignored while one is running; otherwise the tip is
                // hidden and startExport checks the length and begins.
                if (ExportVideoUtils.isExporting) {
                    Log.e("VideoEditActivity", "ExportVideoUtils Exporting Please Waiting!");
                    return;
                }
                exportTipShown = true;
                showExportTip();
                startExport();
                break;
            case R.id.cl_guide_info:
                // Dismissing the guide stores the same flag that onCreate sets, so it also stays
                // hidden on later launches.
                mCLGuide.setVisibility(View.GONE);
                SharedPrefs.getInstance().putBoolean("MULTI_ANGLE_GUIDE", true);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing while the "sp_key_show_export_can_down_tip" preference is false; an unset
     * preference counts as true. If exportTipShown is already true, the tip and its animation are
     * removed. Otherwise the tip appears, moves by 5 and 10 pixels every 500 ms back and forth
     * without end, and msgHideExportTip is queued for 3500 ms later.
     */
    public final void showExportTip() {
        boolean showExportTip = SharedPrefs.getInstance().getBoolean("sp_key_show_export_can_down_tip", true);
        if (!showExportTip) {
            return;
        }
        if (exportTipShown) {
            Animation animation = mExportTipLayout.getAnimation();
            if (null != animation) {
                animation.cancel();
            }
            mExportTipLayout.setVisibility(View.GONE);
        } else {
            mExportTipLayout.setVisibility(View.VISIBLE);
            TranslateAnimation exportClickAnimation = new TranslateAnimation(0, 5, 0, 10);
            exportClickAnimation.setDuration(500);
            exportClickAnimation.setRepeatCount(Animation.INFINITE);
            exportClickAnimation.setRepeatMode(Animation.REVERSE);
            mExportTipLayout.setAnimation(exportClickAnimation);
            exportClickAnimation.start();
            // Marked shown, so the next call takes the hide branch.
            exportTipShown = true;
            handler.sendMessageDelayed(handler.obtainMessage(msgHideExportTip), 3500);
        }
    }

    /**
     * 这里可以校验导出时间 不能大于三分钟
     */
    public final void startExport() {
        // The limit is 180 in the unit returned by getProjectDuration, which the dialog text
        // presents as three minutes; a longer project gets the dialog and nothing is exported.
        if (videoEffect.getProjectDuration() > 180) {
            DialogUtil.showDialog(VideoEditActivity.this, null, "视频总时长超过3分钟，请裁剪后再导出！", "我知道了", null);
            return;
        }
        // Playback is paused before ExportVideoUtils encodes the project to AppConfig.exportPath.
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            }
        }
        String filePath = AppConfig.exportPath;
        Log.e("AE_ENCODER", filePath);
        ExportVideoUtils.export(videoEffect, filePath);
        // The overlay is shown and reset to zero; later values arrive through type 7 events.
        mExportProgressLayout.setVisibility(View.VISIBLE);
        mExportProgressView.resetProgress();
        updateExportProgress(0);
    }

    /**
     * Posts to the UI thread, so it can be called from export callbacks. The percentage is
     * truncated: 0.456 shows as 45%.
     */
    public final void updateExportProgress(float exportingProgress) {
        runOnUiThread(() -> {
            mExportProgressView.setCurrentProgress(exportingProgress);
            mTvExportProgress.setText(String.format("视频生成中  %1$d",
                    (int) (exportingProgress * 100)) + "%");
        });
    }

    /**
     * 收集导出视频的统计数据
     */
    public final void collectExportData() {
        // Rebuilds the export statistics from the current timeline: it clears the old data, walks
        // every chunk once for the image count, filters and transitions, and then adds angle,
        // speed, count, music and volume data before collatingData. Does nothing until
        // initStatistics has created sePost.
        if (null == sePost) return;
        sePost.clearOldData();
        int imageCount = 0;
        for (int i = 0; i < videoEffect.getChunks().size(); i++) {
            Chunk chunk = videoEffect.getChunks().get(i);
            // A chunk counts as an image when its path lies under EditConstants.ctsImageDir.
            if (chunk.getFilePath().startsWith(EditConstants.ctsImageDir)) {
                imageCount++;
            }
            String transitionName = "无";
            // 片尾不统计滤镜
            if (!chunk.getFilePath().contains(EditConstants.tailerFile)) {
                // A chunk without a filter name is recorded as 无.
                String filterName = TextUtils.isEmpty(chunk.getFilterName()) ? "无" : chunk.getFilterName();
                sePost.addFilters(filterName);
            }
            // The first chunk has no incoming transition, so transitions are recorded from the
            // second chunk on: n chunks give n-1 entries.
            if (i > 0) {
                // The display name comes from the transition picker's arrays, matched by style id.
                int[] styleIds = getResources().getIntArray(R.array.transition_info_arr);
                // The two resource arrays are parallel, so the index of the matching style id
                // picks the display name. Without a style or a match the name stays 无, and if
                // several ids match, the last one wins.
                for (int j = 0; j < styleIds.length; j++) {
                    if (chunk.getTransitionStyle() != null && styleIds[j] == chunk.getTransitionStyle().getValue()) {
                        transitionName = getResources().getStringArray(R.array.array_transition_arr)[j];
                    }
                }
                sePost.addTransition(transitionName);
            }
        }
        if (null != getVideoModles && getVideoModles.size() > 0) {
            for (GetVideoModle modle : getVideoModles) {
                // Only primary-angle models are reported as fetched posts.
                if (!modle.isPrimaryAngle()) continue;
                sePost.addGetPosts(modle.getCgCode(), modle.getHalfcourt_name(), modle.getCurrentCaCode(),
                        modle.getDisplay_name(), modle.getDay());
            }
        }
        // Each speed keyframe except the last is reported as its reciprocal, so speed 2 becomes
        // 0.5; a project without keyframes reports a single 1.0.
        if (videoEffect.getProject().getEffects() != null && !videoEffect.getProject().getEffects().isEmpty()) {
            for (int i = 0; i < videoEffect.getProject().getEffects().size() - 1; i++) {
                SpeedKeyframe speedKeyframe = videoEffect.getProject().getEffects().get(i);
                sePost.addSpeedInfo(1.0F / speedKeyframe.getSpeed());
            }
        } else {
            sePost.addSpeedInfo(1.0F);
        }
        sePost.setMaterial_duration(videoEffect.getProjectDurationMs());
        sePost.setGet_material_count(getMaterialCount);
        // Both counts are one less than the chunk count, so 4 chunks report 3.
        sePost.setLocal_material_count(videoEffect.getChunkCount() - 1);
        sePost.setPost_finished_material_count(videoEffect.getChunkCount() - 1);
        sePost.setPost_image_count(imageCount);
        // Music type and file name stay null when the project has no background music; the volumes
        // that follow are scaled to percent, so 0.8 becomes 80.
        String currentMusicType = videoEffect.getProject().getBackgroundMusic() != null ? videoEffect.getProject().getBackgroundMusic().getMusicType() : null;
        String musicFileName = videoEffect.getProject().getBackgroundMusic() != null ? videoEffect.getProject().getBackgroundMusic().getFileName() : null;
        sePost.addBaseInfo(currentMusicType, musicFileName, videoEffect.getProject().getVolume() * 100.0F,
                videoEffect.getProject().getBgmVolume() * 100.0F, isDefaultVolume);
        sePost.setPost_video_duration(videoEffect.getProjectDurationMs());
        sePost.collatingData();
    }

    /**
     * 记录发布信息并跳转到发布页面
     */
    public final void openPublishPage() {
        // Walks the chunks in timeline order and takes the first non-empty cgCode among the models
        // whose composed path matches a chunk. It then fills videoInfor, records an export leave,
        // deletes the temp directory, builds the slices and navigates.
        String cgCode = "";
        if (null != getVideoModles) {
            int firstModelIndex = -1;
            for (int i = 0; i < videoEffect.getChunkCount(); i++) {
                String filePath = videoEffect.getChunk(i).getFilePath();
                for (int j = 0; j < getVideoModles.size(); j++) {
                    if (getVideoModles.get(j).getComposeVideoPath().equals(filePath)) {
                        if (firstModelIndex == -1) {
                            firstModelIndex = j;
                        }
                        if (TextUtils.isEmpty(cgCode) && !TextUtils.isEmpty(getVideoModles.get(j).getCgCode())) {
                            cgCode = getVideoModles.get(j).getCgCode();
                        }
                    }
                }
            }
        }
        videoInfor.put("duration", "" + videoEffect.getProjectDurationMs());
        videoInfor.put("localCount", "0");
        videoInfor.put("allCount", "" + videoEffect.getChunkCount());
        // "local" when no timeline chunk matched a model that has a code; otherwise the code found
        // above.
        videoInfor.put("urlPathType", TextUtils.isEmpty(cgCode) ? "local" : cgCode);
        videoInfor.put("releaseDate", "");
        // Recording the export leave removes the stored record, so the next launch does not report
        // this visit as a close.
        recordPageLeave("export", statisticProperties);
        ApkUtils.deleteDir(EditConstants.tempGetDir);
        ArrayList<SavePreviewVideoRequest.Slice> slices = new ArrayList<>();
        // One slice is built for each pair of chunk and matching model, in timeline order, so a
        // chunk matched by two models yields two slices. The TSASource entry chooses stadium or
        // match parameters; any other source adds no slice.
        if (null != getVideoModles && getVideoModles.size() > 0) {
            for (Chunk chunk : videoEffect.getChunks()) {
                for (GetVideoModle modle : getVideoModles) {
                    if (chunk.getFilePath().equals(modle.getComposeVideoPath())) {
                        SavePreviewVideoRequest.Slice slice = new SavePreviewVideoRequest.Slice();
                        if ("stadium".equals(videoInfor.get("TSASource"))) {
                            slice.setStadiumGetSlicePar(modle.getStartTime(), modle.getEndTime(),
                                    modle.getHalfCourtId(), modle.getCgCode(), modle.getCurrentCaCode());
                        } else if ("matchMultyVideo".equals(videoInfor.get("TSASource"))) {
                            slice.setMathGetSlicePar(modle.getStartTime(), modle.getEndTime(), modle.getMatchId(),
                                    modle.getCgCode(), modle.getCurrentCaCode());
                        } else {
                            slice = null;
                        }
                        if (slice != null) {
                            slices.add(slice);
                        }
                    }
                }
            }
        }
        TranscodeUploader.logInfo("ReeeTestInLog", "跳转发布界面！");
        Navigator.openReleaseWithSlices(this, videoInfor, slices, sePost);
    }

    @Override
    public void onPause2() {
        // Player and timeline are paused together, and only when playback is running.
        if (player.isPlaying()) {
            player.pause();
            scrollProgressView.pausePlayback();
        }
    }

    @Override
    public void resumePlayback() {
        // transitionEndTime is reset before the playing check, so it is reset even when playback
        // is already running.
        transitionEndTime = -1;
        if (player.isPlaying()) {
            return;
        }
        player.play();
        scrollProgressView.startPlay();
        if (null != scrollProgressView) {
            scrollProgressView.resetStudio();
            if (null != scrollProgressView.typesetHelper)
                scrollProgressView.typesetHelper.resetLayouts();
        }
    }

    public final void initBottomTabBar() {
        mBottomTabBar.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tabBarAdapter = new TabBarAdapter(this);
        mBottomTabBar.setAdapter(tabBarAdapter);

        // Clicks pass only the position on; onTabSelected identifies the tab by its name string.
        tabBarAdapter.setItemClickListener((position, v, item) -> onTabSelected(position));
    }

    public final void refreshCurrentChunkState() {
        // A missing chunk or the tailer file counts as blank, and the blank state is passed to the
        // tab adapter.
        Chunk currentChunk = scrollProgressView.getCurrentChunk();

        currentChunkBlank = (null == currentChunk || currentChunk.getFilePath().equals(EditConstants.tailerFile));
        tabBarAdapter.setSelected(currentChunkBlank);
    }

    @Override
    public float getChunkSpeed(int chunkIndex) {
        // The speed comes from the timeline's speed controller, not from the project effects.
        return scrollProgressView.speedController.getSpeedAt(chunkIndex);
    }

    /**
     * tab栏选中
     *
     * @param tabIndex
     */
    public final void onTabSelected(int tabIndex) {

        // Tabs are told apart by comparing their names with string resources, so each if matches
        // at most one tab. On a blank chunk only the tab named by string 2131624626 goes ahead.
        String tabBarName = tabBarAdapter.getItem(tabIndex).getTabBarName(this);

        if (currentChunkBlank && !tabBarName.equals(getString(2131624626))) return;

        if (tabBarName.equals(getString(2131624623))) {
            // Room left is 10 minus the number of distinct files in the project: at 10 or more
            // files it drops below 1 and a dialog refuses. Otherwise storage permission is
            // requested and VideoEditPermissionCallback continues.
            int unSelectedCount = 9 - videoEffect.countUniqueFiles() + 1;
            if (unSelectedCount < 1) {
                DialogUtil.showDialog(VideoEditActivity.this, null, getString(2131624039), "知道了", null);
                return;
            }
            PermissionManager.getInstance().requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new VideoEditPermissionCallback(this));
        }
        if (tabBarName.equals(getString(2131624624))) {
            // Filter categories load asynchronously, and FilterPreviewCallback receives the time
            // of the request.
            long startTime = System.currentTimeMillis();
            player.loadFilterCates(200, new FilterPreviewCallback(this, startTime));
        }
        if (tabBarName.equals(getString(2131624627))) {
            mVideoOperationLayout.showPanel(3);
        }
        if (tabBarName.equals(getString(2131624625))) {
            mVideoOperationLayout.showPanel(4);
        }
        if (tabBarName.equals(getString(2131624626))) {
            mVideoOperationLayout.showPanel(5);
        }
        // Playback is paused for every tab except the one that opens panel 3.
        if (player != null & player.isPlaying() && !tabBarName.equals(getString(2131624627))) {
            player.pause(true);
        }
    }

    @Override
    public void selectChunk(int index) {
        if (null == scrollProgressView) return;
        scrollProgressView.resetStudio();
    }

    @Override
    public void removeChunk(int index) {
        // A delete needs at least three chunks, so with two a toast refuses. After a delete the
        // current position in microseconds is kept as startPlayTime.
        if (videoEffect.getChunks().size() < 3) {
            ToastUtil2.show(this, this.getString(2131624153));
            return;
        }
        if (null != scrollProgressView) scrollProgressView.scaleHelper.tryDeleteChunk(index);
        startPlayTime = player.getCurrentTime().getUs();
        isDefaultVolume = false;
    }

    @Override
    public List<String> getCameraCodes(String key) {
        // Returns the camera codes of models with the given key whose composed video is used by at
        // least one chunk, in model-list order; the list is empty when none qualify.
        List<String> cameraCodes = new ArrayList<>();
        for (GetVideoModle modle : getVideoModles) {
            if (modle.getKey().equals(key)) {
                // 只返回已在时间轴中使用的机位
                boolean used = false;
                for (Chunk chunk : videoEffect.getChunks()) {
                    if (chunk.getFilePath().equals(modle.getComposeVideoPath())) {
                        used = true;
                        break;
                    }
                }
                if (used) {
                    cameraCodes.add(modle.getCurrentCaCode());
                }
            }
        }
        return cameraCodes;
    }

    @Override
    public void undo() {
        // The current selection is refreshed before the effect state is reset.
        scrollProgressView.typesetHelper.reselectCurrent(true);
        resetVideoEffect();
        isDefaultVolume = false;
    }

    @Override
    public void setProgressVisible(boolean visible) {
        super.setProgressVisible(visible);
        // The play icon follows the player state, set on the UI thread each time progress
        // visibility changes.
        runOnUiThread(() -> mIvPlay.setImageResource(player.isPlaying() ? 2131558436 : 2131558498));
    }

    public final void exitEditor() {
        // Leaving discards this project's draft. The temp directory is removed only when a draft
        // existed for this project.
        VideoDraftDao.deleteDraft(projectId);
        if (unusedFlag) ApkUtils.deleteDir(EditConstants.tempGetDir);
        finish();
    }

    /**
     * @param path
     * @return
     */
    @Override
    public GetVideoModle getVideoModel(String path) {
        // Resolves a path to its primary-angle model. A direct primary match returns at once; a
        // match on another angle keeps that model's key, and the primary model with that key is
        // returned. Returns null when the list is empty or nothing matches.
        if (null == getVideoModles || getVideoModles.isEmpty()) return null;
        String key = null;
        for (GetVideoModle modle : getVideoModles) {
            if (modle.getComposeVideoPath().equals(path)) {
                if (modle.isPrimaryAngle()) return modle;
                else key = modle.getKey();
            }
        }
        if (!TextUtils.isEmpty(key)) {
            for (GetVideoModle modle : getVideoModles) {
                if (modle.getKey().equals(key) && modle.isPrimaryAngle()) {
                    return modle;
                }
            }
        }
        return null;
    }

    @Override
    public void play() {
        scrollProgressView.initSpeed();
    }

    @Override
    public void stop() {
        scrollProgressView.typesetHelper.resetLayouts();
    }

    @Override
    public void sortChunks(List<Integer> order) {
        super.deleteChunks(order);
        isDefaultVolume = false;
    }

    @Override
    public void onProgress(double percent, long time) {
        super.onProgress(percent, time);
        // The base class handles the position first, then the bar and the time label are updated.
        updatePlaybackProgress(percent);
    }

    public final void updatePlaybackProgress(double percent) {
        runOnUiThread(() -> {
            // The bar's maximum is the project length in ms, set in onPlaybackReady, so the
            // progress value is a time: a maximum of 60000 and percent 0.25 give 15000, shown as
            // 15 seconds.
            mCurrentProgress.setProgress(Math.round(Math.round(mCurrentProgress.getMax() * percent)));
            mTvCurrentTime.setText(DateUtils.formatDuration(Math.round((float) mCurrentProgress.getProgress() / 1000)));
            refreshCurrentChunkState();
        });
    }

    @Override
    public void onPlaybackReady() {
        super.onPlaybackReady();
        runOnUiThread(() -> {
            // Totals are rounded, so 65400 ms shows as 65 seconds; the operation layout receives
            // the effect and the player only once playback is ready.
            mCurrentProgress.setMax(Math.round(videoEffect.getProjectDurationMs()));
            mTvTotalTime.setText(DateUtils.formatDuration(Math.round(videoEffect.getProjectDurationMs() / 1000.0F)));
            mVideoOperationLayout.setVideoAbout(videoEffect, player);
        });
    }

    @Override
    public ArrayList<GetVideoModle> getVideoModleList() {
        return getVideoModles;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1001 carries newly picked paths under "addChunksPath"; they are registered
        // for seeking before being added to the timeline.
        if (resultCode == 1001) {
            ArrayList<String> videoList = (ArrayList<String>) data.getSerializableExtra("addChunksPath");
            setSeekPaths(videoList);
            scrollProgressView.scaleHelper.addChunks(videoList, null, null);
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the export overlay is visible; otherwise a confirmation dialog
        // offers 退出, handled by ExitEditorRunnable.
        if (mExportProgressLayout.getVisibility() == View.VISIBLE)
            return;
        DialogUtil.showDialog(this, null, "放弃编辑内容并退出？", getString(R.string.cancel), null, "退出", new ExitEditorRunnable(this), Gravity.CENTER);
    }

    @Override
    public void onMusicTypeLoaded(MusicResponse2 response) {

        // The presenter is paused on every reply. Only the first successful type list is used: its
        // first type supplies musicType and its id drives the background-music search, and
        // musicTypeLoaded blocks later repeats.
        if (null != presenter) presenter.onPause();
        if (response.code != 0) {
            ToastUtil2.show(this, "获取音乐类型失败！");
            return;
        }

        if (response.isMusicType) {
            ArrayList<ReeeMusicTitleBean> musicTypeList = response.body.musicTypeList;
            if (musicTypeList != null && !musicTypeLoaded) {
                musicType = musicTypeList.get(0).getTitleName();

                if (null == musicPresenter) musicPresenter = new BackgroundMusicPresenter(this);
                musicPresenter.onResume();
                //音乐列表请求的类型
                musicPresenter.searchBackgroundMusic(response.body.musicTypeList.get(0).getId());

                musicTypeLoaded = true;
            }
        }
    }

    @Override
    public void onBackgroundMusicLoaded(MusicResponse2 response) {
        // The first returned track becomes backgroundMusic. When its status is -3 the file is
        // added right away and the listener removed; otherwise a download starts and
        // onTaskComplete adds the music.
        if (null != musicPresenter) musicPresenter.onPause();
        if (response.code != 0) {
            ToastUtil2.show(this, "获取音乐资源失败！");
            return;
        }

        ArrayList<ReeeMusicBean> backgroundMusicList = response.body.backgroundMusicList;
        if (backgroundMusicList != null && backgroundMusicList.size() > 0) {
            backgroundMusic = backgroundMusicList.get(0);

            //获取音乐下载状态；-3 表示已下载完成
            if (DownloadHelper.getInstance().getDownloadStatus(backgroundMusic.getUrl()) != -3) {
                DownloadHelper.getInstance().startDownload(backgroundMusic.getUrl());

            } else if (response.body.backgroundMusicList.size() > 0) {

                setBackgroundMusic(DownloadHelper.getInstance().getLocalPath(backgroundMusic.getUrl()), backgroundMusic.getName(), musicType);
                DownloadHelper.getInstance().removeListener(this);
            }
        }

    }

    @Override
    public void onTaskProgress(BaseDownloadTask task, int progress, int total) {
        // Progress is only logged.
        Log.e("VideoEditActivity", task.getUrl() + " " + progress + " " + total);
    }

    @Override
    public void onTaskError(BaseDownloadTask task, Throwable cause) {
        // The failure is only logged; no music is added and the listener stays registered.
        TranscodeUploader.logInfo("VideoEditActivity", "下载失败url=" + task.getUrl() + "\n" + "path=" + task.getPath());
    }

    @Override
    public void onTaskComplete(BaseDownloadTask task) {
        // This uses the name of backgroundMusic, which is set in onBackgroundMusicLoaded before
        // the download starts; other downloads (多机位's segments) are not the music.
        if (backgroundMusic == null || !task.getUrl().equals(backgroundMusic.getUrl())) return;
        // The listener is removed after the music is set, so later downloads are no longer
        // reported here.
        setBackgroundMusic(DownloadHelper.getInstance().getLocalPath(task.getUrl()), backgroundMusic.getName(), musicType);
        DownloadHelper.getInstance().removeListener(this);
    }

    /**
     * Adds automatically chosen music with the same steps as event type 1, but leaves the
     * operation panel alone and passes true to addMusic.
     */
    public void setBackgroundMusic(String path, String musicName, String musicType) {
        scrollProgressView.typesetHelper.selectSpecialTag();
        scrollProgressView.addMusic(path, musicName);
        //增加音乐
        addMusic(path, musicName, musicType, true);
        //进行一次时间轴的刷新
        scrollProgressView.typesetHelper.resetLayouts();
    }

    @Override
    public void onSeekProgress(float progress) {
        setVolume(progress);
        // Any volume change marks the volume as not default for the export statistics.
        isDefaultVolume = false;
    }

    @Override
    public void onMultipleAngleSelected(MoreMultipleBean moreMultipleBean) {
        // Resolves the chosen angle to a model. A primary angle reuses the primary model with the
        // group key; any other angle reuses the model with the same composed path, or a new model
        // built from the bean and appended so that later lookups by path find it. The video is
        // then probed, and ComposeVideoCallback receives the model.
        isDefaultVolume = false;
        mVideoOperationLayout.hideOperationPanel();
        selectChunk(-1);
        if (null == getVideoModles) getVideoModles = new ArrayList<>();
        GetVideoModle videoModel = null;
        if (moreMultipleBean.isPrimaryAngle()) {
            for (GetVideoModle modle : getVideoModles) {
                //视频展示唯一标识与机位切换标识是否一致
                if (modle.isPrimaryAngle() && modle.getKey().equals(moreMultipleBean.getGroupKey())) {
                    videoModel = modle;
                    break;
                }
            }
        } else {
            boolean hasComposeVideo = false;
            for (GetVideoModle modle : getVideoModles) {
                if (modle.getComposeVideoPath().equals(moreMultipleBean.getSynthetizeVideoPath())) {
                    hasComposeVideo = true;
                    videoModel = modle;
                    break;
                }
            }
            if (!hasComposeVideo) {
                videoModel = new GetVideoModle();
                videoModel.setKey(moreMultipleBean.getGroupKey());
                videoModel.setComposeVideoPath(moreMultipleBean.getSynthetizeVideoPath());
                videoModel.setCurrentCaCode(moreMultipleBean.getCameraCode());
                videoModel.setCgCode(moreMultipleBean.getCgCode());
                videoModel.setHalfCourtId(moreMultipleBean.getHalfCourt());
                getVideoModles.add(videoModel);
            }
        }
        showLoading("");
        if (null == chunkLoader) chunkLoader = ThumbnailManager.getInstance(this);
        chunkLoader.probeVideos(Arrays.asList(videoModel.getComposeVideoPath()), new ComposeVideoCallback(this, videoModel));
    }

    @Override
    public void setChunkVolume(int index, float volume) {
        // The value goes to the speed controller's updateSpeed for that index, and then the
        // timeline layout is refreshed.
        scrollProgressView.speedController.updateSpeed(index, volume);
        scrollProgressView.resetLayout();
        isDefaultVolume = false;
    }

    @Override
    public void setChunkTime(int index, CMTime start) {
        if (null == scrollProgressView) return;
        // Dividing the chunk is left to the timeline's scale helper.
        scrollProgressView.scaleHelper.splitAfterDelay();
        isDefaultVolume = false;
    }

    @Override
    public void addChunk(String localUrl, String musicName, float musicVolume, boolean allAudio) {
        // The audio is applied to every chunk or only to the timeline's current chunk; playback
        // then starts if paused, and the player seeks to its current time.
        if (allAudio) videoEffect.setAllChunksEffect(localUrl, musicName, musicVolume);
        else videoEffect.setChunkEffect(scrollProgressView.getCurrentChunk().chunkIndex, localUrl, musicName, musicVolume);
        if (!player.isPlaying()) togglePlayback();
        player.seekTo(player.getCurrentTime(), true);
        isDefaultVolume = false;
    }

    @Override
    public void setChunkTransition(int index, TransitionStyle style, float delta, boolean refreshView, boolean ignoreRange) {
        setTransition(index, style, delta, refreshView, ignoreRange);
        isDefaultVolume = false;
    }

    /**
     * Opens the editor for an existing project; initData resets that project's draft marker.
     */
    public static void startWithProjectId(Activity activity, String projectId) {
        Intent intent = new Intent(activity, VideoEditActivity.class);
        intent.putExtra("projectId", projectId);
        activity.startActivity(intent);
        activity.overridePendingTransition(2130771980, 0);
    }

    /**
     * Opens the editor with clip models; the "source" entry of videoInfor is stored as
     * CURRENT_COURT.
     */
    public static void startWithVideoModels(Activity activity, String projectId, ArrayList<GetVideoModle> getVideoModles, HashMap<String, String> videoInfor) {
        Intent intent = new Intent(activity, VideoEditActivity.class);
        intent.putExtra("getVideoModles", getVideoModles);
        intent.putExtra("projectId", projectId);
        intent.putExtra("videoInfor", videoInfor);
        activity.startActivity(intent);
        activity.overridePendingTransition(2130771980, 0);
        SharedPrefs.getInstance().putString("CURRENT_COURT", videoInfor.get("source"));
    }

    /**
     * Opens the editor with plain clip paths and clears CURRENT_COURT.
     */
    public static void startWithChunks(Activity activity, HashMap<String, String> videoInfor, List<String> videos) {
        Intent intent = new Intent(activity, VideoEditActivity.class);
        intent.putExtra("chunksPath", (Serializable) videos);
        intent.putExtra("videoInfor", videoInfor);
        activity.startActivity(intent);
        activity.overridePendingTransition(2130771980, 0);
        SharedPrefs.getInstance().putString("CURRENT_COURT", "");
    }

}
