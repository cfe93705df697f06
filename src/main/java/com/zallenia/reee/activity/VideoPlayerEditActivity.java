/*
 * Runs the multi-clip video editing screen: downloaded clips, album imports and caption chunks are
 * arranged into one project, previewed, given transitions and music, exported, then released or
 * paid for. initData reads the intent, or a draft ProjectPo's metadata, into path and clip lists.
 * initView wires the views, and ProjectConvertTask loads any draft on a background thread before
 * setupPlayer builds the static EditPlayerManager. Player and editor events arrive as Message
 * codes that dispatchMessage turns into UI state. chunkList stays index-aligned with the player's
 * chunks and carries per-chunk source data into draft saves and submitVideoInfo.
 */
package com.zallenia.reee.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.jaltetra.ae.exceptions.InvalidVideoSourceException;
import cn.jaltetra.ae.model.TransitionStyle;
import cn.jaltetra.ae.model.po.ProjectPo;

import com.android.displayingbitmaps.util.AsyncTask;
import com.google.gson.Gson;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.dragtosort.DraggableImageLayout;
import com.zallenia.reee.model.EditM3u8Video;
import com.zallenia.reee.model.MusicItem;
import com.zallenia.reee.model.StadiumConfig;
import com.zallenia.reee.view.ChunkRelativeLayout;
import com.zallenia.reee.view.VideoPlayerEditTabLayout;
import com.tencent.qcloud.tim.uikit.R;
import com.umeng.analytics.MobclickAgent;

import app.project.Chunk;
import app.project.Project;
import app.project.persistence.ProjectManager;

import de.greenrobot.event.EventBus;

import app.player.EditPlayerManager;
import app.presenter.ProductsPricePresenter;
import app.presenter.view.ProductsPriceView;
import app.ui.adapter.SelectorAdapter;
import app.ui.adapter.VideoListAdapter2;
import app.ui.listener.VideoPlayerEditHandler;
import app.ui.listener.VideoConcatCallback;
import app.ui.listener.VideoPlayerExitTask;
import app.ui.listener.VideoPlayerExitRunnable;
import app.ui.listener.VideoPlayerSaveDraftRunnable;
import app.ui.listener.VideoSeekBarListener2;
import app.ui.listener.VideoPlayerFinishRunnable;
import app.download.M3u8DownloadManager;
import app.download.DownloadUtils;
import app.event.OpenProductsEvent;
import app.event.OrderInfo;
import app.util.ScreenUtil;
import app.util.VideoEditUtil;
import app.util.SharedPrefs;
import app.util.ApkUtils;
import app.util.MediaFileLoader;
import app.util.AnalyticsEvents;
import app.util.TranscodeUploader;
import app.util.MediaUtil;
import app.util.Navigator;
import app.util.DialogUtil;
import app.util.LoadingDialog;
import app.util.DateUtils;
import app.util.AppConfig;
import app.media.video.ToastUtil2;
import app.ui.widget.ReleaseDialog;
import app.ui.widget.ReleaseDialog2;
import app.ui.widget.BackgroundMusicPanel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Besides its own clicks, it takes transition style taps as SelectorAdapter's item listener and
 * price results as a ProductsPriceView. Nearly all state is public or reachable through the static
 * accessors at the end, so the handler, listener and callback classes built around this activity
 * can read and change it.
 */
public class VideoPlayerEditActivity extends BaseActivity implements View.OnClickListener,SelectorAdapter.OnItemClickListener,ProductsPriceView {
    private static final String TAG = "VideoPlayerEditActivity";

    //初始化界面控件
    public List<String> styleNames;
    public SeekBar seekBar;
    public ImageView playButton,imgProgress;
    public RelativeLayout previewContainer, progressState, controlsLayout, cancelPanel;
    public BackgroundMusicPanel timelineView;
    /**
     * Screen width in pixels, read once in initData and used to centre the chunk strip through its
     * side padding.
     */
    public int screenWidth = 0;
    public LayoutInflater mInflater;
    public RecyclerView mRecyclerView,transitionRecycler;
    /**
     * Lists the album items in chunkPaths, which thumbnailTask fills, alongside the downloaded
     * m3u8Videos, and posts its events to the shared handler.
     */
    public VideoListAdapter2 mAdapter;
    public LinearLayout toolbarLayout;
    public TextView currentTimeText, durationText, albumButton, exportButton, confirmButton,tvProgressValues,totalTimeText,toggleButton;
    public FrameLayout playerContainer;//包含播放器预览控件FrameLayout
    public View leftMask, rightMask;
    public DraggableImageLayout chunkLayout;
    public HorizontalScrollView chunkScrollView;
    public RelativeLayout bottomPanel;
    public SelectorAdapter styleAdapter;
    // 新增转场面板
    public RelativeLayout transitionPanel,transitionCancelPanel;
    public VideoPlayerEditTabLayout tabLayout;
    public ImageView hintImage;
    public MediaFileLoader thumbnailTask;

    public AnimationDrawable loadingAnimation;

    /**
     * Static, so the player belongs to the class rather than one screen and can be reached without
     * an instance; it is assigned only in setupPlayer and destroyed in onDestroy.
     */
    public static EditPlayerManager player;//ae对应的播放器
    public Boolean payBeforeSave = false;//已付款或免费，直接导出发布
    public Boolean useProductsUpload = false;//购买上传
    /**
     * Kept in the same unit as the seek bar (the project's total duration times 1000); update sets
     * it and onResume passes it to setVolume.
     */
    public float currentPlayTime = 0.0f;//当前播放的时长

    public boolean isPlaying = false, isPlayEnd = false;//是否正在播放，是否到结尾

    /**
     * Set to 180000 in initData; exportProject compares the total duration times 1000 against it,
     * and its refusal message calls this three minutes.
     */
    public int maxDuration;    // 影片最大长度限制
    // 素材源path
    public ArrayList<String> addedPaths;//传给AE
    public ArrayList<String> chunkPaths;
    /**
     * Mp4 paths of every type 0 video, in list order; its size is the clip count sent to analytics
     * in onCreate.
     */
    public ArrayList<String> firstM3u8TotalList;
    public ArrayList<EditM3u8Video> otherVideos;//除去第一个视频之外的其他的视频
    //ae已经拼接成功的视频片段
    public ArrayList<EditM3u8Video> chunkList;//传给VideoRelease

    /**
     * selectedIndex is the position in chunkPaths of the album item to add, -1 for none.
     * pendingIndex is a slot in the chunk strip and is halved to get the chunk index for an
     * insert; it returns to -1 after every add outcome. The three widths are pixels converted from
     * dp in initData.
     */
    public int selectedIndex, pendingIndex, chunkItemWidth, chunkSpacing, chunkWidth;
    public int targetPosition;
    /**
     * Set only when this screen starts an add; message 1010 inserts into chunkList only while it
     * is set, and refreshChunkViews clears it again.
     */
    public boolean chunkAddedFlag;//视频添加的标志
    public LoadingDialog loadingDialog;
    public Handler handler;
    /**
     * Set in onCreate to the newest instance and handed to the ReleaseDialog builder in
     * showSaveDialog.
     */
    public static Context dialogContext;
    public MusicItem musicItem;
    public HashMap<String, String> videoInfo;
    public OpenProductsEvent productsResult;//产品价格
    public double releasePrice;//发布价格
    public int isOpen;//是否开启视频上传功能
    public ProductsPricePresenter productsPresenter;
    public ProjectPo projectPo;
    public Project project;
    /**
     * Raised on each onResume and each onChunkAdded call; onResume skips its refresh at value 1
     * and onChunkAdded skips its insert at value 1.
     */
    public int flag = 0;

    public List<String> filterNames, filterKeys;

    public M3u8DownloadManager mDownloadManager;
    public ArrayList<EditM3u8Video> m3u8Videos;
    public M3u8DownloadManager.M3u8Callback mDownCallBackInterface;

    /**
     * Chunk currently highlighted in the strip; scrollToChunk does nothing when asked for this
     * same index, so setting it to -1 forces the next progress update to highlight again.
     */
    public int selectedChunkPosition = -1;
    /**
     * Chunk index sent to the item editor; together with startTime it lets a returning result add
     * the time spent editing to that chunk.
     */
    public int editingPosition = -1;
    public static String musicName;
    /** Set once the project is loaded and the player is set up; the decorate panel waits for it. */
    public static boolean videoReady;

    /**
     * Launch time in milliseconds of the item editor; -1 means no edit is being timed.
     */
    public long startTime;

    /**
     * transitionPosition is set from outside through setTransitionPosition and stays -1 until a
     * transition slot is picked; confirm_transition passes transitionPosition - 1 to the player.
     */
    public int transitionPosition = -1, lastPosition = -1;//转场的位置
    public int currentIndex;//当前选中片段
    public int transitionStyleIndex = 0;//选中的转场效果
    public boolean highlightOn = false;//转场开关状态
    public String orderId;

