/*
 * Plays one video clip through an ExoPlayer DemoPlayer on a SurfaceView and surrounds it with
 * title and tag editing, version and decorate tabs, sharing, download, screenshots and a list of
 * the user's clips. onCreate calls initPresenters, which reads the Video, the M3u8Video and
 * fromType from the intent, then loadVideo either calls bindViews at once or, when fromType is 2,
 * requests the user's videos and calls bindViews from onMyVideosFetched. bindViews wires every
 * view and posts a delayed handler message carrying the first URL; later playback goes through
 * playWithNetworkCheck, playUrl and startPlayback. Player callbacks (onStateChanged,
 * onVideoSizeChanged, onError) drive the loading indicator, surface sizing and play-time
 * bookkeeping. Fields such as player, prepared, position, controlsVisible, playStartTime and
 * pauseTime are shared by these paths and by the numbered messages sent to mHandler.
 */
package com.zallenia.reee.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.demo.player.DemoPlayer;
import com.google.android.exoplayer.demo.player.ExtractorRendererBuilder;
import com.google.android.exoplayer.demo.player.HlsRendererBuilder;
import com.google.android.exoplayer.extractor.mp4.Mp4Extractor;
import com.zallenia.reee.R;
import com.zallenia.reee.a.VideoListAdapter;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.cache.ClipCache;
import com.zallenia.reee.cache.ClipInfo;
import com.zallenia.reee.event.ClipDataEvent;
import app.event.EmptyEvent;
import com.zallenia.reee.event.MyVideosEvent;
import com.zallenia.reee.event.SaveResultEvent;
import com.zallenia.reee.event.SaveVideoEvent;
import com.zallenia.reee.event.SegmentEvent;
import com.zallenia.reee.event.VideoDetailEvent;
import com.zallenia.reee.event.VideoFetchEvent;
import com.zallenia.reee.fragment.MVDecorateFragment;
import com.zallenia.reee.fragment.ShareCallback;
import com.zallenia.reee.fragment.ShareFragment;
import com.zallenia.reee.fragment.SlowDecorateFragment;
import com.zallenia.reee.fragment.SubtitleDecorateFragment;
import com.zallenia.reee.download.DownloadController;
import com.zallenia.reee.presenter.LikePresenter;
import com.zallenia.reee.presenter.ListPresenter;
import com.zallenia.reee.presenter.SavePresenter;
import com.zallenia.reee.presenter.SharePresenter;
import com.zallenia.reee.presenter.StatsPresenter;
import com.zallenia.reee.presenter.VideoPresenter;
import com.zallenia.reee.download.listener.DownloadListener;
import com.zallenia.reee.presenter.callback.ProgressListener;
import com.zallenia.reee.presenter.callback.SaveListener;
import com.zallenia.reee.presenter.callback.StatsListener;
import com.zallenia.reee.presenter.callback.VideoListener;
import com.zallenia.reee.statistic.StatProxy;
import app.util.DateUtils;
import app.layoutanim.DensityUtil;
import app.util.LoadingDialog;
import app.util.NetworkUtil;
import com.zallenia.reee.util.SearchHistoryStore;
import app.media.video.ToastUtil2;
import com.zallenia.reee.util.VideoLauncher;
import com.zallenia.reee.model.Handpick;
import com.zallenia.reee.model.M3u8Video;
import com.zallenia.reee.model.Video;
import com.zallenia.reee.model.network.DownloadWithVidPara;
import com.zallenia.reee.view.FlowRadioGroup;
import com.zallenia.reee.view.SimpleListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is its own listener for the surface, the player, audio capabilities, sharing,
 * downloads and each presenter, so results from all of them arrive as method calls on this
 * instance.
 */