    public boolean isDraft = false;

    //保存数据
    public static HashMap<String,String> savedVideoInfo;
    public static List<String> savedMaterialPaths;
    public static ArrayList<String> savedChunkPaths;
    public String materialSource="";

    /**
     * Newest instance, set in onCreate after super.onCreate.
     */
    public static VideoPlayerEditActivity activity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both statics are reset before anything else, so a decorate panel waiting on videoReady
        // waits for this instance's project rather than an earlier one.
        dialogContext =VideoPlayerEditActivity.this;
        videoReady = false;
        //全屏显示
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The fullscreen flag is set on the window before super.onCreate and setContentView attach
        // the layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reee_player_main);
        activity = this;

        // initData must come first: initView uses loadingDialog, chunkPaths, m3u8Videos, handler
        // and mDownloadManager, which only initData creates.
        initData();
        initView();

        // 转换草稿工程并初始化播放器
        ProjectConvertTask task = new ProjectConvertTask();
        // player is assigned only when this task finishes on the main thread, so anything that
        // touches the player before then sees whatever the static field held.
        task.execute();

        //友盟添加数据，片段视频个数
        Map<String,String> map = new HashMap<>();
        // The count sent is the number of type 0 videos found in initData.
        map.put("片段视频个数",""+firstM3u8TotalList.size());
        MobclickAgent.onEvent(this,"videonumber",map);

        //eventbus订阅
        EventBus.getDefault().register(this);
    }

    @SuppressLint("HandlerLeak")
    public final void initData() {

        // The presenter gets this activity as its view, so price results come back through
        // productsPrice.
        productsPresenter = new ProductsPricePresenter(VideoPlayerEditActivity.this);
        maxDuration = 180000;
        selectedIndex = pendingIndex = -1;
        chunkPaths = new ArrayList<>();
        addedPaths = new ArrayList<>();
        firstM3u8TotalList = new ArrayList<>();
        otherVideos = new ArrayList<>();
        chunkList = new ArrayList<>();

        // Both extras are optional; a draft's metadata below can replace videoInfo and the video
        // list.
        projectPo = (ProjectPo)getIntent().getSerializableExtra("projectPo");
        videoInfo = (HashMap<String,String>)getIntent().getSerializableExtra("videoInfor");
        Log.i(TAG,"-------projectPo="+projectPo);

        m3u8Videos = (ArrayList<EditM3u8Video>) getIntent().getSerializableExtra("allM3u8Videos");
        //新增判断是否是草稿
        if (projectPo != null) {
            // A draft stores the screen's state in the project metadata, and where present that
            // data overrides the intent's videoInfo and video list.
            HashMap m3u8Data = (HashMap)projectPo.getMetaDate();
            if (m3u8Data != null) {
                videoInfo = (HashMap<String, String>) m3u8Data.get("videoInfor");
                List<EditM3u8Video> list = (List<EditM3u8Video>) m3u8Data.get("editSucessChunks");
                if (videoInfo != null) {
                    String projectType = videoInfo.get("projectType");
                    // isDraft becomes true only when projectType equals "draft" ignoring case; a
                    // missing or different value, or metadata without videoInfor, leaves it false.
                    if (TextUtils.isEmpty(projectType) || !projectType.equalsIgnoreCase("draft")) {
                        isDraft = false;
                    } else {
                        isDraft = true;
                    }
                }
                // The draft's saved chunk entries replace the intent list, so chunkList is rebuilt
                // from the chunks that were saved.
                if (list != null) {
                    m3u8Videos = (ArrayList<EditM3u8Video>) list;
                }
            }
        }
        // videoInfo must be non-null here, from the intent extra or the draft metadata; otherwise
        // this line throws a NullPointerException.
        materialSource = videoInfo.get("MaterialSource");

        if (m3u8Videos != null) {
            // Splits the videos by type: type 0 entries go into firstM3u8TotalList and chunkList
            // with download state 2, all others into otherVideos. For types [0, 1, 0], chunkList
            // and firstM3u8TotalList get two entries and otherVideos one.
            for (EditM3u8Video m3u8VideoItem : m3u8Videos) {
                if (m3u8VideoItem.getType() == 0) {
                    firstM3u8TotalList.add(m3u8VideoItem.getMp4Path());
                    m3u8VideoItem.setDownLoadStart(2);
                    chunkList.add(m3u8VideoItem);
                } else {
                    otherVideos.add(m3u8VideoItem);
                }
            }
        }
        if (projectPo == null) {
            addedPaths.addAll(firstM3u8TotalList);//仅仅在当前无草稿下，加上第一个视频作为片段
        }

        loadingDialog = new LoadingDialog(this);
        // For example, at a density factor of 3 these become 555, 312 and 135 pixels.
        chunkItemWidth = ScreenUtil.dpToPx(getApplicationContext(), 185);
        chunkWidth = ScreenUtil.dpToPx(getApplicationContext(), 104);
        chunkSpacing = ScreenUtil.dpToPx(getApplicationContext(), 45);

        // 获取屏幕尺寸
        mInflater = LayoutInflater.from(this);
        screenWidth = ScreenUtil.getScreenWidth(this);
		filterNames = Arrays.asList(getResources().getStringArray(R.array.filter_names));
		filterKeys = Arrays.asList(getResources().getStringArray(R.array.filter_names_keys));

		if(styleNames == null){
            styleNames = new ArrayList<>();
        }
        // The transition_styles array replaces the list built above; Arrays.asList returns a
        // fixed-size list, so styleNames cannot grow or shrink.
        styleNames = Arrays.asList(getResources().getStringArray(R.array.transition_styles));
		// The one handler created here is shared with the chunk strip, the ruler, the adapter and
		// the player, so their messages all come back to this screen.
		handler = new VideoPlayerEditHandler(this);
        // M3u8DownloadManager is a singleton, so setting its callback here replaces any callback
        // an earlier screen installed.
        mDownCallBackInterface = new VideoConcatCallback(this);
        mDownloadManager = M3u8DownloadManager.getInstance();
        mDownloadManager.setCallback(mDownCallBackInterface);

        // Shows the loading dialog, which productsPrice hides when the price request answers.
        loadProductPrice();//加载价格接口
    }

    public final void initView() {
        // The loading dialog shown here is hidden by refreshChunkViews once chunks exist, by
        // productsPrice, or by messages 1010, 1011 and 1014.
        loadingDialog.showLoading();
        // Setting a null listener still makes the view clickable, so taps on it are consumed
        // instead of reaching the views beneath; transitionPanel and progressState use the same
        // trick.
        findViewById(R.id.middle_layout).setOnClickListener(null);
        findViewById(R.id.save_layout).setOnClickListener(this);
        toolbarLayout = (LinearLayout) findViewById(R.id.toolbar_layout);
        toolbarLayout.setOnClickListener(this);
        findViewById(R.id.back_layout).setOnClickListener(this);
        chunkLayout = (DraggableImageLayout) findViewById(R.id.project_container);
        // Equal side padding of (screen width - item width) / 2 lets the first and last items sit
        // in the centre; with 1080 and 555 pixels each side gets 262.
        chunkLayout.setPadding((screenWidth - chunkItemWidth) / 2,0,(screenWidth - chunkItemWidth) / 2,0);
        chunkLayout.setHoverView((LinearLayout) findViewById(R.id.drag_view));
        chunkScrollView = (HorizontalScrollView) findViewById(R.id.scrollview);
        chunkLayout.setScrollView(chunkScrollView);
        chunkLayout.setLayoutInflater(mInflater);
        chunkLayout.setHandler(handler);
        bottomPanel = (RelativeLayout) findViewById(R.id.addchunklayout);
        cancelPanel = (RelativeLayout) findViewById(R.id.canceladdlayout);
        cancelPanel.setOnClickListener(this);

        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        // The adapter keeps the chunkPaths list it is given, which thumbnailTask fills below.
        mAdapter = new VideoListAdapter2(getApplicationContext(), chunkPaths, m3u8Videos, handler);
        mAdapter.setDownloadManager(mDownloadManager);
        mRecyclerView.setAdapter(mAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(layoutManager);

        transitionPanel = (RelativeLayout) findViewById(R.id.transitionlayout);
        transitionPanel.setOnClickListener(null);
        transitionCancelPanel = (RelativeLayout) findViewById(R.id.cancel_transitionlayout);
        transitionCancelPanel.setOnClickListener(this);
        toggleButton = (TextView) findViewById(R.id.toggle_btn);
        toggleButton.setOnClickListener(this);
        transitionRecycler = (RecyclerView) findViewById(R.id.transition_recyclerview);
        styleAdapter = new SelectorAdapter(getApplicationContext(),styleNames);
        styleAdapter.setOnItemClickListener(this);
        transitionRecycler.setAdapter(styleAdapter);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        transitionRecycler.setLayoutManager(manager);

        // Loads album items into chunkPaths in the background and updates mAdapter, which is why
        // both are passed in.
        thumbnailTask = new MediaFileLoader(this, mAdapter, chunkPaths);
        thumbnailTask.execute("");
        totalTimeText  = (TextView) findViewById(R.id.total_time);
        totalTimeText.setText(DateUtils.formatTime(0));
        albumButton = (TextView) findViewById(R.id.insert_album);
        albumButton.setOnClickListener(this);
        exportButton = (TextView) findViewById(R.id.insert_export);
        confirmButton = (TextView) findViewById(R.id.save_multi_chunk_all);
        confirmButton.setOnClickListener(this);

        findViewById(R.id.add_subtitle).setOnClickListener(this);
        findViewById(R.id.confirm_transition).setOnClickListener(this);
        progressState = (RelativeLayout) findViewById(R.id.export_progress);
        progressState.setOnClickListener(null);
        imgProgress = (ImageView) findViewById(R.id.loadingImg);
        // The loadingImg drawable must be an AnimationDrawable or this cast throws; it is started
        // and stopped around exports.
        loadingAnimation = (AnimationDrawable) imgProgress.getDrawable();
        tvProgressValues = (TextView) findViewById(R.id.tvProgress);
        tvProgressValues.setText("导出视频");
        controlsLayout = (RelativeLayout) findViewById(R.id.controls_container);
        // The controls start hidden and are shown again by showControls at the end of this method.
        controlsLayout.setVisibility(View.GONE);
        //创建seekbar对象，设置其大小和位置等信息
        currentTimeText = (TextView) findViewById(R.id.video_current_time);
        durationText = (TextView) findViewById(R.id.video_duration);
        // seekBarListener is a field initializer, so it already exists by the time this method
        // attaches it.
        seekBar  = (SeekBar) findViewById(R.id.seek_bar);
        //设置seekbar拖动监听器
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        hintImage = (ImageView) findViewById(R.id.hint_background_image);
        hintImage.setVisibility(View.GONE);
        playButton = (ImageView) findViewById(R.id.control);
        playButton.setOnClickListener(this);
        tabLayout = (VideoPlayerEditTabLayout) findViewById(R.id.reee_timeline_ruler);
        tabLayout.setHandler(handler);
        leftMask = findViewById(R.id.leftmask);
        rightMask = findViewById(R.id.rightmask);

        // Shadows the field with the same value.
        int screenWidth = ScreenUtil.getScreenWidth(this);
        previewContainer = (RelativeLayout) findViewById(R.id.preview_layout);
        ViewGroup.LayoutParams params = previewContainer.getLayoutParams();
        // Integer division runs first, so a 1080 pixel screen gives 1080 / 16 = 67, then 67 * 9 =
        // 603 pixels, not 607.
        params.height = screenWidth / 16 * 9;
        previewContainer.setOnClickListener(this);
        previewContainer.setLayoutParams(params);
        playerContainer = (FrameLayout) findViewById(R.id.playercontainer);
        showControls();
    }

    //创建项目
    protected class ProjectConvertTask extends AsyncTask<Object, Void, Void> {
        public ProjectConvertTask() {
        }

        @Override
        public void onPostExecute(Void result) {
            // setupPlayer must run before refreshChunkViews, which returns early without a player;
            // videoReady is set only after both.
            setupPlayer();
            refreshChunkViews();
            videoReady = true;
        }

        @Override
        public Void doInBackground(Object... params) {
            // A new project skips loading and leaves project null; a failed load is logged and
            // also leaves it null, so setupPlayer then works from addedPaths only.
            if( projectPo != null){
                ProjectManager projectManager = new ProjectManager(
                        VideoPlayerEditActivity.this, DownloadUtils.getProjectsDir());
                try {
                    project = projectManager.loadProject(projectPo);
                } catch (InvalidVideoSourceException e) {
                    Log.e(TAG,"Projectpo转换为Project错误！e="+e.getMessage());
                    e.printStackTrace();
                }
            }
            return null;
        }
    }


    public final void loadProductPrice() {
        loadingDialog.showLoading();
        // A draft asks for prices by stadiumId alone; a new edit also sends matchGroup and a true
        // flag.
        if(projectPo != null){
            productsPresenter.productsPrice(new ProductsPricePresenter.ProductsPriceRequestModel(videoInfo.get("stadiumId")));
        }else {
            productsPresenter.productsPrice(new ProductsPricePresenter.ProductsPriceRequestModel( videoInfo.get("stadiumId"), videoInfo.get("matchGroup"), true));
        }
    }

    @Override
    public void onBackPressed() {
        // Back is ignored while the export overlay is visible; any exception from confirmExit is
        // printed and the screen stays.
        if (progressState.getVisibility() == View.GONE) {
            try {
                confirmExit();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                try {
                    confirmExit();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.toolbar_layout:
                chunkLayout.clearSelection();
                break;
            case R.id.control:
                Log.i(TAG,"点击了播放按钮;reeePlay="+player+";isPlaying="+isPlaying+";isPlayEnd="+isPlayEnd+";nowtime="+currentPlayTime);
                // Taps before ProjectConvertTask has built the player are ignored.
                if(player == null){
                    return;
                }
            if (isPlaying) {
                player.reset();
            } else {
                if (isPlayEnd) {
                    player.play(); //从头开始重新播放
                    isPlayEnd = false;
                } else {
                    player.stop();   //接着暂停时候的位置
                }
                // 32：3秒后隐藏控制栏
                handler.sendEmptyMessageDelayed(32, 3000L);
            }
            break;
            case R.id.preview_layout:
                // Only toggles while playing or not at the end. Pending 32 and 33 messages are
                // removed first, so an earlier delayed hide cannot undo this toggle.
                if (isPlaying || !isPlayEnd) {
                    // 32：隐藏控制栏，33：显示控制栏
                    int msg = 32;
                    handler.removeMessages(32);
                    handler.removeMessages(33);
                    // Hidden controls get 33 (show); visible ones get 32 (hide).
                    int what = controlsLayout.getVisibility() == View.GONE ? 33 : msg;
                    handler.sendEmptyMessageDelayed(what, 0);

                }
                break;
            case R.id.insert_album:
                // Clears the highlight and the time display before leaving for the picker, so the
                // next progress update highlights again.
                this.resetSeekProgress();
                pickVideoFromGallery();
                bottomPanel.setVisibility(View.GONE);
            chunkLayout.clearSelection();
                MobclickAgent.onEvent(getApplicationContext(),"albumCount");
            break;

            case R.id.cancel_transitionlayout:
                transitionPanel.setVisibility(View.GONE);
            chunkLayout.clearSelection();
                break;

            case R.id.canceladdlayout:
                bottomPanel.setVisibility(View.GONE);
            chunkLayout.clearSelection();
                break;

            case R.id.insert_export:
                addAlbumChunk();
                break;

            case R.id.add_subtitle:
                highlightOn = false;
                transitionPanel.setVisibility(View.GONE);
                chunkLayout.clearSelection();
                break;

            case R.id.save_multi_chunk_all:
                // The overlay also blocks onBackPressed; exportProject hides it again for a
                // too-long project, and messages 1007 and 1008 hide it after an export.
                progressState.setVisibility(View.VISIBLE);
                loadingAnimation.start();
                exportProject();
                break;

            case R.id.toggle_btn:
                highlightOn = !highlightOn;
                refreshToggleButton();
                break;

            case R.id.confirm_transition:
                // The choice is applied only on confirm: style index from onItemClick (default 0)
                // and highlightOn from the toggle. For transitionPosition 3 the player gets
                // setTransition(2, styles[index], highlightOn).
                if (transitionPosition > -1) {
                    TransitionStyle[] ss = player.player.getTransitionStyles();
                    player.player.setTransition(transitionPosition - 1, ss[transitionStyleIndex], highlightOn);
                    Log.i(TAG,"实际中的位置transitionPosition="+transitionPosition);
                    refreshChunkViews();
                }
                transitionPanel.setVisibility(View.GONE);
                break;

            case R.id.save_layout:
                //未保存草稿之前，提示保存；保存草稿之后弹出提示
                isDraft = true;

                AnalyticsEvents.onEvent(VideoPlayerEditActivity.this, AnalyticsEvents.saveDraft, new HashMap<String,String>(){{
                    put("保存类型", "手动保存");
                }});
                // Forced save (third argument true) of videoInfo and chunkList; with isDraft now
                // true, a later back press saves again and finishes without asking.
                player.saveMetadata(videoInfo, chunkList, true);
                Log.i(TAG,"saveProjectMateDate-------点击了保存草稿方法");
                DialogUtil.showOneButtonDialog(this, null, "草稿保存成功,可在草稿箱中查看！", "确定", null);
                break;
            default:
                break;
        }
    }

    public final void pickVideoFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/mp4");
        // Request code 31 is shared with editChunk and openCaptionEditor; onActivityResult tells
        // the results apart by result code, not request code.
        startActivityForResult(intent, 31);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only code 31 results with data reach this branch, which then dispatches on the result
        // code; RESULT_OK posts message 34 carrying the returned intent to the handler.
        if (requestCode == 31 && data != null) {
            // 从相册导入或者能够返回视频路径的播放器才响应
            if (resultCode == Activity.RESULT_OK) {
                // 从相册导入
                Message msg = handler.obtainMessage(34);
                msg.obj = data;
                handler.sendMessage(msg);
            } else if (resultCode == 36) {
                // 来自添加字幕回调
                player.setHandler(handler);
                // Caption chunks (type 2) have no source video. A placeholder entry is inserted at
                // the same index, unless one is already there, so chunkList stays aligned with the
                // player's chunks.
                for(int i = 0; i < player.player.getChunks().size(); i++){
                    if(player.player.getChunks().get(i).getChunkType() == 2 && (i >= chunkList.size() || !TextUtils.isEmpty(chunkList.get(i).getMp4Path()))){
                        EditM3u8Video m3u8Video = new EditM3u8Video();
                        m3u8Video.setMp4Path("");
                        m3u8Video.setSource("native");
                        m3u8Video.setType(0);
                        VideoEditUtil.insertItem(chunkList, i, m3u8Video);
                    }
                }
                refreshChunkViews();
                MobclickAgent.onEvent(getApplicationContext(),"addTitleCount");
            } else if (resultCode == 30) {
                // 选择背景音乐回调
                musicItem = (MusicItem) data.getSerializableExtra("musicItem");
                String musicPath = "";
                if (musicItem != null) {
                    musicName = musicItem.getName();
                    musicPath = musicItem.getLocalPath();
                    Log.e(TAG, "mMusicPath=" + musicPath);
                }
                handler.sendEmptyMessage(35);
                if (musicPath != null && musicName != null) {
                    Log.e(TAG, "musicName=" + musicName);
                    Map<String,String> map = new HashMap<>();
                    map.put("音乐名",musicName);
                    MobclickAgent.onEvent(this,"BGMCount",map);
                }
            }
        } else if (data == null) {
            // Any result without data, whatever the request code, closes a timed edit. The index
            // must still be inside chunkList; elapsed milliseconds are divided as longs, so 12,400
            // ms adds 12 seconds to that chunk's processTime.
            if (editingPosition != -1 && startTime != -1 && editingPosition < chunkList.size()) {
                int tem = Math.round((System.currentTimeMillis() - startTime)/1000);//精确到秒
                chunkList.get(editingPosition).setProcessTime(chunkList.get(editingPosition).getProcessTime() + Math.round(((System.currentTimeMillis() - startTime)/1000)));
            }
            // Cleared so a later result without data cannot add the same time again.
            startTime = -1;
            refreshChunkViews();
        }
    }


    // 相机/相册的音响高低
    private static final float INITIAL_VIDEO_VOLUME_ON_IMPORT = 0.3f;
    /**
     * Starting volumes for new projects only; a draft keeps the volumes stored in its project.
     */
    private static final float INITIAL_MUSIC_VOLUME = 0.7f;

    public final void setupPlayer() {
        // 设置视频内容区高度
        ViewGroup.LayoutParams playerParams = playerContainer.getLayoutParams();
        // Same 16:9 height formula as the preview container in initView.
        playerParams.height = ScreenUtil.getScreenWidth(this) / 16 * 9;
        playerContainer.setLayoutParams(playerParams);

        TranscodeUploader.logInfo("VideoPlayerEditActivity","添加的视频集合的个数："+addedPaths.size());
        // project is null for a new edit, in which case addedPaths carries the type 0 videos.
        player = EditPlayerManager.createInstance(this, project,  playerContainer, handler, addedPaths,chunkWidth);
        //ae config
        if(projectPo == null){
            player.player.setChannelVolume(INITIAL_VIDEO_VOLUME_ON_IMPORT);
            player.player.setBgmVolume(INITIAL_MUSIC_VOLUME);
        }
        // The music panel is built from the values read back from the player, so a draft's saved
        // music and volumes show up.
        musicItem = player.player.getMusicItem();
        timelineView = new BackgroundMusicPanel(rightMask, handler,
                player.player.getChannelVolume(),
                player.player.getBgmVolume(), musicItem);
    }

    public final void showControls() {
        controlsLayout.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.VISIBLE);
        // Auto-hide is scheduled only while playing; paused controls stay visible.
        if (isPlaying) {
            handler.sendEmptyMessageDelayed(
                    32, 3000L);
        }
    }

    public final void hideControls() {
        // At the end of playback the controls stay visible so the user can replay.
        if (!isPlayEnd) {
            controlsLayout.setVisibility(View.GONE);
            playButton.setVisibility(View.GONE);
        }
    }


    public final synchronized void confirmExit() throws Exception {
        // Outside draft mode it asks first: the first button runs VideoPlayerExitRunnable, the
        // second VideoPlayerSaveDraftRunnable, the third only closes the dialog.
        if (!isDraft){
            DialogUtil.showThreeButtonDialog(VideoPlayerEditActivity.this, null, "有未完成的操作是否保存？", "是", new VideoPlayerExitRunnable(VideoPlayerEditActivity.this), "否", new VideoPlayerSaveDraftRunnable(VideoPlayerEditActivity.this), "取消", null);
        }else {
            // In draft mode it saves metadata with the forced flag and finishes straight away.
            player.saveMetadata(videoInfo, chunkList, true);
            Log.i(TAG,"saveProjectMateDate-------点击了返回按钮，是草稿的情况下");
            finish();
        }
    }

    public final void confirmDiscard() {
        // Only the second button runs VideoPlayerExitTask; the cancel button does nothing.
        // deleteChunk uses this when the last chunk would go.
        DialogUtil.showTwoButtonDialog(VideoPlayerEditActivity.this, null, "放弃本次视频编辑？", getResources().getString(R.string.cancel), null, "放弃", new VideoPlayerExitTask(this));
    }

    @Override
    public void onDestroy() {
        Log.i("", "VideoPlayerEditActivity" +
                "==================== 调用了onDestroy");
        // player is static, so it is destroyed here rather than left to the garbage collector; the
        // download thread and the "TrailerAD" preference go with it.
        if (player != null) {
            player.destroy();
        }
        if (mDownloadManager != null) {
            mDownloadManager.releaseThread();
        }
        SharedPrefs.getInstance().remove("TrailerAD");
        // Pairs with the register call in onCreate so the bus stops delivering OrderInfo to a
        // destroyed screen.
        EventBus.getDefault().unregister(this);
        super.onStop();
        super.onDestroy();
    }

    public final void resetSeekProgress() {
        // -1 lets scrollToChunk highlight again even if the same chunk comes up next.
        selectedChunkPosition = -1;
        seekBar.setProgress(0);
        currentTimeText.setText(DateUtils.formatTime(0));
    }

    //进行进度条的拖动触发事件
    public final SeekBar.OnSeekBarChangeListener seekBarListener = new VideoSeekBarListener2(this);


    @Override
    public void onItemClick(View view, int position) {
        // Only records the style; it is applied when confirm_transition is tapped.
        transitionStyleIndex = position;
    }

    public final void showSaveDialog() {
        ReleaseDialog.ReleaseDialogBuilder builder = new ReleaseDialog.ReleaseDialogBuilder(this, dialogContext);
        builder.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The orderId comes from productsPrice, an unpaid order already open on the
                // server, and is sent only when non-empty.
                if (!TextUtils.isEmpty(orderId)) {
                    videoInfo.put("orderId", orderId);
                }
                submitVideoInfo();
            }
        });
        ReleaseDialog dialog = builder.create();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
       // Docks the dialog at the bottom of the screen at full width; showReleaseDialog does the
       // same.
       dialogWindow.setGravity(Gravity.BOTTOM);
       lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.setDismissOnTouch(true);
       dialog.getWindow().setAttributes(lp);
        dialog.show();
    }

    public final void saveOrPublish() {
        // A paid or free release copies the export into the gallery and offers sharing. Otherwise
        // orderId is emptied and submitVideoInfo goes to release or payment depending on
        // useProductsUpload.
        if (payBeforeSave) {
            //已付款，直接导出视频
            exportVideoToGallery();
            showSaveDialog();//发布到app，弹出请分享
        } else {
            videoInfo.put("orderId", "");
            submitVideoInfo();
        }

    }

    public final void exportVideoToGallery() {
        String file = AppConfig.exportFilePath;
        // One Date is formatted twice, so the copied file and the scanned URI name the same file,
        // e.g. export20240101093000.mp4 style names from yyyyMMddHHmmss.
        SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date = new Date(System.currentTimeMillis());
        String filename = DownloadUtils.getDcimFilePath("export" + sDateFormat.format(date)) + ".mp4";
        // Only a successful copy is announced to the media scanner; a failed copy shows a toast
        // and nothing is scanned.
        if (ApkUtils.copyFile(file, filename)) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            Uri uri = Uri.parse("file://" + DownloadUtils.getDcimFilePath("export" + sDateFormat.format(date)) + ".mp4");
            intent.setData(uri);
            sendBroadcast(intent);
        } else {
            ToastUtil2.show(this, "保存失败请重试");
        }
    }

    public final void showReleaseDialog(final double price, final int isOpen) {//点击发布回调这个方法
        releasePrice = price;
        this.isOpen = isOpen;

        ReleaseDialog2.ReleaseDialogBuilder builder = new ReleaseDialog2.ReleaseDialogBuilder(this);
        builder.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i("videoReleaseView", "保存");

                // Price 0 or isOpen 1 releases directly; any other price routes to payment.
                // Example: price 12.5 with isOpen 0 sets useProductsUpload, and submitVideoInfo
                // then opens the payment screen.
                if (price == 0) {
                    payBeforeSave = true;//走发布
                    saveOrPublish();
                } else if (isOpen == 1) {
                    payBeforeSave = true;//走发布
                    saveOrPublish();
                } else {
                    useProductsUpload = true;//购买上传----跳转支付
                    saveOrPublish();
                }
            }
        });
        builder.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling clears both flags, so saveOrPublish empties orderId and opens the
                // release screen without payment.
                payBeforeSave = false;
                useProductsUpload = false;
                saveOrPublish();
            }
        });
        builder.setMoney(price);
        Dialog dialog = builder.create();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);
        dialog.show();
    }


    @Override
    public void productsPrice(OpenProductsEvent response) {
        loadingDialog.hideLoading();
        // Only code 1 keeps the result; a null productsResult makes message 1007 offer the free
        // release dialog.
        if (response.code == 1) {
            productsResult = response;
            orderId = response.orderId;//已存在的未支付订单id
        } else {
            productsResult = null;
        }
    }

    /**
     * EventBus calls this by its onEvent name for each posted OrderInfo; a non-empty id is stored
     * for the release.
     */
    public void onEvent(OrderInfo orderInfo) {
        if (!TextUtils.isEmpty(orderInfo.getOrderId())) {
            videoInfo.put("orderId", orderInfo.getOrderId());
        }
        ToastUtil2.show(this, "支付成功订单id" + orderInfo.getOrderId());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(AnalyticsEvents.videoEditingPage);
        // The first onResume follows onCreate before the player exists, so only later resumes
        // (flag above 1), such as returns from the editors, reattach and refresh.
        ++flag;
        if (player != null && playerContainer != null && flag != 1) {
            // Rebinds the player to this screen's container and handler, then reloads chunks and
            // durations so edits made in other activities show.
            player.attachView(this, playerContainer, handler, null);
            player.player.refresh();
            refreshChunkViews();
            updateDurationTexts();
            player.setVolume(currentPlayTime);
        }

        // Forwards the lifecycle so the presenter can pause and resume its work with the screen.
        productsPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(AnalyticsEvents.videoEditingPage);
        if (player != null) {
            // Pauses the player with the screen.
            player.onPause();
        }
        MobclickAgent.onPause(this);

        productsPresenter.onPause();
    }

    //播放及编辑状态消息处理
    public final void dispatchMessage(Message msg) {
        // Translates player and edit codes into UI state. Play codes keep isPlaying and isPlayEnd
        // in step with the button image, and every add outcome resets pendingIndex.
        switch (msg.what) {

            case 1001://开始播放
                Log.d("PLAYBACK", "MSG_AE_PLAY_STARTED");
                playButton.setImageResource(R.drawable.play);
                isPlayEnd = false;
                isPlaying = true;
                break;

            case 1010://片段添加完成
                // 取出singleChunk-写入chunkList数组
                Log.d("PLAYBACK", "MSG_AE_CHUNK_ADD_FINISHED");
                Chunk chunk = (Chunk) msg.obj;
                // A null chunk skips the chunkList update, but the loading dialog is still hidden
                // and pendingIndex reset.
                if (chunk != null) {
                    Log.d("PLAYBACK", "MSG_AE_CHUNK_ADD_FAILED chunk added:" + chunk.prettyString());
                    // Only adds started here (flag set in handleImportedVideo or addAlbumChunk)
                    // are written into chunkList, keeping it aligned with the player.
                    if (chunkAddedFlag) {
                        EditM3u8Video tmp = null;
                        // The first entry whose mp4 path matches the chunk's file is reused; with
                        // no match a "native" entry with the rounded duration is made.
                        for (EditM3u8Video m3u8Video : m3u8Videos) {
                            if (m3u8Video.getMp4Path().equals(chunk.getVideoFile().getFilePath())) {
                                tmp = m3u8Video;
                                break;
                            }
                        }
                        if (tmp == null) {
                            tmp = new EditM3u8Video();
                            tmp.setMp4Path(chunk.getVideoFile().getFilePath());
                            tmp.setDuration(Math.round(chunk.getPtsDuration()));
                            tmp.setSource("native");
                        }
                        // pendingIndex is a strip slot, so halving gives the chunk index: slot 4
                        // inserts at chunk 2.
                        VideoEditUtil.insertItem(chunkList, pendingIndex / 2, tmp);
                        refreshChunkViews();
                    }
                    player.setVolume(0f);
                    selectedChunkPosition = -1;
                }
                loadingDialog.hideLoading();
                pendingIndex = -1;
                break;
            case 1011://片段添加失败
                Log.d("PLAYBACK", "MSG_AE_CHUNK_ADD_FAILED .chunk added fialed:" + (String) msg.obj);
                showMessageDialog("添加视频失败!", "返回");
                loadingDialog.hideLoading();
                pendingIndex = -1;
                break;
            case 1005:
                Log.d("PLAYBACK", "MSG_AE_EXPORT_STARTED");
                break;

            case 1006://导出的时候会调用
                int progress = msg.arg1;
                // Only progress values 0 to 100 update the text; anything else is ignored.
                if (progress >= 0 && progress <= 100) {
                    tvProgressValues.setText(getResources().getString(R.string.exporting) + progress + "%");

                }
                break;

            case 1007:
                // 导出完成显示分享面板
                progressState.setVisibility(View.GONE);
                tvProgressValues.setText(getResources().getString(R.string.exporting) + "0%");
                loadingAnimation.stop();
                StadiumConfig stadiumConfig = StadiumConfig.getStadiumConfig();
                // Pricing applies only when the pay switch is on and the source is not "拍摄";
                // videoInfo must contain "source" or this line throws.
                if (stadiumConfig != null && stadiumConfig.getPaySwitch() != 0 && !videoInfo.get("source").equals("拍摄")) {
                    if (productsResult == null || productsResult.products == null) {
                        showReleaseDialog(0, 0);
                    } else if (productsResult.isOpen == 1 ) {
                        showReleaseDialog(0, 1);
                    } else {
                        double price = 0;
                        // The last product of type 0 sets the price: for ["9.9" type 0, type 1,
                        // "19.9" type 0] the price is 19.9. A price that is not a number makes
                        // parseDouble throw.
                        for (int i = 0; i < productsResult.products.size(); i++) {
                            if (productsResult.products.get(i).getType() == 0) {
                                price = Double.parseDouble(productsResult.products.get(i).getPrice());
                            }
                        }
                        showReleaseDialog(price, 0);//显示产品价格
                    }
                } else {
                    showReleaseDialog(0, 0);//显示保存和分享按钮
                }
                break;

            case 1008://导出失败
                progressState.setVisibility(View.GONE);
                tvProgressValues.setText(getResources().getString(R.string.exporting) + "0%");
                loadingAnimation.stop();
                ToastUtil2.showToastRes(this, R.string.me_export_failed);
                break;

            case 1012://暂停播放
                Log.d("PLAYBACK", "MSG_AE_PLAY_PAUSED");
                playButton.setImageResource(R.drawable.pause);
                isPlaying = false;
                // Shows the controls at once on pause.
                handler.sendEmptyMessageDelayed(33, 0);
                break;

            case 1003://播放结束
                Log.d("PLAYBACK", "MSG_AE_PLAY_FINISHED");
                // Moves the bar to the end, using the same total-times-1000 value
                // refreshChunkViews set as its maximum.
                seekBar.setProgress(Math.round(player.player.getProject().getTotalDuration() * 1000));
                playButton.setImageResource(R.drawable.pause);
                isPlayEnd = true;
                isPlaying = false;
                handler.sendEmptyMessageDelayed(33, 0);
                scrollToChunk(-1);
                break;

            case 1013:
                Log.d("PLAYBACK", "MSG_AE_PLAY_RESUME");
                playButton.setImageResource(R.drawable.play);
                isPlaying = true;
                break;

            case 1004://AE播放失败
                Log.d("PLAYBACK", "MSG_AE_PLAY_FAILED");
                seekBar.setProgress(0);
                currentTimeText.setText(DateUtils.formatTime(0));
                playButton.setImageResource(R.drawable.pause);
                isPlayEnd = true;
                isPlaying = false;
                handler.sendEmptyMessageDelayed(33, 0);
                break;
            case 1002://播放进度更新
                // The map must carry chunkIndex, currentSec, totalSec and currentChunkSec.
                update((HashMap<String, Integer>) msg.obj);
                isPlaying = true;
                break;
            case 1015:

                // onChunkAdded also refreshes the strip and durations.
                onChunkAdded(msg);
                pendingIndex = -1;
                break;

            case 1014:
                Log.d("PLAYBACK", "generate thumb error");
                loadingDialog.hideLoading();
                break;

            default:
                break;
        }
    }

    public final void showMessageDialog(String msg, String emsg) {
        // Its only button runs VideoPlayerFinishRunnable; used for a failed add and for a too-long
        // export.
        DialogUtil.showOneButtonDialog(this, null, msg, emsg, new VideoPlayerFinishRunnable(this));
    }

    public final void editChunk(int position) {
        // position must be a valid index into the player's chunks or get throws.
        Chunk singleChunk = player.player.getChunks().get(position);
        if (singleChunk == null) {
            return;
        }

        // 2：字幕片段
        if (singleChunk.getChunkType() == 2) {
            openCaptionEditor(false, position);
        } else {
            Intent intent = new Intent(VideoPlayerEditActivity.this, VideoItemEditActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("videoPath", player.player.getChunks().get(position).getVideoFile().getFilePath());
            bundle.putInt(AppConfig.keyPosition, position);
            intent.putExtras(bundle);
            startActivityForResult(intent, 31);
            MobclickAgent.onEvent(getApplicationContext(),"editCount");
            // Recorded after launching, so the result without data in onActivityResult can add the
            // edit time to this chunk.
            editingPosition = position;
            startTime = System.currentTimeMillis();
        }
    }


    public final void deleteChunk(int position) {
        Log.i("VideoPlayerEditActivity", "删除Chunk；positionDelete=" + position);
        // With a single chunk nothing is removed; the discard dialog is shown instead.
        if (player.player.getChunks().size() == 1) {
            confirmDiscard();//最后一个片段时删除退出编辑
        } else {
            player.seekTo(position);
            // chunkList can be shorter than the player's chunk list, so removal is guarded by its
            // size.
            if (position <  chunkList.size()) {
                chunkList.remove(position);
            }
            chunkLayout.clearSelection();
            refreshChunkViews();
            player.setVolume(0f);
            selectedChunkPosition = -1;
        }
        MobclickAgent.onEvent(getApplicationContext(),"deleteCount");
    }


    //chunk复制方法
    public final void copyChunk(final int position) {
        Log.i("VideoPlayerEditActivity","点击了复制");
        // The player and chunkList are both given the same position, so the two lists change
        // together.
        player.setChunkIndex(position);
        VideoEditUtil.duplicateItem(chunkList, position);

        chunkLayout.clearSelection();
        refreshChunkViews();
        MobclickAgent.onEvent(getApplicationContext(),"copyCount");

        player.setVolume(0f);
        selectedChunkPosition = -1;
    }


    /**
     * 刷新Chunk缩略图列表
     */
    public final void refreshChunkViews() {
        // Returns without work until the strip exists and the player is built.
        if (chunkLayout == null || player == null || player.player == null) {
            return;
        }

        // The whole strip is rebuilt from the player's chunks each time rather than patched.
        chunkLayout.removeAllViews();

        for (int j = 0; j < player.player.getChunks().size(); j++) {
            Chunk singleChunk = player.player.getChunks().get(j);
            // Each chunk item follows a slot view, with one extra slot after the last, so chunk
            // items sit at odd child indices as scrollToChunk expects.
            chunkLayout.addChunkView(-1, j != 0, j * 2, player.player.getChunks().size());
            ChunkRelativeLayout chunk_item = new ChunkRelativeLayout(this, singleChunk, handler);
            chunk_item.addChunkView(j);
            chunkLayout.addView(chunk_item);
            if (j == player.player.getChunks().size()-1) {
                chunkLayout.addChunkView(-1, false, j * 2, player.player.getChunks().size());
            }
            // chunkList durations are copied from the player, rounded, for every index both lists
            // share.
            if (j < chunkList.size()) {
                chunkList.get(j).setDuration(Math.round(singleChunk.getPtsDuration()));
            }
        }

        //播放时间在此更新
        int durationT = Math.round(player.player.getProject().getTotalDuration() * 1000);
        // The player reports seconds; times 1000 gives the bar's unit, so 12.3456 becomes 12346.
        // The loading dialog is then hidden when chunks exist, and the metadata save below is not
        // forced.
        seekBar.setMax(durationT);

        TranscodeUploader.logInfo(TAG,"视频的总时长durationT=" + durationT + "；换算后=" +  DateUtils.formatTime((int) Math.ceil(player.player.getProject().getTotalDuration() * 1000)));

        durationText.setText(DateUtils.formatTime(durationT));
        totalTimeText.setText(DateUtils.formatTime(durationT));
        // The total stays black up to and including AppConfig.durationLimit and turns red above
        // it.
        totalTimeText.setTextColor(durationT <= AppConfig.durationLimit ? Color.BLACK : Color.RED);
        // Clears the add flag and album choice so a later 1010 does not insert again.
        chunkAddedFlag = false;
        selectedIndex = -1;

        if (player.player.getChunks().size() > 0) {
            loadingDialog.hideLoading();
            player.setVolume(0f);
        }
        // 用户存储到草稿箱的数据
        player.saveMetadata(videoInfo, chunkList, false);
    }


    //更新播放进度
    public final void update(HashMap<String, Integer> map) {
        // All four keys must be present or unboxing throws a NullPointerException.
        int chunkIndex = map.get("chunkIndex").intValue(),
                currentSec = map.get("currentSec").intValue(),
                totalSec = map.get("totalSec").intValue(),
                nowSec = map.get("currentChunkSec").intValue();
        int playtime;
        // Divides by 1,000,000 then multiplies by 1000, so 2,500,000 becomes 2500, the seek bar's
        // unit.
        currentPlayTime = (float) currentSec / 1000000 * 1000;//当前播放的时长赋值，暂停的时候的时长


        float totalTime = (float) totalSec / 1000000 * 1000;//总时长
        // Clamped so the bar never passes its maximum: current 12,600 against total 12,500 shows
        // 12,500.
        if(currentPlayTime >= totalTime){
            playtime = Math.round(totalTime);
        }else{
            playtime = Math.round(currentPlayTime);
        }

        Log.i(TAG,"当前播放的时长totalSec="+totalTime+";nowtime="+currentPlayTime+";playTime="+playtime);

        seekBar.setProgress(playtime);
        currentTimeText.setText(DateUtils.formatTime(playtime));

        // Keeps the strip on the chunk now playing.
        scrollToChunk(chunkIndex);//chunkIndex滑动到对应位置
    }

    public final void scrollToChunk(int chunkIndex) {
        // Nothing happens for -1 or for the chunk already highlighted, which avoids a scroll on
        // every progress tick.
        if (chunkIndex == -1 || selectedChunkPosition == chunkIndex) {
            return;
        }

        if (chunkLayout != null) {
            // Clears the highlight on every odd child, which refreshChunkViews makes a
            // ChunkRelativeLayout.
            for (int j = 0; j < chunkLayout.getChildCount(); j++) {
                if ((j % 2 == 1) && (chunkLayout.getChildAt(j) != null)) {
                    ((ChunkRelativeLayout) chunkLayout.getChildAt(j)).setImageViewChunkType(false);
                }
            }
        }

        // Each chunk step is one item width plus spacing (230 dp), so index 3 targets 690 dp, and
        // the scroll moves by the difference from the current position.
        int x = (chunkItemWidth + chunkSpacing) * chunkIndex;
        chunkScrollView.smoothScrollBy(x - chunkScrollView.getScrollX(), 30);
        if (chunkLayout.getChildAt(chunkIndex * 2 + 1) != null) {
            ((ChunkRelativeLayout) chunkLayout.getChildAt(chunkIndex * 2 + 1)).setImageViewChunkType(true);
        }
        selectedChunkPosition = chunkIndex;
    }

    public final void handleImportedVideo(Intent data) {
        Uri uri = data.getData();
        String sourcePath = data.getData().toString();
        // An unresolvable path reopens the picker instead of failing.
        String path = MediaUtil.getFilePathFromUri(this, uri);
        if (TextUtils.isEmpty(path)) {
            pickVideoFromGallery();
        } else {
            int type = MediaUtil.getMediaType(path);
            // -1 marks an unsupported type: a toast is shown and the picker reopens; type 1 is an
            // image and is counted as one.
            if (type != -1) {
                loadingDialog.showLoading();
                if (type == 1) {//是图片
                    MobclickAgent.onEvent(getApplicationContext(),"addImageChunk");
                }

                // The player reports the add with message 1010 or 1011; chunkAddedFlag lets 1010
                // write the result into chunkList.
                player.applyChunkEffect(path, pendingIndex / 2,type,chunkWidth);
                chunkAddedFlag = true;
                bottomPanel.setVisibility(View.GONE);
            chunkLayout.clearSelection();
                this.resetSeekProgress();
            } else {
                Toast.makeText(this, "文件格式有误,请重新选择!", Toast.LENGTH_LONG).show();
                pickVideoFromGallery();
            }
        }
    }

    public final void openCaptionEditor(boolean isAddTextChunk, int position) {
        chunkLayout.clearSelection();

        Intent intent = new Intent(this, AddCaptionActivity.class);
        // Uses request code 31; the caption editor's result code 36 is handled in
        // onActivityResult.
        intent.putExtra("addTitleTitle", isAddTextChunk);
        intent.putExtra(AppConfig.keyPosition, position);
        startActivityForResult(intent, 31);
    }

    public final void exportProject() {
        // Seconds times 1000 against the 180000 limit: 185.2 seconds gives 185200 and is refused
        // before any work starts.
        if (player.player.getProject().getTotalDuration() * 1000 > maxDuration) {
            progressState.setVisibility(View.GONE);
            loadingAnimation.stop();
            showMessageDialog("视频总长度不能超过3分钟", "确定");
        } else {
            if (isPlaying) {
                // Pauses through the play button's own click path, so the play flags and button
                // image stay consistent.
                playButton.performClick();
            }

            // 创建导出任务

            new Thread(()->{
                // Runs off the main thread; it deletes any old export, exports into
                // AppConfig.exportFilePath and reports statistics, and any exception becomes
                // message 1008.
                try {
                    ApkUtils.makeDirs(AppConfig.exportDir);
                    ApkUtils.deleteDir(AppConfig.exportFilePath);
                    player.player.exportVideo(AppConfig.exportFilePath);

                    // 上报事件
                    reportChunkStatistics();
                } catch (Exception e) {
                    Log.e(TAG, "导出报错：" + e.getMessage());
                    // reported as the player reports a failed export
                    handler.sendEmptyMessage(1008);
                }
            }).start();
        }
    }

    public final void addAlbumChunk() {
        // selectedIndex is set through setSelectedIndex when an album item is picked; with none,
        // only the panel is closed.
        if (selectedIndex > -1) {
            loadingDialog.showLoading();
            // The adapter maps the chunkPaths entry to the file path that the player loads.
            String path = mAdapter.resolvePath(chunkPaths.get(selectedIndex));
            int type = MediaUtil.getMediaType(path);
            player.applyChunkEffect(path, pendingIndex / 2,type,chunkWidth);
            chunkAddedFlag = true;
            this.resetSeekProgress();
            // Paths containing "角度" are counted as another camera angle, all others as album
            // videos.
            MobclickAgent.onEvent(getApplicationContext(), path.contains("角度") ? "otherangleCount"  : "albumvideoCount");
        }
        bottomPanel.setVisibility(View.GONE);
    chunkLayout.clearSelection();
        // The export button is disabled and greyed after every call; listeners reach it through
        // getExportButton.
        exportButton.setOnClickListener(null);
        exportButton.setTextColor(Color.parseColor("#EBEBEB"));
    }

    /**
     * 上报片段统计
     */
    public final void reportChunkStatistics() {
        for (int i = 0; i < player.player.getChunks().size(); i++) {
            Chunk chunk = player.player.getChunks().get(i);
            float nowDuration = chunk.getPtsDuration();
            float oldDuration = chunk.getVideoFile().getDuration();
            // A chunk whose played length differs from its file's length by more than 0.5 counts
            // as trimmed.
            if (Math.abs(oldDuration - nowDuration) > 0.5) {//超一定的长度就认为裁剪
                MobclickAgent.onEvent(getApplicationContext(), "resizeCount");
                Log.e(TAG,"裁剪nowDuration="+nowDuration+";oldDuration="+oldDuration);
            }

            //滤镜
            String filterName = chunk.getFilterName();
            // filter_names_keys and filter_names are parallel arrays, so a matching key at index j
            // is reported with the display name at j; an unknown key is reported as "default".
            if(filterKeys.contains(filterName)) {
                for (int j = 0; j < filterKeys.size(); j++) {
                    if (filterKeys.get(j).equals(filterName)) {
                        filterName = filterNames.get(j);
                    }
                }
            }else {
                filterName = "default";
            }
            Map<String,String> map = new HashMap<>();
            map.put("滤镜名称",filterName);
            MobclickAgent.onEvent(getApplicationContext(),"filterCount",map);

            //慢动作
            if (chunk.hasSlowMotion()) {
                MobclickAgent.onEvent(getApplicationContext(),"slowAminationCount");
            }

            //动画
            new HashMap<>();
            // The same map is reused, so the animation event also carries the filter entry.
            map.put("动画", chunk.hasMiddleZoom()? "有动画":"无动画");
            MobclickAgent.onEvent(getApplicationContext(),"transitionCount",map);
        }
    }

    public final void updateDurationTexts() {
        // Only the views are checked; player and its project must already exist.
        if (seekBar == null || durationText == null || totalTimeText == null)  {
            return;
        }

        // Same seconds-to-bar conversion as refreshChunkViews.
        int durationT = Math.round(player.player.getProject().getTotalDuration() * 1000);
        seekBar.setMax(durationT);
        Log.i(TAG,"视频的总时长"+DateUtils.formatTime(player.player.getProject().getTotalDuration()*1000));
        durationText.setText(DateUtils.formatTime(player.player.getProject().getTotalDuration()*1000));
        totalTimeText.setText(DateUtils.formatTime(player.player.getProject().getTotalDuration()*1000));
        // Here a total equal to the limit turns red, since only totals strictly below it stay
        // black.
        totalTimeText.setTextColor(durationT < AppConfig.durationLimit ? Color.BLACK : Color.RED);

    }
    public final void refreshToggleButton() {
        Drawable background;
        int color;

        // Green background with white text while highlightOn is set, grey with grey text
        // otherwise.
        if (highlightOn) {
            background = getResources().getDrawable(R.drawable.green_corner_bg);
            color = Color.parseColor("#ffffff");
        } else {
            background = getResources().getDrawable(R.drawable.gray_corner_bg);
            color = Color.parseColor("#999999");
        }
        toggleButton.setBackground(background);
        toggleButton.setTextColor(color);
    }


    public final void onChunkAdded(Message msg) {
        // While flag is 1, the value after the first onResume, the added chunk is not written into
        // chunkList, which already holds the type 0 videos from initData; flag is raised on every
        // call, so later adds are written.
        if(flag != 1) {
            HashMap map = (HashMap) msg.obj;
            if (player.player.getChunks().size() > 0) {
                EditM3u8Video tmp = null;
                Chunk chunk = (Chunk) map.get("addedChunk");
                for (EditM3u8Video m3u8Video : m3u8Videos) {
                    if (m3u8Video.getMp4Path().equals(chunk.getVideoFile().getFilePath())) {
                        tmp = m3u8Video;
                        break;
                    }
                }
                if (tmp == null) {
                    tmp = new EditM3u8Video();
                    tmp.setMp4Path(chunk.getVideoFile().getFilePath());
                    tmp.setDuration(Math.round(chunk.getPtsDuration()));
                    tmp.setSource("native");
                }
                // Same path match and halved slot index as message 1010.
                VideoEditUtil.insertItem(chunkList, pendingIndex / 2, tmp);
            }
        }
        flag++;
        refreshChunkViews();
        updateDurationTexts();
    }

    public final void submitVideoInfo(){
        // Does nothing for an empty project.
        if (player.player.getProject().getTotalDuration() * 1000 > 0) {
            Gson gson = new Gson();
            String chunksJson = gson.toJson(chunkList);
            String urlPathType = "local";
            ArrayList<String> chunkPathsCut = new ArrayList<>();
            int localCounts = 0;
            String date = "";
            int firstIndexChunk1 = -1;
            String cgCode = "";
            String matchId = "";
            // Every m3u8 entry whose path matches a player chunk is collected, so a chunk copied
            // twice contributes its data twice.
            for (int k = 0; k < player.player.getChunks().size(); k++) {
                Chunk chunk = player.player.getChunks().get(k);
                String path = chunk.getVideoFile().getFilePath();
                // firstIndexChunk1 is the list index of the first match found while walking chunks
                // in player order, not the smallest index; the first non-empty cgCode and matchId
                // are kept.
                for (int j = 0; j < m3u8Videos.size(); j++) {
                    if (m3u8Videos.get(j).getMp4Path().equals(path)) {
                        //应该取原片中第一个chunk的时间而不是剪切之后的
                        if (firstIndexChunk1 == -1) {
                            firstIndexChunk1 = j;
                        }
                        if (TextUtils.isEmpty(cgCode) && !TextUtils.isEmpty(m3u8Videos.get(j).getCgCode())) {
                            cgCode = m3u8Videos.get(j).getCgCode();
                        }
                        if (TextUtils.isEmpty(matchId) && !TextUtils.isEmpty(m3u8Videos.get(j).getMatchId())) {
                            matchId = m3u8Videos.get(j).getMatchId();
                        }
                        chunkPathsCut.add(m3u8Videos.get(j).getData());
                    }
                }
            }

            // The release date is the data of that first matched entry, or empty when no chunk
            // matched.
            if (firstIndexChunk1 > -1 && firstIndexChunk1 < m3u8Videos.size()) {
                date = m3u8Videos.get(firstIndexChunk1).getData();
            }
            // Sent in milliseconds as a float string: 12.5 seconds becomes "12500.0".
            videoInfo.put("duration", "" + player.player.getProject().getTotalDuration() * 1000.0F);
            videoInfo.put("localCount", "" + localCounts);
            videoInfo.put("allCount", "" + player.player.getChunks().size());
            // cgCode wins over matchId, and "local" is used only when both are empty.
            if (TextUtils.isEmpty(cgCode) && TextUtils.isEmpty(matchId)) {
                urlPathType = "local";
            } else if (TextUtils.isEmpty(cgCode)) {
                urlPathType = matchId;
            } else {
                urlPathType = cgCode;
            }
            videoInfo.put("urlPathType", urlPathType);
            videoInfo.put("chunksStatistis", chunksJson);
            videoInfo.put("releaseDate", TextUtils.isEmpty(date) ? "" : date);
            // Without a purchase the release screen opens at once; with one the payment screen
            // opens and the release data is parked in the static fields.
            if (!useProductsUpload) {
                Navigator.openReleaseWithText(VideoPlayerEditActivity.this, videoInfo, player.getChunkTexts(), chunkPathsCut);
            } else {
                //启动支付
                Navigator.openChoosePayment(VideoPlayerEditActivity.this, productsResult.products);

                HashMap<String, String> videoInfo2 = videoInfo;
                List<String> matrials =  player.getChunkTexts();

                // Static fields keep the release data once this method returns.
                savedVideoInfo = videoInfo2;
                savedMaterialPaths = matrials;
                savedChunkPaths = chunkPathsCut;

            }
        }
    }

    /**
     * These static accessors are for the listener and callback classes, which receive this
     * activity.
     */
    public static ArrayList<String> getAddedPaths(VideoPlayerEditActivity activity) {
        return activity.addedPaths;
    }

    public static RelativeLayout getBottomPanel(VideoPlayerEditActivity activity) {
        return activity.bottomPanel;
    }

    public static ArrayList<EditM3u8Video> getChunkList(VideoPlayerEditActivity activity) {
        return activity.chunkList;
    }

    public static int getChunkWidth(VideoPlayerEditActivity activity) {
        return activity.chunkWidth;
    }

    public static TextView getCurrentTimeText(VideoPlayerEditActivity activity) {
        return activity.currentTimeText;
    }

    public static TextView getExportButton(VideoPlayerEditActivity activity) {
        return activity.exportButton;
    }

    public static View getLeftMask(VideoPlayerEditActivity activity) {
        return activity.leftMask;
    }

    public static MusicItem getMusicItem(VideoPlayerEditActivity activity) {
        return activity.musicItem;
    }

    public static ArrayList<EditM3u8Video> getOtherVideos(VideoPlayerEditActivity activity) {
        return activity.otherVideos;
    }

    public static int getPendingIndex(VideoPlayerEditActivity activity) {
        return activity.pendingIndex;
    }

    public static ImageView getPlayButton(VideoPlayerEditActivity activity) {
        return activity.playButton;
    }

    public static FrameLayout getPlayerContainer(VideoPlayerEditActivity activity) {
        return activity.playerContainer;
    }

    public static Project getProject(VideoPlayerEditActivity activity) {
        return activity.project;
    }

    public static View getRightMask(VideoPlayerEditActivity activity) {
        return activity.rightMask;
    }

    public static int getSelectedIndex(VideoPlayerEditActivity activity) {
        return activity.selectedIndex;
    }

    public static SelectorAdapter getStyleAdapter(VideoPlayerEditActivity activity) {
        return activity.styleAdapter;
    }

    public static BackgroundMusicPanel getTimelineView(VideoPlayerEditActivity activity) {
        return activity.timelineView;
    }

    public static RelativeLayout getTransitionPanel(VideoPlayerEditActivity activity) {
        return activity.transitionPanel;
    }

    public static RecyclerView getTransitionRecycler(VideoPlayerEditActivity activity) {
        return activity.transitionRecycler;
    }

    public static HashMap<String, String> getVideoInfo(VideoPlayerEditActivity activity) {
        return activity.videoInfo;
    }

    public static void invokeCopyChunk(VideoPlayerEditActivity activity, int position) {
        activity.copyChunk(position);
    }

    public static void invokeDeleteChunk(VideoPlayerEditActivity activity, int position) {
        activity.deleteChunk(position);
    }

    public static void invokeEditChunk(VideoPlayerEditActivity activity, int position) {
        activity.editChunk(position);
    }

    public static void invokeHideControls(VideoPlayerEditActivity activity) {
        activity.hideControls();
    }

    public static void invokeScrollToChunk(VideoPlayerEditActivity activity, int chunkIndex) {
        activity.scrollToChunk(chunkIndex);
    }

    public static void invokeShowControls(VideoPlayerEditActivity activity) {
        activity.showControls();
    }

    public static boolean isPlaying(VideoPlayerEditActivity activity) {
        return activity.isPlaying;
    }

    public static void setHighlightOn(VideoPlayerEditActivity activity, boolean highlightOn) {
        activity.highlightOn = highlightOn;
    }

    /**
     * The slot index set here is halved to a chunk index when a chunk is inserted.
     */
    public static void setPendingIndex(VideoPlayerEditActivity activity, int pendingIndex) {
        activity.pendingIndex = pendingIndex;
    }

    /**
     * Picks the album item that addAlbumChunk will add.
     */
    public static void setSelectedIndex(VideoPlayerEditActivity activity, int selectedIndex) {
        activity.selectedIndex = selectedIndex;
    }

    /**
     * Confirm_transition passes this value minus one to the player.
     */
    public static void setTransitionPosition(VideoPlayerEditActivity activity, int transitionPosition) {
        activity.transitionPosition = transitionPosition;
    }

    public static VideoListAdapter2 getChunkAdapter(VideoPlayerEditActivity activity) {
        return activity.mAdapter;
    }

    public static RecyclerView getChunkRecycler(VideoPlayerEditActivity activity) {
        return activity.mRecyclerView;
    }

    public static int getCurrentIndex(VideoPlayerEditActivity activity) {
        return activity.currentIndex;
    }

    public static void setCurrentIndex(VideoPlayerEditActivity activity, int currentIndex) {
        activity.currentIndex = currentIndex;
    }

    public static int getLastPosition(VideoPlayerEditActivity activity) {
        return activity.lastPosition;
    }

    public static void setLastPosition(VideoPlayerEditActivity activity, int lastPosition) {
        activity.lastPosition = lastPosition;
    }

    public static ArrayList<String> getFirstM3u8Paths(VideoPlayerEditActivity activity) {
        return activity.firstM3u8TotalList;
    }

    public static boolean isDraftStatic(VideoPlayerEditActivity activity) {
        return activity.isDraft;
    }

    public static void setSelectedPosition(VideoPlayerEditActivity activity, int selectedChunkPosition) {
        activity.selectedChunkPosition = selectedChunkPosition;
    }

    public static void invokeHandleImport(VideoPlayerEditActivity activity, Intent data) {
        activity.handleImportedVideo(data);
    }

    /**
     * Refreshes the transition toggle's look from highlightOn.
     */
    public static void invokeRefreshSaveButton(VideoPlayerEditActivity activity) {
        activity.refreshToggleButton();
    }

    public static void invokeOpenCaption(VideoPlayerEditActivity activity, boolean isAddTextChunk, int position) {
        activity.openCaptionEditor(isAddTextChunk, position);
    }
}