public class VideoPlayerActivity extends FragmentActivity implements SurfaceHolder.Callback, CompoundButton.OnCheckedChangeListener,
AudioCapabilitiesReceiver.Listener, DemoPlayer.Listener,
ShareCallback, ProgressListener, DownloadListener, VideoListener,
SaveListener, StatsListener {
	private AudioManager mAudioManager;
	private int maxVolume;

	/**
	 * Set true only when the player reports STATE_READY with playWhenReady, and cleared by
	 * clearReady; play() does nothing while it is false.
	 */
	private boolean prepared;
	boolean infoOverlayShown = false;
	/**
	 * Receives numbered messages (1, 2, 3, 4, 6 and 7) that this class sends, delays or removes.
	 * Whatever those messages trigger runs through this one handler.
	 */
	final Handler mHandler = new PlayerHandler(this);

	private boolean portraitMode = true;
	private boolean needPrepare;
	private boolean controlsLocked;
	boolean controlsVisible;

	/**
	 * pauseTime and playStartTime bracket one play interval. recordPlayTime reports the interval
	 * only when both are nonzero and then resets both to 0, so each interval is counted once.
	 */
	private long pauseTime;
	private long playStartTime;
	/**
	 * Running sum of the reported intervals. onDestroy sends it as whole seconds and then resets
	 * it.
	 */
	private long totalPlayedMillis = 0;

	private TextView hintView;
	protected static final int GESTURE_NONE = 0;
	protected static final int GESTURE_PROGRESS = 3;
	/**
	 * GESTURE_NONE until a horizontal drag passes the checks in adjustByGesture, which switches it
	 * to GESTURE_PROGRESS. onTouchEvent consumes the event only in that second state.
	 */
	private int gestureMode;
	private int gestureThreshold;
	private float startVolume;
	private float touchStartY;
	private float touchStartX;
	/**
	 * lastTapTime and count detect a double tap: a tap counts toward the pair only when it comes
	 * within 300 ms of the tap before it.
	 */
	private long lastTapTime;
	private long doubleTapTime;
	private int count;
	private AudioCapabilities audioCapabilities;

	public M3u8Video currentVideo;
	public Video video;
	private View controlsLayout;
	private LinearLayout bottomBar;
	private ImageButton playPauseButton;
	private ImageButton rotateButton;
	private SeekBar seekBar;
	TextView currentTimeView;
	private TextView durationView;
	private ImageView loadingImage;
	private ProgressBar loadingProgress;
	private TextView loadingText;
	private RelativeLayout topBar;
	private RelativeLayout rightControls;
	private LinearLayout decorateHeader;
	private RelativeLayout versionLayout;
	private LinearLayout decorateLayout;
	private LinearLayout shareContainer;
	private ImageView shareButton;
	private ImageView prevButton;
	private ImageView nextButton;

	private TextView actionText;
	private LinearLayout actionLayout;
	private TextView tagsEntryText;
	private ImageView versionIndicator;
	ImageView decorateIndicator;
	private TextView startTimeView;
	private TextView endTimeView;
	private ImageView backButton;
	private RadioGroup versionGroup;
	private RadioGroup decorateGroup;
	/**
	 * initView sets this to the number of versions, not to an index, when it finds the current
	 * version.
	 */
	private int selectedVersion = -1;
	int selectedDecorate = -1;
	FrameLayout playerContainer;
	private boolean firstLoad = true;
	boolean needScrollIndicator = true;
	View shareFragmentView;
	View programShareView;
	private FragmentManager fragmentManager = null;
	private MVDecorateFragment mvFragment = null;
	private SlowDecorateFragment slowFragment = null;
	private SubtitleDecorateFragment subtitleFragment = null;
	/**
	 * Starts at 1, but applyAspectRatio always overwrites it with 4 in portrait or 0 in landscape
	 * before the switch reads it.
	 */
	private int screenMode = 1;
	private LinearLayout addTagLayout;
	ImageView clearTitleButton;
	EditText titleEdit;
	List<String> originalTags = null;
	List<String> editedTags = null;
	private List<String> tags = null;
	boolean tagsChanged = false;
	String title;
	private LinearLayout tagsLayout;
	private FlowRadioGroup tagsGroup;
	private TextView editTagsText;
	/**
	 * Read from the intent key "fromWherew"; the value 2 takes the path that loads the user's own
	 * clips and shows the list instead of the decorate tabs.
	 */
	int fromType = -1;
	ScrollView detailScroll;

	private LinearLayout listLayout;
	private SimpleListView listView;
	VideoListAdapter listAdapter;
	List<Handpick> handpicks;
	private LinearLayout listHeader;
	private String myId;

	SharePresenter sharePresenter;
	SavePresenter savePresenter;
	private LikePresenter likePresenter;
	ListPresenter listPresenter;
	private StatsPresenter statsPresenter;
	private VideoPresenter videoPresenter;

	DownloadController downloader;
	DemoPlayer player;
	AlertDialog downloadDialog;
	AlertDialog playDialog;

	TextView shareButtonText;

	LoadingDialog loadingDialog;
	public int processingState = 0;
	public String template;

	public String sessionTemplate = "";

	/**
	 * These two values match the codes returned by getOrientationType, and isLandscape tests
	 * against them.
	 */
	private static final int DEFAULT_LANDSCAPE = 0;
	private static final int EXPAND_RIGHT_LANDSCAPE = 8;

	private ArrayList<String> statsFields = new ArrayList<String>();
	private String m3u8Url = "";

	private String networkType;

	/**
	 * Height of one list row in dp. The list scroll offset is derived from it.
	 */
	int itemHeight = 100;

	/**
	 * selectedIndex is the list row of the clip being played. scrollPending stays true until the
	 * detail scroll has been moved to that row.
	 */
	int selectedIndex = 0;
	boolean scrollPending = true;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player);
		initPresenters();
		loadVideo();
	}

	private void loadVideo() {
		// On this path the view binding is deferred: currentVideo's vid is used as myId, and
		// bindViews runs only after onMyVideosFetched receives the list.
		if(fromType == 2){//从我的页面进入
			myId = currentVideo.getVid();
			videoPresenter.requestMyVideos(myId,null);
		}else{
			bindViews();
		}
	}

	/**
	 * 在获取到video数据后，调用此方法将video类容设置到View控件上
	 */
	private void bindViews() {
		originalTags = video.getTags();
		title = video.getTitle();

		// Some views are looked up by raw numeric id alongside the generated R.id constants.
		decorateHeader = (LinearLayout) findViewById(2131493222);
		versionLayout = (RelativeLayout) findViewById(R.id.version_layout);
		decorateLayout = (LinearLayout) findViewById(R.id.decorate_layout);
		listLayout = (LinearLayout) findViewById(R.id.list_layout);
		listView = (SimpleListView) findViewById(R.id.videolist_view);
		listHeader = (LinearLayout) findViewById(R.id.videolist_header);

		// The user's-clips path shows the list panel; every other path shows the decorate header
		// and the version and decorate panels instead.
		if(fromType == 2){//从我的页面进入
			listHeader.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.VISIBLE);
			listAdapter = new VideoListAdapter(VideoPlayerActivity.this,handpicks,myId);
			listView.setAdapter(listAdapter);
		}else{
			decorateHeader.setVisibility(View.VISIBLE);
			versionLayout.setVisibility(View.VISIBLE);
			decorateLayout.setVisibility(View.VISIBLE);
		}

		shareButtonText = (TextView) findViewById(R.id.share_text);

		titleEdit = (EditText) findViewById(R.id.title_edit);
		if (video.getTitle() != null) {
			titleEdit.setText(video.getTitle());
		}
		clearTitleButton = (ImageView) findViewById(R.id.clear_title_button);
		if (!TextUtils.isEmpty(title)) {
			clearTitleButton.setVisibility(View.VISIBLE);
		}
		// The title watcher and clear button both receive this activity and work on titleEdit and
		// clearTitleButton, which must already be assigned at this point.
		titleEdit.addTextChangedListener(new TitleTextWatcher(VideoPlayerActivity.this));
		clearTitleButton.setOnClickListener(new TitleClearListener(VideoPlayerActivity.this));

		tagsEntryText = (TextView) findViewById(2131493206);
		tagsEntryText.setOnClickListener(new TagsClickListener(VideoPlayerActivity.this));

		detailScroll = (ScrollView) findViewById(R.id.detail_scroll);

		versionIndicator = (ImageView) findViewById(R.id.version_indicator);
		decorateIndicator = (ImageView) findViewById(R.id.decorate_indicator);

		surfaceView = (SurfaceView) findViewById(R.id.surface_view);
		playerContainer = (FrameLayout) findViewById(R.id.player_container);
		surfaceHolder = surfaceView.getHolder();
		// Registering the callback means surfaceCreated will call play(), which starts nothing
		// until the player has reported ready.
		surfaceHolder.addCallback(this);

		shareButtonText.setOnClickListener(new ShareClickListener(VideoPlayerActivity.this));

		surfaceHolder.setFormat(PixelFormat.RGBA_8888);
		if(fromType != 2){
			tagsEntryText.setVisibility(View.VISIBLE);
			shareButtonText.setVisibility(View.VISIBLE);
		}
		// Must run before currentVideo's URL is read below, so that a version without a URL falls
		// back to its inline M3U8 content.
		normalizeVideoUrls();
		controlsLayout = findViewById(R.id.video_player_controls);
		mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		currentTimeView = (TextView) findViewById(R.id.video_player_time_current);
		currentTimeView.setOnClickListener(infoListener);
		durationView = (TextView) findViewById(R.id.video_player_time);
		durationView.setOnClickListener(infoListener);
		hintView = (TextView) findViewById(R.id.video_player_hint);
		playPauseButton = (ImageButton) findViewById(R.id.video_player_toggle);
		playPauseButton.setOnClickListener(playListener);
		rotateButton = (ImageButton) findViewById(R.id.video_player_rotate);
		seekBar = (SeekBar) findViewById(R.id.video_player_seekbar);
		seekBar.setOnSeekBarChangeListener(seekListener);
		loadingProgress = (ProgressBar) findViewById(R.id.video_player_loading);
		loadingImage = (ImageView) findViewById(R.id.video_player_loading_image);
		loadingText = (TextView) findViewById(R.id.video_player_loading_text);
		// Because firstLoad is still true here, the loading image is shown too and loadStartTime
		// is stamped for the load-time statistic.
		showLoading();

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);

		topBar = (RelativeLayout) findViewById(R.id.top_bar);
		bottomBar = (LinearLayout) findViewById(R.id.md_contain_comment_3);
		shareContainer = (LinearLayout) findViewById(R.id.share_container);
		backButton = (ImageView) findViewById(R.id.player_back);
		startTimeView = (TextView) findViewById(R.id.time_start);
		endTimeView = (TextView) findViewById(R.id.time_end);
		versionGroup = (RadioGroup) findViewById(R.id.version_group);
		decorateGroup = (RadioGroup) findViewById(R.id.decorate_group);

		actionLayout = (LinearLayout) findViewById(R.id.action_layout);
		actionText = (TextView) findViewById(R.id.action_text);
		actionText.setEnabled(true);
		actionText.setOnClickListener(shareListener);
		actionLayout.setOnClickListener(shareListener);
		prevButton = (ImageView) findViewById(R.id.prev_button);
		nextButton = (ImageView) findViewById(R.id.next_button);
		shareButton = (ImageView) findViewById(R.id.md_player_share_button);
		// The previous button starts a download, the next button opens the share panel, and the
		// share icon takes a screenshot.
		prevButton.setOnClickListener(downloadListener);
		nextButton.setOnClickListener(shareListener);
		shareButton.setOnClickListener(screenshotListener);

		bottomBar = (LinearLayout) findViewById(R.id.md_contain_comment_3);
		shareFragmentView = findViewById(R.id.program_share);
		programShareView = findViewById(R.id.program_share_land);

		// Cached here because isLandscape reads this field rather than the live configuration;
		// onConfigurationChanged refreshes it.
		orientationType = getOrientationType();
		tagsLayout = (LinearLayout) findViewById(R.id.tags_layout);
		tagsGroup = (FlowRadioGroup) findViewById(R.id.tags_group);
		addTagLayout = (LinearLayout) findViewById(R.id.add_tag_layout);
		editTagsText = (TextView) findViewById(R.id.edit_tags_text);

		rotateButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isLandscape()) {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //竖屏
				} else {
					setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
				}
				hideControls(true);
			}
		});
		rightControls = (RelativeLayout) findViewById(R.id.right_controls);

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// Re-posts the current video size only when the system UI visibility actually changes.
		// When the bars come back while the controls are hidden, the controls are shown briefly.
		getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
			@Override
			public void onSystemUiVisibilityChange(int visibility) {
				if (visibility != lastUiVisibility) {
					updateVideoSize(videoWidth, videoHeight);
					if (visibility == View.SYSTEM_UI_FLAG_VISIBLE && !controlsVisible && !isFinishing()) {
						showControlsBriefly();
					}
					lastUiVisibility = visibility;
				}
			}
		});
		// initView needs versionGroup, decorateGroup and both indicators, so it must come after
		// the lookups above.
		initView();
		downloader = new DownloadController(VideoPlayerActivity.this);
		downloader.onResume();

		// Playback starts from message 6, sent 1 s later with the URL as its object. The M3U8 URL
		// is preferred and the MP4 URL is used only when the first is null.
		Message msg = new Message();
		msg.what = 6;
		m3u8Url = currentVideo.getM3u8Url();
		if (m3u8Url == null) {
			m3u8Url = currentVideo.getMp4Url();
		}
		msg.obj = m3u8Url;
		// 1秒后开始播放视频
		mHandler.sendMessageDelayed(msg, 1000);
		// Maps the video's processing value to a tab: 1 gives index 0 (the MV fragment), and 0
		// gives -1, which selectDecorate also treats as the MV fragment.
		selectDecorate(video.getVideoProcessing() - 1);

		View.OnClickListener editTagslistener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Launches the tag editor with request code 16385 and passes the edited tags when
				// present, otherwise the originals; onActivityResult reads the reply.
				if(fromType != 2){
					Intent intent = new Intent(VideoPlayerActivity.this, EditLabelActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("myId", video.getId());
					if (editedTags == null) {
						bundle.putSerializable("tags", (Serializable) originalTags);
					} else {
						bundle.putSerializable("tags", (Serializable) editedTags);
					}
					intent.putExtras(bundle);
					startActivityForResult(intent, 16385);
					tagsChanged = false;
				}
			}
		};
		addTagLayout.setOnClickListener(editTagslistener);
		editTagsText.setOnClickListener(editTagslistener);
		if (originalTags != null && originalTags.size() > 0) {
			showTags(originalTags);
		}

		// Pauses the current clip and asks listPresenter for the tapped clip. The source tag
		// "VideoPlayerActivity" is what onVideoFetched checks before switching videos.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				pause();
				String myId = handpicks.get(position).getMyId();

				listPresenter.requestVideo(myId,"VideoPlayerActivity");
				listAdapter.setSelectedId(myId);
				loadingDialog.showLoading();
			}
		});

		// Runs on every layout pass until it has scrolled once. Rows 0 to 2 never scroll and leave
		// the flag set. Example: selectedIndex 5 with itemHeight 100 scrolls to dpToPx(400).
		listLayout.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						if (scrollPending) {
							if (selectedIndex > 2) {
								detailScroll.scrollTo(0, DensityUtil
										.dpToPx(VideoPlayerActivity.this,
												(selectedIndex - 1)
												* itemHeight));
								scrollPending = false;
							}

						}
					}
				});
		/**
		 * 刚打开页面时，获取indicator的宽度，然后移动到相应的位置。
		 */
		decorateIndicator.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (needScrollIndicator) {
					setIndicatorOffset(decorateIndicator, selectedDecorate);
					needScrollIndicator = false;
				}
			}
		});
	}

	final void enableShareButton() {
		// Used after tags change and after a failed save, so the share text becomes clickable and
		// white again.
		shareButtonText.setEnabled(true);
		shareButtonText.setClickable(true);
		shareButtonText.setTextColor(0xffffffff);
	}

	/**
	 * 初始化presenter，以及播放类型，video参数等
	 */
	private void initPresenters() {
		sharePresenter = new SharePresenter(VideoPlayerActivity.this);
		sharePresenter.onResume();
		savePresenter = new SavePresenter(VideoPlayerActivity.this);
		savePresenter.onResume();
		likePresenter = new LikePresenter(VideoPlayerActivity.this);
		likePresenter.onResume();
		listPresenter = new ListPresenter(VideoPlayerActivity.this);
		listPresenter.onResume();
		statsPresenter = new StatsPresenter(VideoPlayerActivity.this);
		statsPresenter.onResume();
		videoPresenter = new VideoPresenter(VideoPlayerActivity.this);
		videoPresenter.onResume();

		Intent intent = VideoPlayerActivity.this.getIntent();
		Bundle videoBundle = intent.getBundleExtra("key_video");
		fromType = videoBundle.getInt("fromWherew");
		Bundle m3u8Bundle = intent.getBundleExtra("key_m3u8_video");

		video = (Video) videoBundle.getSerializable("key_video");
		currentVideo = (M3u8Video) m3u8Bundle.getParcelable("key_m3u8_video");
		loadingDialog = new LoadingDialog(VideoPlayerActivity.this);
	}

	/**
	 * 根据传入的indicator ，和tab的数目，将indicator变成这个tab的宽度
	 * @param indicator
	 */
	private void layoutIndicatorWidth(ImageView indicator, int tabCount, int position) {
		// The width comes from the full display width divided by tabCount, and the height is fixed
		// at 2 dp. Example: 1080 px and 3 tabs give 360 px.
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		DisplayMetrics outMetrics = new DisplayMetrics();
		display.getMetrics(outMetrics);
		int width = outMetrics.widthPixels / tabCount;

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
		layoutParams.width = width;
		layoutParams.height = dpToPx(getApplicationContext(), 2);
		indicator.setLayoutParams(layoutParams);
	}

	/**
	 * 根据选择的tab变换indicator的位置
	 *
	 * @param indicator
	 * @param position
	 */
	void setIndicatorOffset(ImageView indicator, int position) {
		// The left margin is the indicator's current width times position, so the indicator must
		// already be laid out. Example: width 360 and position 2 give 720.
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) indicator.getLayoutParams();
		int offset = indicator.getWidth();
		if (position == 0) {
			layoutParams.leftMargin = 0;
		} else {
			layoutParams.leftMargin = offset * position;
		}
		indicator.setLayoutParams(layoutParams);
	}

	public static int dpToPx(Context context, float dp) {
		// Rounds by adding 0.5 before truncating. Example: density 2.75 and 2 dp give 5.5 + 0.5,
		// which becomes 6.
		return (int) (context.getResources().getDisplayMetrics().density * dp + 0.5f);
	}

	private void normalizeVideoUrls() {
		// For each version, and for the current one, a null URL is replaced by the inline M3U8
		// content. Code that later reads getM3u8Url then gets that content when no URL exists.
		List<M3u8Video> videos = video.getVideos();
		for (int i = 0; i < videos.size(); i++) {
			if (videos.get(i).getM3u8Url() == null) {
				videos.get(i).setM3u8Url(videos.get(i).getM3u8Content());
			}
		}
		video.setVideos(videos);

		if (currentVideo.getM3u8Url() == null) {
			currentVideo.setM3u8Url(currentVideo.getM3u8Content());
		}
	}

	private void initView() {
		List<M3u8Video> videos = video.getVideos();
		layoutIndicatorWidth(decorateIndicator, 3,video.getVideoProcessing());
		// Fills one radio button per version, so versionGroup needs at least as many children as
		// there are versions. A button is checked before the group listener is attached, so this
		// initial check does not call selectVersion.
		for (int i = 0; i < videos.size(); i++) {
			RadioButton radioButton = (RadioButton) versionGroup.getChildAt(i);
			radioButton.setVisibility(View.VISIBLE);
			radioButton.setText(videos.get(i).getDisplayName());
			if (currentVideo != null && currentVideo.getDisplayName().equals(video.getVideos().get(i).getDisplayName())) {
				selectedVersion = videos.size();
				layoutIndicatorWidth(versionIndicator, videos.size(), i);
				((RadioButton) versionGroup.getChildAt(i)).setChecked(true);
			}
		}

		Date start = video.getStartTime();
		Date end = video.getEndTime();
		startTimeView.setText(DateUtils.formatDate(start));
		if (end != null) {
			endTimeView.setText(DateUtils.formatEndTime(start, end));
		}
		// Converts the checked view id back to its child index, which selectVersion uses as a
		// 0-based index into the version list.
		versionGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				for (int i = 0; i < group.getChildCount(); i++) {
					if (group.getChildAt(i).getId() == checkedId) {
						selectVersion(i);
					}
				}
			}
		});

		if (video != null) {
			// The -1 offset matches selectDecorate. The child index is clamped to 0 so a
			// processing value of 0 still checks the first tab, and the listener is attached only
			// afterward.
			selectedDecorate = video.getVideoProcessing() - 1;
			((RadioButton) decorateGroup.getChildAt(Math.max(0, video.getVideoProcessing() - 1))).setChecked(true);
		}

		decorateGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						for (int i = 0; i < group.getChildCount(); i++) {
							if (group.getChildAt(i).getId() == checkedId) {
								selectDecorate(i);
							}
						}
					}
				});
	}

	final void showToast(String text) { ToastUtil2.show(MyApplication.getAppContext(), text);}

	/**
	 * Returns its input unchanged; the play paths route through it.
	 */
	final String resolveUrl(String originUrl) {
		return originUrl;
	}

	final void playWithNetworkCheck(final String url) {
		// Network type 4 takes the branch that records "wifi" and plays at once. Any other type
		// plays only after the dialog unless the "isplaying" preference (default true) is off or
		// play on this network was already confirmed.
		if (NetworkUtil.getNetworkType(getApplicationContext()) != 4) {
			networkType = NetworkUtil.getNetworkName(NetworkUtil.getNetworkType(getApplicationContext()));
			if ((SearchHistoryStore.getPreferences().getBoolean("isplaying", true) && !MyApplication.mobilePlayConfirmed)) {
				playDialog = new AlertDialog.Builder(VideoPlayerActivity.this)
				.setTitle(getResources().getString(R.string.play_prompt_title))
				.setMessage(getResources().getString(R.string.play_prompt_message))
				.setPositiveButton(getResources().getString(R.string.play_prompt_positive),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Confirming sets both static flags, so later play and download requests
						// in this process skip their dialogs.
						MyApplication.mobilePlayConfirmed = true;
						MyApplication.mobileDownloadConfirmed = true;
						playUrl(resolveUrl(url));
					}
				})
				.setNegativeButton(getResources().getString(R.string.play_prompt_negative),new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Declining leaves no player and clears the ready flag, so the play button
						// starts from the network check again.
						hideLoading();
						clearReady();
						releasePlayer();
					}
				})
				.create();
				playDialog.setCanceledOnTouchOutside(false);
				playDialog.show();
				playDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						playDialog = null;
					}
				});
			} else {
				playUrl(resolveUrl(url));
			}
		}
		else {
			networkType = "wifi";
			playUrl(resolveUrl(url));
		}
	}

	/**
	 * Portrait layout: shows the top bar and action row, hides the bottom bar, and sets the rotate
	 * button to the fullscreen icon.
	 */
	private void showTopControls() {
		topBar.setVisibility(View.VISIBLE);
		bottomBar.setVisibility(View.GONE);
		actionLayout.setVisibility(View.VISIBLE);
		rotateButton.setImageResource(R.drawable.fullscreen);
	}

	private void hideTopControls() {//这是横屏
		topBar.setVisibility(View.GONE);
		shareContainer.setVisibility(View.GONE);
		actionLayout.setVisibility(View.GONE);
		rotateButton.setImageResource(R.drawable.exitfullscreen);
		// In landscape the bottom bar is GONE while controls are visible and INVISIBLE while they
		// are hidden.
		if (controlsVisible) {
			bottomBar.setVisibility(View.GONE);
		} else {
			bottomBar.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * 显示加载中
	 */
	private void showLoading() {
		loadingProgress.setVisibility(View.VISIBLE);
		// The loading image appears only on the first load after creation or after startPlayback.
		// Each call restarts loadStartTime.
		if (firstLoad) {
			loadingImage.setVisibility(View.VISIBLE);
			firstLoad = false;
		}
		loadingText.setVisibility(View.VISIBLE);
		loadStartTime = System.currentTimeMillis();
	}

	// 用来记录第一次加载时间
	private long loadStartTime = 0;
	private long loadEndTime = 0;

	final void hideLoading() {
		loadingProgress.setVisibility(View.INVISIBLE);
		loadingImage.setVisibility(View.INVISIBLE);
		loadingText.setVisibility(View.GONE);
		// The load-time record is sent only while firstLoad is still true, that is when no
		// showLoading call has happened since startPlayback reset it. The duration is in seconds,
		// for example 2350 ms gives "2.35".
		if (firstLoad) {
			loadEndTime = System.currentTimeMillis();
			statsFields.clear();
			statsFields.add("videoLoading");
			statsFields.add(video.getId());
			statsFields.add(video.getStadiumId());
			statsFields.add(video.getHalfCourtId());
			statsFields.add("-");
			statsFields.add("-");
			statsFields.add("false");
			statsFields.add(video.getGetCameraCode());
			statsFields.add((loadEndTime - loadStartTime)/ 1000.0+"");
			statsFields.add(networkType+"(加载时的网络)");
			if (currentVideo != null) {
				statsFields.add(currentVideo.getM3u8Url());
			} else {
				statsFields.add("-");
			}
			StatProxy.onRecordEvent(statsFields);
		}
		firstLoad = false;
	}

	final void showHint(String text) {
		hintView.setVisibility(View.VISIBLE);
		hintView.setText(text);
		// Cancels any pending message 4 without scheduling a new one, so this hint stays until
		// something else posts 4, such as resetHintNow when a seek drag ends.
		mHandler.removeMessages(4);
	}

	@Override
	public void onBackPressed() {
		// In landscape, back rotates to portrait instead of leaving the activity.
		if (isLandscape()) {
			hideControls(true);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //竖屏
		} else {
			super.onBackPressed();
		}
	}

	final void resetHintNow() {
		scheduleHint(0);
	}

	private void scheduleHint(int delaymillis) {
		mHandler.sendEmptyMessageDelayed(4, delaymillis);
	}

	/**
	 * Playback resume point in ms. startPlayback seeks to it, savePosition sets it, and pause()
	 * and the end of playback reset it to 0.
	 */
	private int position;

	/** 播放和停止相关的函数 */
	final void togglePlayPause() {
		// Does nothing without a player. Otherwise it flips play or pause and then shows the
		// controls for 3 s.
		if (player != null) {
			if (player.isPlaying()) {
				pause();
			} else {
				play();
			}
			showControlsBriefly();
		}
	}

	private void recordPlayTime() {
		// Example: playStartTime 10000 and pauseTime 25000 report 15000 ms and add 15000 to
		// totalPlayedMillis. Both marks are then reset to 0.
		if (playStartTime != 0 && pauseTime != 0) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("content", "slice");
			int time = (int) (pauseTime - playStartTime);
			MobclickAgent.onEventValue(VideoPlayerActivity.this, "videoPlayTime", map, time);
			totalPlayedMillis += pauseTime - playStartTime;
			playStartTime = 0;
			pauseTime = 0;
		}
	}

	/**
	 * 控制UI的显示和隐藏
	 */
	final void showControlsBriefly() {
		showControlsFor(3000);
	}

	private boolean hasHardwareButtons() {
		// True only when the device has a permanent menu key and also back and home keys. Any
		// exception counts as no hardware buttons.
		try {
			ViewConfiguration conf = ViewConfiguration.get(this);
			boolean hasMultipleButtons =
					conf.hasPermanentMenuKey() && KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK) && KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_HOME);
			return hasMultipleButtons;
		} catch (Exception e) {
			return false;
		}
	}
	
	private void updateControlMargins(){
		// The extra right margin applies only in landscape, without hardware buttons, and for one
		// manufacturer (42 dp). Every other case resets the margins to 0.
		if(isLandscape() && !hasHardwareButtons()){
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)rightControls.getLayoutParams();
			if ("motorola".equals(android.os.Build.MANUFACTURER)) {

				lp.setMargins(0, 0, DensityUtil.dpToPx(this,42), 0);
			} else {
				lp.setMargins(0, 0, 0, 0);
			}
			rightControls.setLayoutParams(lp);
		} else {
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)rightControls.getLayoutParams();
			lp.setMargins(0, 0, 0, 0);
			rightControls.setLayoutParams(lp);
		}
	}

	final void showControlsFor(int milliseconds) {
		// Message 2 is sent on every call. The visibility changes only on the hidden-to-visible
		// transition, and locked controls keep the play and rotate buttons hidden.
		mHandler.sendEmptyMessage(2);
		if (!controlsVisible) {
			controlsVisible = true;
			if (!controlsLocked) {
				playPauseButton.setVisibility(View.VISIBLE);
				rotateButton.setVisibility(View.VISIBLE);
				if (portrait) {
					getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
				} else {
					setImmersive(false);
				}
			}
			controlsLayout.setVisibility(View.VISIBLE);
			updateControlMargins();
		}
		Message msg = mHandler.obtainMessage(1);
		// A delay of 0 leaves any earlier message 1 in place. Any other value replaces it, so the
		// latest call decides when it fires.
		if (milliseconds != 0) {
			mHandler.removeMessages(1);
			mHandler.sendMessageDelayed(msg, milliseconds);
		}
		updatePlayButton();
	}

	private void updatePlayButton() {
		if (player == null) {
			playPauseButton.setImageResource(R.drawable.pc_video_player_start_nor);
		} else {
			playPauseButton.setImageResource(player.isPlaying() ?
					R.drawable.pc_video_player_pause_nor :
						R.drawable.pc_video_player_start_nor);
		}
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public void setImmersive(boolean enabled) {
		// SYSTEM_UI_FLAG_VISIBLE is 0, so the disabled case keeps only the layout flags and drops
		// the hide flags set by an earlier enabled call.
		int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
		}
		if (enabled) {
			flags |= View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				flags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
			}
		} else {
			flags |= View.SYSTEM_UI_FLAG_VISIBLE;
		}

		getWindow().getDecorView().setSystemUiVisibility(flags);
	}

	/**
	 * 暂停视频
	 */
	final void pause() {
		// Resets the resume point on every call, even when nothing is playing. Only a playing
		// player is paused and has its play interval reported.
		position = 0;
		if (player != null && player.isPlaying()) {
			player.pause();
			pauseTime = System.currentTimeMillis();
			recordPlayTime();
			playStartTime = 0;
		}
	}

	/**
	 * 开始播放视频
	 */
	private void play() {
		// Starting is refused until onStateChanged has marked the player prepared; a new play
		// interval starts at that moment.
		if (player != null && prepared) {
			player.start();
			playStartTime = System.currentTimeMillis();
		}
	}

	private void startPlayback(String videoUrl) {
		// Resetting firstLoad lets the next hideLoading send a load-time record.
		firstLoad = true;
		HashMap<String, String> map = new HashMap<String, String>(1);
		map.put("content", "slice");
		MobclickAgent.onEvent(getApplicationContext(), "videoPlayCount", map);

		// Any previous player is released first, which also reports its open play interval.
		clearReady();
		releasePlayer();
		try {
			// A URL ending in ".mp4" is played through the MP4 extractor. Anything else, including
			// inline M3U8 content, goes to the HLS builder.
			if (videoUrl.endsWith(".mp4")) {
				player = new DemoPlayer(buildMp4Renderer(videoUrl));
			} else {
				player = new DemoPlayer(buildHlsRenderer(videoUrl));
			}
			player.addListener(this);
			// The seek to the saved position is issued before prepare, so playback begins there.
			if (position >= 0) {
				player.seekTo(position);
			}

			surfaceView.setKeepScreenOn(true);
			// The flag is set and consumed immediately, so prepare runs on every call.
			needPrepare = true;
			if (needPrepare) {
				player.prepare();
				needPrepare = false;
			}
			player.setSurface(surfaceView.getHolder().getSurface());
			player.setPlayWhenReady(true);
			setVolumeControlStream(AudioManager.STREAM_MUSIC);

		} catch (Exception e) {
			Log.e("VideoPlayerActivity", "error: " + e.getMessage(), e);
		}
	}

	final void playUrl(String url) {
		startPlayback(url);
	}

	private DemoPlayer.RendererBuilder buildHlsRenderer(String videoUrl) {
		// Both builders send the same fixed user-agent string with each request.
		return new HlsRendererBuilder(this, "Android/sport-1.0.6", videoUrl, null, audioCapabilities);
	}
	private DemoPlayer.RendererBuilder buildMp4Renderer(String videoUrl) {
		Uri uri = Uri.parse(videoUrl);
		Mp4Extractor extractor = new Mp4Extractor();
		return new ExtractorRendererBuilder(this,"Android/sport-1.0.6", uri, null, extractor);
	}

	/**
	 * 刷新播放进度
	 * @return
	 */
	final int updateProgress() {
		// The local position shadows the field of the same name; only the end-of-playback branch
		// writes the field through this.position.
		int position = 0;
		if (player == null) {
			seekBar.setProgress(position);
			updatePlayButton();
			currentTimeView.setText(formatTime(0));
		} else {
			position = (int) player.getCurrentPosition();
			// Example: a player position of 4200 ms is shown as 5200, which formats to "0:05".
			if (position > 0) {
				position += 1000;// 加1秒，否则最初的时候会显示少1秒
			}
			// A position more than 1 s past the duration last read in onStateChanged is treated as
			// 0.
			if (position > duration + 1000)
				position = 0;
			if (position >= 0) {
				currentTimeView.setText(formatTime(position));
			}
			playbackEnded = false;
			// At or past the player's duration, the clock shows the full duration, the play icon
			// returns, and playbackEnded makes the play button reload the clip.
			if (position > (int) player.getDuration() || position == (int) player.getDuration()) {
				currentTimeView.setText(formatTime((int) player.getDuration()));
				playPauseButton.setImageResource(R.drawable.pc_video_player_start_nor);
				this.position = 0;
				playbackEnded = true;// 判断视频是否播放结束
			}
			seekBar.setProgress(position);
		}
		return position;
	}

	private boolean portrait = true;
	int lastUiVisibility = -1;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		orientationType = getOrientationType();
		if (orientationType == EXPAND_RIGHT_LANDSCAPE) {
			setImmersive(true);
		}
		hideControls(false);
		updateVideoSize(videoWidth, videoHeight);
		// popBackStack is asynchronous, so the count does not drop during the loop and one pop is
		// queued per entry. The share containers are hidden right away.
		for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
			getSupportFragmentManager().popBackStack();
		}
		shareFragmentView.setVisibility(View.GONE);
		programShareView.setVisibility(View.GONE);
		super.onConfigurationChanged(newConfig);
	}

	int videoWidth;
	int videoHeight;
	private float aspectRatio;
	private int orientationType;

	public void updateVideoSize(int videoWidth, int videoHeight) {
		// Stores the size and defers the resize to message 3 on mHandler.
		this.videoHeight = videoHeight;
		this.videoWidth = videoWidth;
		Message msg = mHandler.obtainMessage(3);
		mHandler.sendMessage(msg);
	}

	final void applyAspectRatio() {
		// Portrait uses screenMode 4, a 16:9 box. Landscape uses mode 0, which fits the video's
		// own ratio inside the view.
		portrait = getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
		portraitMode = portrait;

		if (portrait) {
			showTopControls();
			getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
			screenMode = 4;
		} else {
			hideTopControls();
			if (!controlsVisible) {
				setImmersive(true);
			}
			screenMode = 0;
		}

		int screenWidth = getWindow().getDecorView().getWidth();
		int screenHeight = getWindow().getDecorView().getHeight();

		System.out.println(screenWidth);
		System.out.println(screenHeight);

		double w = screenWidth;
		double h = screenHeight;
		// When the decor view has not yet rotated to match the configuration, width and height are
		// swapped so w is always the width for the new orientation.
		if (screenWidth > screenHeight && portrait || screenWidth < screenHeight && !portrait) {
			w = screenHeight;
			h = screenWidth;
		}

		// Returns without resizing until both the view and the video have nonzero sizes.
		if (w * h == 0 || videoWidth * videoHeight == 0) {
			return;
		}
		// The ratio comes from the field that only onVideoSizeChanged sets.
		double aspectRatio = this.aspectRatio;
		double viewAspectRatio = w / h;

		switch (screenMode) {
		case 0:// 按视频比例居中
			// Example in landscape: a 1920x1080 view (ratio 1.78) and a 4:3 video keep h at 1080
			// and set w to 1440.
			if (viewAspectRatio < aspectRatio) {
				h = w / aspectRatio;
			} else {
				w = h * aspectRatio;
			}
			break;
		case 1:// 固定宽度
			h = w / aspectRatio;
			break;
		case 2:// 固定高度
			w = h * aspectRatio;
			break;
		case 4:// 16:9
			// Example in portrait: a 1080x1920 view has ratio 0.5625, below 16:9, so h becomes
			// 1080 / 1.778, which is 607.5 and rounds up to 608.
			if (viewAspectRatio < (double) 16 / 9) {
				h = w / ((double) 16 / 9);
			} else {
				w = h * ((double) 16 / 9);
			}
			break;
		case 5:// 4:3
			if (viewAspectRatio < (double) 4 / 3) {
				h = w / ((double) 4 / 3);
			} else {
				w = h * ((double) 4 / 3);
			}
			break;
		case 6:// 原始大小
			h = videoHeight;
			w = videoWidth;
			break;
		case 7:// 3:2
			if (viewAspectRatio < 1.5) {
				h = w / 1.5;
			} else {
				w = h * 1.5;
			}
			break;
		default:
			break;
		}

		SurfaceView sv = surfaceView;
		SurfaceHolder sh = surfaceHolder;
		FrameLayout sfl = playerContainer;
		// The surface buffer keeps the video's pixel size while the view gets the computed box
		// size.
		sh.setFixedSize(videoWidth, videoHeight);
		System.out.println(videoWidth);
		System.out.println(videoHeight);
		ViewGroup.LayoutParams lp = sv.getLayoutParams();
		lp.width = (int) Math.ceil(w);
		lp.height = (int) Math.ceil(h);
		sv.setLayoutParams(lp);
		System.out.println(lp.width);
		System.out.println(lp.height);
		sv.invalidate();
	}

	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceholder) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder surfaceholder) {
		// Runs each time the surface is created; play() starts nothing until the player is
		// prepared.
		play();
	}

	private int getDisplayRotation() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int rotation;
		// getRotation is called by reflection. Any failure leaves rotation at 0. Older versions
		// fall back to getOrientation.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			rotation = 0;
			try {
				Method methodGetRotation = display.getClass().getDeclaredMethod("getRotation");
				rotation = (Integer) methodGetRotation.invoke(display);
			} catch (Exception ignored) {
			}
		} else {
			rotation = display.getOrientation();
		}
		return rotation;
	}

	private int getOrientationType() {
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		int rotation = getDisplayRotation();
		// Works out the device's natural orientation from the current width and height, flipped
		// when the rotation is 90 or 270. Example: a phone held sideways is wider than tall, and
		// at rotation 90 the flip makes defaultPortrait true, so the result is 0.
		boolean widthWider = display.getWidth() > display.getHeight();
		boolean defaultPortrait = !widthWider;
		if (rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270) {
			defaultPortrait = !defaultPortrait;
		}
		int orientationType = 0;
		if (defaultPortrait) {
			switch (rotation) {
			case Surface.ROTATION_0:
				orientationType = 1; // default portrait
				break;
			case Surface.ROTATION_90:
				orientationType = 0; // default landscape
				break;
			case Surface.ROTATION_180:
				orientationType = 9; // expand bottom portrait
				break;
			case Surface.ROTATION_270:
				orientationType = 8; // expand right landscape
				break;
			}
		} else {
			switch (rotation) {
			case Surface.ROTATION_0:
				orientationType = 0; // default landscape
				break;
			case Surface.ROTATION_90:
				orientationType = 1; // default portrait
				break;
			case Surface.ROTATION_180:
				orientationType = 8; // expand right landscape
				break;
			case Surface.ROTATION_270:
				orientationType = 9; // expand bottom portrait
				break;
			}
		}
		return orientationType;
	}

	/**
	 * True for the two landscape codes, 0 and 8.
	 */
	final boolean isLandscape() {
		return orientationType == DEFAULT_LANDSCAPE || orientationType == EXPAND_RIGHT_LANDSCAPE;
	}

	final void hideControls(boolean isInstantly) {
		// When visible, message 2 is cancelled and the controls are hidden, with a fade unless the
		// hide is instant or the controls are locked. In landscape the bottom bar and landscape
		// share view are hidden too, and the screen becomes immersive again.
		if (controlsVisible) {
			mHandler.removeMessages(2);
			Log.i("VideoPlayerActivity", "remove View!");
			if (!isInstantly && !controlsLocked) {
				playPauseButton.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
				rotateButton.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
				controlsLayout.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));

				if(isLandscape()){
					bottomBar.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
					programShareView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
				}
			}
			playPauseButton.setVisibility(View.INVISIBLE);
			rotateButton.setVisibility(View.INVISIBLE);
			controlsLayout.setVisibility(View.INVISIBLE);
			if(isLandscape()){
				bottomBar.setVisibility(View.INVISIBLE);
				programShareView.setVisibility(View.INVISIBLE);
			}
			controlsVisible = false;
			if (!portraitMode) {
				setImmersive(true);
			}
		} else {
			// Already hidden: a non-instant call in landscape still re-applies immersive mode,
			// since system bars can reappear independently.
			if (!isInstantly && !portraitMode) {
				setImmersive(true);
			}
		}

	}

	private void showHintText(String hint, int milliseconds) {
		// Shows the hint and schedules message 4 after the given delay, replacing any pending one.
		hintView.setVisibility(View.VISIBLE);
		hintView.setText(hint);
		mHandler.removeMessages(4);
		mHandler.sendEmptyMessageDelayed(4, milliseconds);
	}

	private void showHintResource(int resId, int milliseconds) {
		hintView.setVisibility(View.VISIBLE);
		hintView.setText(resId);
		mHandler.removeMessages(4);
		mHandler.sendEmptyMessageDelayed(4, milliseconds);
	}

	/**
	 * 处理onResume,onPause等状态的改变
	 */
	@Override
	public void onPause() {
		// The position is saved before pausing. The interval is then closed unconditionally, and
		// recordPlayTime skips it when no play interval is open.
		super.onPause();
		savePosition();
		pause();
		pauseTime = System.currentTimeMillis();
		recordPlayTime();
		MobclickAgent.onPause(VideoPlayerActivity.this);
		playStartTime = 0;
		MobclickAgent.onPageEnd("短视频播放");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(VideoPlayerActivity.this);
		MobclickAgent.onPageStart("短视频播放");
	}

	/**
	 * 释放资源
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Releases the player and pauses the downloader and every presenter, then sends one
		// "playVideo" record.
		if (downloader != null) {
			downloader.onPause();
		}
		releasePlayer();
		clearReady();
		mAudioManager = null;

		if (likePresenter != null) {
			likePresenter.onPause();
		}
		if (savePresenter != null) {
			savePresenter.onPause();
		}
		if (sharePresenter != null) {
			sharePresenter.onPause();
		}
		if (listPresenter != null) {
			listPresenter.onPause();
		}
		if (statsPresenter != null) {
			statsPresenter.onPause();
		}
		if (videoPresenter != null) {
			videoPresenter.onPause();
		}
		statsFields.clear();
		statsFields.add("playVideo");
		statsFields.add(video.getId());
		statsFields.add(video.getStadiumId());
		statsFields.add(video.getHalfCourtId());
		statsFields.add("-");
		statsFields.add("-");
		statsFields.add("false");
		statsFields.add(video.getGetCameraCode());
		// Whole seconds by integer division, so 125400 ms is sent as "125". The URL is the last
		// one stored in the m3u8Url field.
		statsFields.add((totalPlayedMillis / 1000) + "");
		statsFields.add(m3u8Url);
		statsFields.add("my");
		statsFields.add("-");
		StatProxy.onRecordEvent(statsFields);
		totalPlayedMillis = 0;
	}

	final void releasePlayer() {
		if (player != null) {
			// Closes the open play interval before the player is released.
			pauseTime = System.currentTimeMillis();
			recordPlayTime();

			player.release();
			player = null;
		}
	}

	final void clearReady() {
		prepared = false;
	}

	final void seekTo(int progress) {
		if (player != null) {
			// A paused player is resumed before seeking, and resuming still requires the prepared
			// flag.
			if (!player.isPlaying()) {
				play();
			}
			player.seekTo(progress);
		}
	}

	final boolean isPlayingAndVisible() {
		// True only when no seek drag is in progress, the controls are visible and the player is
		// playing.
		return !seeking && controlsVisible && player != null && player.isPlaying();
	}

	private SurfaceHolder surfaceHolder;
	private SurfaceView surfaceView;
	private int duration = 0;
	boolean seeking;

	final void hideHint() {
		// Fades the hint out only when it is currently visible. It ends up INVISIBLE either way.
		if (hintView.getVisibility() == View.VISIBLE) {
			hintView.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
		}
		hintView.setVisibility(View.INVISIBLE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int rawX = Math.round(event.getRawX());
		int rawY = Math.round(event.getRawY());
		// Touches outside the surface view's bounds go to the default handling. Inside, the event
		// is used for gestures.
		boolean touchedVideoPlane = isTouchOnVideo(rawX, rawY);
		boolean ret;
		if (!touchedVideoPlane) {
			ret = super.onTouchEvent(event);
		} else {

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The threshold is set once, from the smaller screen dimension.
			if (gestureThreshold == 0) {
				gestureThreshold = Math.min(dm.widthPixels, dm.heightPixels);
			}
			// The deltas are measured from the last ACTION_DOWN point. The horizontal distance is
			// converted to cm through xdpi; for example 400 px at 400 dpi is 2.54 cm.
			final float deltaY = event.getRawY() - touchStartY;
			final float deltaX = event.getRawX() - touchStartX;
			final float ratio = Math.abs(deltaY / deltaX);
			final float deltaXinCm = deltaX / dm.xdpi * 2.54F;

			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				touchStartY = event.getRawY();
				startVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				gestureMode = GESTURE_NONE;
				touchStartX = event.getRawX();
				//判断双击
				if (lastTapTime != 0 && System.currentTimeMillis() - lastTapTime > 300){
					count = 0;
				}
				count++;
				if (count == 1){
					lastTapTime = System.currentTimeMillis();
				}else if (count == 2){
					doubleTapTime = System.currentTimeMillis();
					if(doubleTapTime - lastTapTime < 300){
						togglePlayPause();
						mHandler.removeMessages(7);
						mHandler.removeMessages(1);
						mHandler.removeMessages(2);
						controlsVisible = false;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				// A plain tap with no drag posts message 7 after 350 ms. The delay leaves room for
				// a second tap to cancel it.
				if (gestureMode == GESTURE_NONE) {
					mHandler.removeMessages(7);
					mHandler.removeMessages(1);
					mHandler.removeMessages(2);
					mHandler.sendEmptyMessageDelayed(7, 350);
				}
				adjustByGesture(ratio, deltaXinCm, true);
				break;
			case MotionEvent.ACTION_MOVE:
				adjustByGesture(ratio, deltaXinCm, false);
				break;
			default:
				break;
			}
			// The event is consumed only once a progress drag has started.
			ret = gestureMode != GESTURE_NONE;
		}
		return ret;
	}
	private boolean isTouchOnVideo(int x, int y) {
		// Strict comparisons, so touches exactly on an edge count as outside.
		if (x > surfaceView.getLeft() && x < surfaceView.getRight() && y > surfaceView.getTop() && y < surfaceView.getBottom()) {
			return true;
		} else {
			return false;
		}
	}

	/** 拖动改变播放器的进度 */
	private void adjustByGesture(float ratio, float deltaXinCm, boolean isActionUp) {
		// The drag is ignored without a player, when it is steeper than 0.5 (vertical over
		// horizontal), when it is shorter than 1 cm, or while another gesture mode is active.
		if (player == null) {
			return;
		}
		if (ratio > 0.5) {
			return;
		}
		if (Math.abs(deltaXinCm) < 1.0F) {
			return;
		}
		if (gestureMode != GESTURE_NONE && gestureMode != GESTURE_PROGRESS) {
			return;
		}
		gestureMode = GESTURE_PROGRESS;
		if (!controlsVisible) {
			showControlsBriefly();
		}

		int duration = (int) player.getDuration();
		int currentPos = (int) player.getCurrentPosition();
		// The jump grows with the fourth power of the drag, with a 3 s minimum. Example: 2 cm
		// gives 600000 × (0.25)^4 + 3000 = 5343 ms, and 8 cm gives 603000 ms.
		int bias = (int) (Math.signum(deltaXinCm) * (600000.0 * Math.pow(deltaXinCm / 8.0F, 4) + 3000.0));
		// The jump is clamped so the target stays within 0 and the duration.
		if (bias > 0 && bias + currentPos > duration) {
			bias = duration - currentPos;
		}
		if (bias < 0 && bias + currentPos < 0) {
			bias = -currentPos;
		}
		// The seek happens only when the finger lifts. While moving, only a 1 s hint with the
		// offset and the target time is shown.
		if (isActionUp && duration > 0) {
			seekTo(currentPos + bias);
		}
		if (duration > 0) {
			showHintText(String.format("%s%s (%s)", bias >= 0 ? "+" : "", formatTime(bias), formatTime(bias + currentPos)), 1000);
		} else {
			showHintResource(R.string.video_player_no_progress, 1000);
		}
	}

	public static String formatTime(long time) {
		// Negative times display as 0.
		long timeTemp = time;
		if (timeTemp < 0) {
			timeTemp = 0;
		}
		return formatTimeText(timeTemp, false);
	}

	static String formatTimeText(long value, boolean showHour) {
		boolean isNegative = value < 0;
		// Example: 3725000 ms is 3725 s, which is 5 s, 2 min and 1 h, giving "1:02:05" (or
		// "1h02min" with showHour). 65000 ms gives "1:05".
		value = Math.abs(value) / 1000;
		int seconds = (int) (value % 60);
		value /= 60;
		int minutes = (int) (value % 60);
		value /= 60;
		int hours = (int) value;

		DecimalFormat df = (DecimalFormat) NumberFormat.getInstance(Locale.US);
		df.applyPattern("00");
		if (showHour) {
			return value > 0 ?
					(isNegative ? "-" : "") + hours + "h" + df.format(minutes) + "min" :
						minutes > 0 ?
								(isNegative ? "-" : "") + minutes + "min" :
								(isNegative ? "-" : "") + seconds + "s";
		} else {
			return value > 0 ?
					(isNegative ? "-" : "") + hours + ":" + df.format(minutes) + ":" + df.format(seconds) :
						(isNegative ? "-" : "") + minutes + ":" + df.format(seconds);
		}
	}

	@Override
	public void onDataReceived(ClipDataEvent event) {
		// Adds the received clip path and title to the shared clip cache; a null payload is
		// ignored.
		if (event.data != null) {
			ClipInfo clip = new ClipInfo(event.data.filePath, event.data.title);
			ClipCache.getInstance().add(clip);
		}
	}

	final void showSharePanel(String imageUrl, String videoId, String myVideo) {
		String tagsText = "该视频的标签:";
		tags = new ArrayList<String>();
		// Edited tags take precedence over the originals. Each tag is appended after "#", so tags
		// a and b give the prefix followed by "#a#b", and no tags give an empty string.
		if (editedTags == null) {//没有编辑过标签
			if (originalTags != null) {
				tags.addAll(originalTags);
			}
		} else {
			tags.addAll(editedTags);
		}
		if (tags != null && tags.size() != 0) {
			for (int i = 0; i < tags.size(); i++) {
				tagsText = tagsText +"#"+ tags.get(i);
			}
		}else{
			tagsText = "";
		}
		// The share fragment goes into the landscape or portrait container, after any earlier
		// share entry is popped. commitAllowingStateLoss lets the commit go through even after
		// state has been saved.
		if (isLandscape()) {
			programShareView.setVisibility(View.VISIBLE);
			for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
				getSupportFragmentManager().popBackStack();
			}
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.program_share_land, ShareFragment.newInstance(imageUrl, videoId, titleEdit.getText().toString(), "", myVideo, videoId, tagsText), "programshare");
			fragmentTransaction.addToBackStack("programshare");
			fragmentTransaction.commitAllowingStateLoss();
		} else {
			shareFragmentView.setVisibility(View.VISIBLE);
			for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
				getSupportFragmentManager().popBackStack();
			}
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.program_share, ShareFragment.newInstance(imageUrl, videoId, titleEdit.getText().toString(), "", myVideo, videoId, tagsText), "programshare");
			fragmentTransaction.addToBackStack("programshare");
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Share fragments are popped and their containers hidden before the state is saved, so
		// they are not restored later.
		if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
			for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
				getSupportFragmentManager().popBackStack();
			}
			shareFragmentView.setVisibility(View.GONE);
			programShareView.setVisibility(View.GONE);
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onPlatformChosen() {
		// Posted to the main looper so the fragment back stack and views are changed on the UI
		// thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
					for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
						getSupportFragmentManager().popBackStack();
					}
					shareFragmentView.setVisibility(View.GONE);
					programShareView.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onCancelShare(String message) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {

			@Override
			public void run() {
				if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
					for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
						getSupportFragmentManager().popBackStack();
					}
					shareFragmentView.setVisibility(View.GONE);
					programShareView.setVisibility(View.GONE);
				}
			}
		});
	}

	// EventListener

	@Override
	public void onStateChanged(boolean playWhenReady, int playbackState) {
		// At the end of playback the progress is refreshed, the screen may sleep again, and the
		// final play interval is recorded.
		if (playbackState == ExoPlayer.STATE_ENDED) {//状态 为播放完成时
			updateProgress();
			showControlsBriefly();
			surfaceView.setKeepScreenOn(false);
			pauseTime = System.currentTimeMillis();
			recordPlayTime();
			playStartTime = 0;
		}

		// Ready with playWhenReady marks the player prepared, reads the duration into the clock
		// and seek bar, hides the loading indicator and opens a play interval.
		if (playWhenReady && playbackState == ExoPlayer.STATE_READY) {//当播放准备好的时候
			prepared = true;
			duration = (int) player.getDuration();
			if (duration >= 0) {
				durationView.setText(formatTime(duration));
			}
			seekBar.setMax(duration);
			hideLoading();
			playStartTime = System.currentTimeMillis();
		} else if (playWhenReady && (playbackState == ExoPlayer.STATE_BUFFERING || playbackState == ExoPlayer.STATE_PREPARING)) {//当播放正在加载的时候
			// Entering buffering closes any open interval, so stalls do not count as play time.
			if (playStartTime > 0) {
				pauseTime = System.currentTimeMillis();
				recordPlayTime();
			}
			showControlsBriefly();
			showLoading();
		}
	}

	@Override
	public void onError(Exception e) {
		// Any player error hides the loading indicator and drops the player; tapping play rebuilds
		// it through the network check.
		hideLoading();
		releasePlayer();
	}

	@Override
	public void onVideoSizeChanged(int width, int height, float pixelWidthHeightRatio) {
		videoWidth = width;
		videoHeight = height;
		// Example: 1280x720 gives an aspect ratio of 1.778, which applyAspectRatio then uses for
		// sizing.
		aspectRatio = (float)width / (float)height;
		applyAspectRatio();
	}

	@Override
	public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
		final boolean audioCapabilitiesChanged = !audioCapabilities.equals(this.audioCapabilities);
		// A new player is built from the current version's URL (M3U8 first, then MP4) when none
		// exists or the capabilities differ. Otherwise the existing player is only told it is in
		// the foreground.
		if (player == null || audioCapabilitiesChanged) {
			this.audioCapabilities = audioCapabilities;
			releasePlayer();
			if (currentVideo != null) {
				m3u8Url = currentVideo.getM3u8Url();
				if (m3u8Url == null) {
					m3u8Url = currentVideo.getMp4Url();
				}
				playUrl(m3u8Url);
			}
		} else if (player != null) {
			player.setBackgrounded(false);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// These ids map to indexes 1 to 4, while the version group listener passes child
			// indexes starting at 0.
			switch (buttonView.getId()) {
			case R.id.version_origin:
				selectVersion(1);
				break;
			case R.id.version_high_920:
				selectVersion(2);
				break;
			case R.id.version_high_120:
				selectVersion(3);
				break;
			case R.id.version_really_high_120:
				selectVersion(4);
				break;
			}
		}
	}

	public void selectVersion(int index) {//根据位置选择版本
		setIndicatorOffset(versionIndicator, index);
		// Playback restarts only when the chosen version differs from the current one, and it goes
		// through the network check with the MP4 fallback.
		if (currentVideo == null || !currentVideo.equals(video.getVideos().get(index))) {
			currentVideo = video.getVideos().get(index);// 重新设置当前的m3u8video
			pause();
			playStartTime = 0;
			playWithNetworkCheck(chooseUrl(currentVideo.getM3u8Url()));
		}
	}

	/**
	 * 根据顺序选择url，先是getM3u8Url，如果为null，取getMp4Url
	 * @param originUrl
	 * @return
	 */
	public String chooseUrl(String originUrl) {
		// Returns the given URL, or the current version's MP4 URL when it is null.
		if (originUrl == null)
			return currentVideo.getMp4Url();
		return originUrl;
	}

	public void selectDecorate(int index) {//加载fragment，index位置
		// Each fragment is created once and reused. It is shown when already added and otherwise
		// replaces the container's content. -1 and 0 both select the MV fragment.
		setIndicatorOffset(decorateIndicator, index);
		if (fragmentManager == null) {
			fragmentManager = getSupportFragmentManager();
		}
		FragmentTransaction ft = fragmentManager.beginTransaction();
		Fragment fragment = null;
		switch (index) {
		case -1:
		case 0:
			if (mvFragment == null) {
				mvFragment = MVDecorateFragment.newInstance(video.getTemplate(), 0);
			}
			fragment = mvFragment;
			break;
		case 1:
			if (slowFragment == null) {
				slowFragment = SlowDecorateFragment.newInstance(video.getTemplate(), 0);
			}
			fragment = slowFragment;
			break;
		case 2:
			if (subtitleFragment == null) {
				subtitleFragment = SubtitleDecorateFragment.newInstance(video.getTemplate(), 0);
			}
			fragment = subtitleFragment;
			break;
		default:
			break;
		}

		if (fragment.isAdded()) {
			ft.show(fragment);
		} else {
			ft.replace(R.id.version_decorate_layout, fragment);
		}
		ft.commit();
	}

	@Override
	public void onVideosLoaded(EmptyEvent event) { }

	@Override
	public void onDeleteResult(SegmentEvent event) { }

	// 获取video请求的响应
	@Override
	public void onVideoDetailEvent(VideoDetailEvent event) {
		// Keeps the last version whose camera code ends with the current one's, defaulting to
		// index 0, and launches the player for it when the detail has any versions.
		Video tempVideo = event.data;
		String cameraCode = currentVideo.getCameraCode();
		int select = 0;
		for (int i = 0; tempVideo != null && i < tempVideo.getVideos().size(); i++) {
			if (tempVideo.getVideos().get(i).getCameraCode().endsWith(cameraCode)) {
				select = i;
			}
		}
		if (tempVideo != null && tempVideo.getVideos().size() != 0) {
			VideoLauncher.launch(VideoPlayerActivity.this, tempVideo, tempVideo.getVideos().get(select), 1);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only the tag editor's reply (request 16385, result 16386) is handled. The edited list
		// replaces the shown tags, and an empty list shows the add-tag entry instead.
		if (requestCode == 16385 && resultCode == 16386) {
			Bundle bundle = intent.getExtras();
			editedTags = (List<String>) bundle.getSerializable("tags");
			if (editedTags != null && editedTags.size() > 0) {
				showTags(editedTags);
			} else {
				tagsLayout.setVisibility(View.GONE);
				addTagLayout.setVisibility(View.VISIBLE);
				tagsGroup.removeAllViews();
			}

			if (editedTags != null) {
				// Lists of equal size are compared element by element, and a size difference
				// counts as a change. A missing original list counts as size 0, so an empty edit
				// of no tags is no change.
				if (editedTags.size() == (originalTags == null ? 0 : originalTags.size())) {
					for (int i = 0; i < editedTags.size(); i++) {
						if (!editedTags.get(i).equals(originalTags.get(i))) {
							tagsChanged = true;
							enableShareButton();
							return;
						}
					}
				} else {
					tagsChanged = true;
					enableShareButton();
				}
			}
		}
	}

	/**
	 * 显示标签
	 */
	private void showTags(List<String> tags) {
		tagsLayout.setVisibility(View.VISIBLE);
		addTagLayout.setVisibility(View.GONE);
		// Clears the old tags first, then adds one single-line, ellipsized tag view per entry.
		tagsGroup.removeAllViews();
		for (int i = 0; i < tags.size(); i++) {
			TextView textView = new TextView(getApplicationContext());
			textView.setMaxEms(6);
			textView.setSingleLine();
			textView.setEllipsize(TextUtils.TruncateAt.END);
			textView.setText(tags.get(i));
			textView.setBackgroundResource(R.drawable.label_bg_new);
			textView.setPadding(0, 5, 0, 3);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			textView.setLayoutParams(params);
			textView.setTextColor(Color.WHITE);
			tagsGroup.addView(textView);
		}
	}

	/**
	 * 保存成功或者失败的回调
	 */
	@Override
	public void onSaveResult(SaveResultEvent event) {
		// On success code 1, a toast is shown and the clip list is reloaded with page size "50".
		if (event.code == 1) {
			ToastUtil2.show(getApplicationContext(), "保存成功!");
			likePresenter.loadVideos("50", null, "MyVideoListFragment", "page");
		}
	}

	private void savePosition() {
		if (player != null) {
			position = (int) player.getCurrentPosition();
			// The saved position is backed up 3 s, for example 45000 becomes 42000. Positions of
			// 3000 or less are kept as they are.
			if (position > 3000) {
				position -= 3000;
			}
		}
	}

	@Override
	public void onVideoFetched(VideoFetchEvent event) {
		loadingDialog.hideLoading();
		// Only replies tagged for this activity switch videos. The version whose camera code
		// equals the video's becomes current, and if none matches the previous current version
		// stays.
		if (event.code == 1 && event.source.equals("VideoPlayerActivity") && event.data != null) {
			video = event.data;
			List<M3u8Video> videos = video.getVideos();
			for (int i = 0; i < videos.size(); i++) {
				if (videos.get(i).getCameraCode().equals(video.getGetCameraCode())) {
					currentVideo = videos.get(i);
					break;
				}
			}
			processingState = video.getVideoProcessing();
			template = video.getTemplate();
			pause();
			String m3u8Url = currentVideo.getM3u8Url();
			if (m3u8Url == null) {
				m3u8Url = currentVideo.getMp4Url();
			}
			playWithNetworkCheck(m3u8Url);
		} else {
			ToastUtil2.show(VideoPlayerActivity.this, "数据获取出错");
		}
	}

	@Override
	public void onSaveVideoResult(SaveVideoEvent event) {
		// Replies from other sources are ignored. A failed save re-enables the share button so the
		// user can try again.
		if ("VideoPlayerActivity".equals(event.source)) {
			loadingDialog.hideLoading();
			if (event.code == 1) {
				ToastUtil2.show(getApplicationContext(), "保存成功!");
				likePresenter.loadVideos("50", null, "MyVideoListFragment", "page");
			} else {
				ToastUtil2.show(getApplicationContext(), "保存失败!");
				enableShareButton();
			}
		}
	}

	@Override
	public void onMyVideosFetched(MyVideosEvent event) {
		// Needs success, a video and a nonempty list. selectedIndex becomes the last row whose id
		// matches myId, and bindViews then completes the setup deferred by loadVideo.
		if (event.code == 1 && event.my !=null && event.myList.size()>0) {
			video = event.my;
			List<M3u8Video> videos = video.getVideos();
			for (int i = 0; i < videos.size(); i++) {
				if (videos.get(i).getCameraCode().equals(video.getGetCameraCode())) {
					currentVideo = videos.get(i);
					break;
				}
			}

			handpicks = event.myList;
			for(int i=0;i<handpicks.size();i++){
				if(myId.equals(handpicks.get(i).getMyId())){
					selectedIndex=i;
				}
			}
			bindViews();
		} else {
			ToastUtil2.show(VideoPlayerActivity.this, "数据获取出错");
		}
	}

	private View.OnClickListener screenshotListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			MobclickAgent.onEvent(getApplicationContext(), "sliceScreenshot");
			if (player != null) {
				// The container's drawing cache is copied into a new bitmap before the cache is
				// disabled, and the copy is handed to ScreenshotTask.
				playerContainer.setDrawingCacheEnabled(true);
				Bitmap bitmap = Bitmap.createBitmap(playerContainer.getDrawingCache());
				playerContainer.setDrawingCacheEnabled(false);
				new ScreenshotTask(VideoPlayerActivity.this, bitmap).start();
			}
		}
	};
	private View.OnClickListener shareListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			showControlsBriefly();
			if (currentVideo != null) {
				showSharePanel(currentVideo.getImage(), video.getId(), video.getMyVideo());
			}
		}
	};

	private View.OnClickListener downloadListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Same gate as playWithNetworkCheck, using the "isdownload" preference and the
			// download confirmation flag. Confirming sets only the download flag.
			if (NetworkUtil.getNetworkType(getApplicationContext()) != 4) {
				if (SearchHistoryStore.getPreferences().getBoolean("isdownload", true) && !MyApplication.mobileDownloadConfirmed) {
					downloadDialog = new AlertDialog.Builder(VideoPlayerActivity.this)
							.setTitle(getResources().getString(R.string.play_prompt_title))
							.setMessage(getResources().getString(R.string.download_prompt_message))
							.setPositiveButton(getResources().getString(R.string.play_prompt_positive),
									new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									MyApplication.mobileDownloadConfirmed = true;
									MobclickAgent.onEvent(getApplicationContext(), "sliceDownload");
									showControlsBriefly();
									DownloadWithVidPara dpara = new DownloadWithVidPara(video.getHalfCourtName(), currentVideo.getVid());
									downloader.download(dpara);
								}
							})
							.setNegativeButton(getResources().getString(R.string.play_prompt_negative),
									new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
								}
							})
							.create();
					downloadDialog.show();
				} else {
					MobclickAgent.onEvent(getApplicationContext(), "sliceDownload");
					showControlsBriefly();
					DownloadWithVidPara dpara = new DownloadWithVidPara(video.getHalfCourtName(), currentVideo.getVid());
					downloader.download(dpara);
				}
			}else{
				MobclickAgent.onEvent(getApplicationContext(), "sliceDownload");
				showControlsBriefly();
				DownloadWithVidPara dpara = new DownloadWithVidPara(video.getHalfCourtName(), currentVideo.getVid());
				downloader.download(dpara);
			}
		}
	};

	/**
	 * 拖动改变视频位置
	 */
	private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// While dragging, the controls stay up for an hour (3600000 ms). On release they fall
			// back to 3 s and message 4 is posted at once.
			seeking = true;
			showControlsFor(3600000);
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			seeking = false;
			showControlsBriefly();
			resetHintNow();
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Each user move seeks immediately and shows the target time both on the clock and as
			// a hint.
			if (fromUser) {
				seekTo(progress);
				updateProgress();
				currentTimeView.setText(formatTime(progress));
				showHint(formatTime(progress));
			}
		}
	};

	private final View.OnClickListener playListener = new View.OnClickListener() {
		@Override
		public void onClick(View arg0) {
			// This button prefers the MP4 URL and falls back to M3U8, the reverse order of the
			// other play paths.
			String url = currentVideo.getMp4Url();
			if (url == null) {
				url = currentVideo.getM3u8Url();
			}
			// A live, unfinished player is toggled. After the end, or with no player, the clip is
			// reloaded through the network check.
			if (player != null && !playbackEnded) {
				togglePlayPause();
			} else if (playbackEnded) {
				if (currentVideo != null) {// 如果播放完了，点击开始按钮，重新加载
					playWithNetworkCheck(url);// 重新播放
				}
			} else {
				if (currentVideo != null) {
					playWithNetworkCheck(url);
				}
			}
		}
	};

	private final View.OnClickListener infoListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only flips the flag and shows the controls briefly.
			infoOverlayShown = !infoOverlayShown;
			showControlsBriefly();
		}
	};

	/**
	 * Set by updateProgress when the position reaches the duration, and cleared on its next call
	 * before the end check.
	 */
	boolean playbackEnded = false;
}
