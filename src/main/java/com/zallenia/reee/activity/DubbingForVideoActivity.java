/*
 * Plays an HLS video in a SurfaceView using an ExoPlayer-based DemoPlayer, with a seek bar, timed
 * messages, swipe-to-seek and double-tap pause, plus four dubbing buttons that each show a toast.
 * onCreate reads the Video and M3u8Video parcelables from the intent, wires the views, and posts a
 * PLAY_VIDEO message carrying the m3u8 URL to the handler after one second. The play button routes
 * through playWithNetworkCheck, which may ask for confirmation off Wi-Fi, and then startPlayback
 * builds a fresh player. Player callbacks drive the loading indicators, the duration and seek bar
 * range, and the surface size. playStartTime and pauseTime are shared by pause, release, lifecycle
 * and state callbacks, and their difference is reported as play time to the analytics agent.
 */
package com.zallenia.reee.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.exoplayer.ExoPlayer;
import com.google.android.exoplayer.audio.AudioCapabilities;
import com.google.android.exoplayer.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer.demo.player.DemoPlayer;
import com.google.android.exoplayer.demo.player.HlsRendererBuilder;
import com.zallenia.reee.R;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.cache.ClipCache;
import com.zallenia.reee.cache.ClipInfo;
import com.zallenia.reee.event.ClipDataEvent;
import com.zallenia.reee.download.DownloadController;
import com.zallenia.reee.download.listener.DownloadListener;
import app.util.NetworkUtil;
import com.zallenia.reee.util.SearchHistoryStore;
import app.media.video.ToastUtil2;
import com.zallenia.reee.model.M3u8Video;
import com.zallenia.reee.model.Video;
import com.zallenia.reee.model.network.DownloadWithVidPara;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import com.umeng.analytics.MobclickAgent;

/**
 * Acts as its own surface, click, audio-capability, player and download listener, so every
 * callback runs on this activity and shares its fields.
 */
public class DubbingForVideoActivity extends FragmentActivity implements SurfaceHolder.Callback, View.OnClickListener,
        AudioCapabilitiesReceiver.Listener, DemoPlayer.Listener, DownloadListener {

    private static final String placeholder = null;
    private FrameLayout surfaceContainer;
    private SurfaceView surfaceView;
    private SurfaceHolder surfaceHolder;
    private boolean playerReady;
    private int maxVolume;
    /**
     * resizeSurface sets this to MODE_HD_SIZE before reading it, so whatever the field held before
     * the resize is not used there.
     */
    private int scaleMode = MODE_FIT_TO_SCREEN;
    private ImageButton playPauseButton;
    /**
     * Set on the hidden-to-shown transition in showControlsFor, and cleared by hideControls and by
     * a double tap; showControlsFor changes views only when this is false.
     */
    boolean controlsVisible;
    private boolean controlsLocked;
    TextView currentTimeView;
    private TextView durationView;
    private boolean playRequested = false;
    /**
     * Scale modes picked in resizeSurface's switch. Value 3 is not a mode here; it is the value of
     * GESTURE_SEEK, which is stored in gestureMode instead.
     */
    private static final int MODE_STRETCH_TO_WINDOW = 0;
    private static final int MODE_FIT_TO_SCREEN = 1;
    private static final int MODE_MATCH_WIDTH = 2;
    private static final int MODE_HD_SIZE = 4;
    private static final int MODE_SD_SIZE = 5;
    private static final int MODE_ORIGINAL_SIZE = 6;
    private static final int MODE_THREE_TWO = 7;
    boolean controlsPinned = false;
    private TextView messageView;
    private SeekBar seekBar;
    /**
     * True while the user drags the seek bar. shouldAutoHideControls returns false during that
     * time.
     */
    boolean seekBarTracking;
    /**
     * Value of gestureMode once a horizontal swipe has been recognised; 0 means no gesture has
     * started since ACTION_DOWN.
     */
    private static final int GESTURE_SEEK = 3;
    private float initialVolume;
    private int gestureMode;
    private int screenMinSize;
    /**
     * Raw screen coordinates of the last ACTION_DOWN. Move and up events measure their distance
     * from these.
     */
    private float startY;
    private float startX;
    private boolean autoHideEnabled = true;
    /**
     * Three seconds, passed on by showControls.
     */
    private static final int CONTROLS_AUTOHIDE_DELAY_MS = 3 * 1000;
    /**
     * Handler message id posted on every showControlsFor call and removed by hideControls and by
     * tap handling.
     */
    private static final int SHOW_PROGRESS = 0x02;
    private float aspectOverride = -1;
    private AudioManager mAudioManager;
    private ProgressBar loadingProgress;
    private int videoWidth;
    private int videoHeight;
    DemoPlayer player;
    private TextView restoreButton;
    private TextView recordButton;
    private TextView listenButton;
    private TextView loadingText;
    private View overlayView;
    /**
     * Starts true and resizeSurface sets it true again. hideControls applies the auto-hiding
     * system UI flags only while it is false.
     */
    private boolean resizeDone = true;
    /**
     * Selects the status-bar handling in showControlsFor and whether resizeSurface swaps the box
     * sides.
     */
    private boolean landscape = true;
    private int lastOrientation = -1;
    private ImageView backButton;
    private RelativeLayout topBar;
    M3u8Video m3u8Video;
    Video video;
    DownloadController downloader;
    private RelativeLayout bottomBar;
    private boolean seekPending = false;
    /**
     * Wall-clock millis when the player last reached READY with playWhenReady; 0 means nothing to
     * report. It is reset after pause, end and onPause so the same span is not sent twice.
     */
    private long playStartTime;
    private long pauseTime;
    /**
     * Taps are counted as a double tap only when the second ACTION_DOWN comes less than 300 ms
     * after the first.
     */
    private long firstTapTime;
    private long secondTapTime;
    AlertDialog downloadDialog;
    AlertDialog playDialog;
    /**
     * Video width divided by height, set in onVideoSizeChanged and used as targetRatio in
     * resizeSurface.
     */
    private float aspectRatio;
    private boolean needsPrepare;
    private ImageView loadingImage;
    /**
     * Makes showLoading show the loading image only once after each startPlayback. Later buffering
     * shows just the spinner and text.
     */
    private boolean showLoadingImage = true;
    boolean firstPlay = true;
    String videoUrl = "";
    /**
     * Set when the stream ends and cleared in startPlayback. While true, the play button rebuilds
     * the player instead of toggling it.
     */
    boolean playbackEnded = false;
    private TextView finishButton;
    /**
     * Number of taps in the current double-tap window; it restarts when more than 300 ms have
     * passed since firstTapTime.
     */
    private int count;
    private Bundle extras;

    /**
     * Off Wi-Fi, when the "isdownload" preference (default true) is set and no earlier
     * confirmation exists, it builds a confirm dialog. Otherwise it logs the event, refreshes the
     * controls and starts the download at once.
     */
    private View.OnClickListener downloadClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // NetworkUtil's result is compared with the local constant 4; any other type counts as
            // mobile.
            if (NetworkUtil.getNetworkType(getApplicationContext()) != NETWORK_TYPE_WIFI
                    && SearchHistoryStore.getPreferences().getBoolean("isdownload", true)
                    && !MyApplication.mobileDownloadConfirmed) {
                downloadDialog = new AlertDialog.Builder(DubbingForVideoActivity.this)
                        .setTitle(getResources().getString(2131230968))
                        .setMessage(getResources().getString(2131230965))
                        .setPositiveButton(getResources().getString(2131230967),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // The flag is static on MyApplication, so after one
                                        // confirmation every later download in the process takes
                                        // the direct branch.
                                        MyApplication.mobileDownloadConfirmed = true;
                                        MobclickAgent.onEvent(getApplicationContext(), "sliceDownload");
                                        showControls();
                                        // The download is keyed by the video's getHalfCourtName
                                        // and the m3u8 video's vid.
                                        downloader.download(new DownloadWithVidPara(video
                                                .getHalfCourtName(), m3u8Video.getVid()));
                                    }
                                })
                        .setNegativeButton(getResources().getString(2131230966),
                                new DialogInterface.OnClickListener() {
                                    // Declining only closes the dialog; nothing is downloaded.
                                    public void onClick(DialogInterface dialog, int whichButton) {

                                    }
                                }).create();
            } else {
                MobclickAgent.onEvent(getApplicationContext(), "sliceDownload");
                showControls();
                downloader.download(new DownloadWithVidPara(video.getHalfCourtName(), m3u8Video.getVid()));
            }
        }

    };


    private final SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            seekBarTracking = true;
            // One hour keeps the controls up for the whole drag. onStopTrackingTouch brings back
            // the normal three-second call.
            showControlsFor(60 * 60 * 1000);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            seekBarTracking = false;
            showControls();
            // Posts HIDE_MESSAGE with no delay, so the seek-time message shown during the drag
            // goes away after the handler runs.
            resetMessageHide();
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // setProgress calls from updateProgress also reach this method with fromUser false.
            // Ignoring them keeps the player's own progress updates from seeking the player.
            if (fromUser) {
                // seekTo also resumes a paused, ready player before it seeks.
                seekTo(progress);
                updateProgress();
                currentTimeView.setText(formatTime(progress));
                showMessage(formatTime(progress));

            }
        }
    };

    private final static int NETWORK_TYPE_WIFI = 4;

    /**
     * Returns the URL unchanged. Both the direct and the confirmed play paths pass through it.
     */
    final String resolveUrl(String url) {
        return url;
    }


    /**
     * Three cases: a finished player is rebuilt from videoUrl, a live player is toggled, and with
     * no player a new one is started if m3u8Video is present.
     */
    private final View.OnClickListener playClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (player != null) {
                // The player is not released on STATE_ENDED, so this check keeps togglePlayback
                // from calling start on a finished stream.
                if (playbackEnded) {  //当已经播放完成时，点击播放按钮需要重新传url
                    playWithNetworkCheck(videoUrl);
                } else {
                    togglePlayback();
                }
            } else if (m3u8Video != null) {
                playWithNetworkCheck(videoUrl);
            }
        }
    };
    private final View.OnClickListener toggleClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Flips controlsPinned and then re-shows the controls with the normal timeout.
            controlsPinned = !controlsPinned;
            showControls();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(2130903045);

        surfaceView = (SurfaceView) findViewById(R.id.surface_view);
        surfaceContainer = (FrameLayout) findViewById(R.id.surface_container);
        surfaceHolder = surfaceView.getHolder();
        // Registering here lets surfaceCreated call play() once the surface exists.
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.RGBA_8888);

        extras = getIntent().getExtras();
        // Precondition: the intent must carry extras with both parcelables. getExtras() returning
        // null, or a null m3u8Video, throws in onCreate, because m3u8Video is dereferenced below.
        video = extras.getParcelable("key_video");
        m3u8Video = extras.getParcelable("key_m3u8_video");

        overlayView = findViewById(R.id.player_overlay);

        mAudioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
			/*
			 * Configure current time/duration display
			 */
        currentTimeView = (TextView) findViewById(R.id.player_current);
        currentTimeView.setOnClickListener(toggleClickListener);
        durationView = (TextView) findViewById(R.id.player_duration);
        durationView.setOnClickListener(toggleClickListener);

			/*
			 * Configure message box for miscellaneous indications
			 */
        messageView = (TextView) findViewById(R.id.player_message);

			/*
			 * Configure play/pause button
			 */
        playPauseButton = (ImageButton) findViewById(R.id.player_play_pause);
        playPauseButton.setOnClickListener(playClickListener);

			/*
			 * Configure seekbar progress range/position
			 */
        seekBar = (SeekBar) findViewById(R.id.player_seekbar);
        seekBar.setOnSeekBarChangeListener(seekListener);

			/*
			 * Configure loading progress
			 */
        loadingProgress = (ProgressBar) findViewById(R.id.player_loading);
        loadingImage = (ImageView) this.findViewById(R.id.video_loading);
		/*
		 * 显示在loadingImage上的文字
		 */
        loadingText = (TextView) findViewById(R.id.player_loading_text);

			/*
			 * Configure 完成录音按钮
			 */
        finishButton = (TextView) findViewById(R.id.tv_finish);
        finishButton.setOnClickListener(this);

			/*
				 * Configure 还原按钮
				 */
        restoreButton = (TextView) findViewById(R.id.tv_restore);
        restoreButton.setOnClickListener(this);

			/*
			 * Configure 按住录音按钮
			 */
        recordButton = (TextView) findViewById(R.id.tv_record);
        recordButton.setOnClickListener(this);

			/*
			 * Configure 试听按钮
			 */
        listenButton = (TextView) findViewById(R.id.tv_listen);
        listenButton.setOnClickListener(this);

			/*
			 * 显示progress bar
			 */
        showLoading();

        topBar = (RelativeLayout) findViewById(R.id.controlBar);
			/*
			 * 设置返回按钮
			 */
        backButton = (ImageView) this.findViewById(R.id.video_btn_back);
        bottomBar = (RelativeLayout) findViewById(R.id.bottomBar);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DubbingForVideoActivity.this.finish();
            }
        });

        // The controller is resumed here and paused in onDestroy, so it stays active for the whole
        // life of the activity, not just while it is in the foreground.
        downloader = new DownloadController(this);
        downloader.onResume();

        // Playback is not started directly. The URL is saved in videoUrl for later restarts and
        // sent to the handler as PLAY_VIDEO after one second.
        Message playMsg = new Message();
        playMsg.what = PLAY_VIDEO;
        videoUrl = m3u8Video.getM3u8Url();
        playMsg.obj = videoUrl;
        mHandler.sendMessageDelayed(playMsg, 1 * 1000);
    }

    /**
     * 显示Toast消息
     */
    final void showToast(String msg) {
        // Uses the application context, so the toast does not depend on this activity staying
        // alive.
        ToastUtil2.show(MyApplication.getAppContext(), msg);
    }

    /**
     * 网络判断逻辑
     */
    final void playWithNetworkCheck(final String url) {
        // Same three-part test as for downloads, but it reads the "isplaying" preference (default
        // true) and the separate play-confirmation flag.
        if (NetworkUtil.getNetworkType(getApplicationContext()) != NETWORK_TYPE_WIFI
                && SearchHistoryStore.getPreferences().getBoolean("isplaying", true)
                && !MyApplication.mobilePlayConfirmed) {
            playDialog = new AlertDialog.Builder(DubbingForVideoActivity.this)
                    .setTitle(getResources().getString(2131230968))
                    .setMessage(getResources().getString(2131230964))
                    .setPositiveButton(getResources().getString(2131230967),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Confirming playback also sets the download flag, so the
                                    // download dialog is skipped afterwards. Confirming a download
                                    // does not set the play flag.
                                    MyApplication.mobilePlayConfirmed = true;
                                    MyApplication.mobileDownloadConfirmed = true;
                                    startPlayback(resolveUrl(url));
                                    if(firstPlay){
                                        firstPlay = false;
                                    }
                                }
                            })
                    .setNegativeButton(getResources().getString(2131230966),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Declining leaves no player. The next tap on the play button
                                    // takes the m3u8Video branch and asks again.
                                    hideLoading();
                                    resetPlaybackFlags();
                                    releasePlayer();
                                }
                            }).create();

            // Touching outside cannot dismiss the dialog, so one of the two buttons must be
            // chosen.
            playDialog.setCanceledOnTouchOutside(false);
            playDialog.show();

            // Clears the field once the dialog closes by either button.
            playDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface arg0) {
                    playDialog = null;
                }
            });
        } else {
            startPlayback(resolveUrl(url));
        }
    }

    private void showTopBar() {
        topBar.setVisibility(View.VISIBLE);
    }

    /**
     * Spinner and text are shown on every call; the image only when showLoadingImage is still set,
     * and the flag is then consumed.
     */
    private void showLoading() {
        loadingProgress.setVisibility(View.VISIBLE);
        if (showLoadingImage) {
            loadingImage.setVisibility(View.VISIBLE);
            showLoadingImage = false;
        }
        loadingText.setVisibility(View.VISIBLE);
    }

    final void hideLoading() {
        loadingProgress.setVisibility(View.INVISIBLE);
        loadingImage.setVisibility(View.INVISIBLE);
        // The text uses GONE while the spinner and image use INVISIBLE, so only the text gives up
        // its layout space.
        loadingText.setVisibility(View.GONE);
    }

    /**
     * Cancels any pending HIDE_MESSAGE, so the text stays until a later resetMessageHide or a
     * timed message removes it.
     */
    final void showMessage(String msg) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(msg);
        mHandler.removeMessages(HIDE_MESSAGE);
    }

    @Override
    public void onBackPressed() {
        // shouldExitFullscreen always returns false, so back always reaches super.onBackPressed
        // and finishes the activity.
        if (shouldExitFullscreen()) {
            hideControls(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }

    final void resetMessageHide() {
        // A zero delay still goes through the handler queue, so the hide happens after the current
        // event has finished.
        scheduleMessageHide(0);
    }

    private void scheduleMessageHide(int delay) {
        mHandler.sendEmptyMessageDelayed(HIDE_MESSAGE, delay);
    }

    /**
     * Does nothing without a player; otherwise it flips play and pause and refreshes the controls
     * so the icon matches.
     */
    final void togglePlayback() {
        if (player != null) {
            if (player.isPlaying()) {
                pause();
            } else {
                play();
            }
            showControls();
        }
    }

    /**
     * Sends pauseTime minus playStartTime in ms, tagged content=slice. For example, start 10 000
     * and pause 25 000 report 15 000. Nothing is sent while either value is 0.
     */
    private void reportPlayTime() {
        if (playStartTime != 0 && pauseTime != 0) {
            Map<String, String> map = new HashMap<>();
            map.put("content", "slice");
            MobclickAgent.onEventValue(this, "videoPlayTime", map, (int) (pauseTime - playStartTime));
        }
    }

    final void showControls() {
        showControlsFor(CONTROLS_AUTOHIDE_DELAY_MS);
    }

    /**
     * Posts SHOW_PROGRESS on every call, but changes visibility and system UI only on the
     * hidden-to-shown transition. The play icon is refreshed every time.
     */
    final void showControlsFor(int duration) {
        mHandler.sendEmptyMessage(SHOW_PROGRESS);
        if (!controlsVisible) {
            controlsVisible = true;
            if (!controlsLocked) {
                playPauseButton.setVisibility(View.VISIBLE);
                if (landscape) {
                    // Landscape clears all system UI flags. Portrait keeps the stable fullscreen
                    // layout flags without hiding the bars.
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE); //显示状态栏
                } else {
                    applySystemUiFlags(false);

                }
            }
        }

        updatePlayButton();
    }

    /**
     * With no player, or a paused one, the same drawable is shown as on end of stream; only a
     * playing player gets the other drawable.
     */
    private void updatePlayButton() {
        if (player == null) {
            playPauseButton.setImageResource(2130837867);
        } else {
            playPauseButton.setImageResource(
                    player.isPlaying() ? 2130837866 : 2130837867);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void applySystemUiFlags(boolean autoHiding) {
        // The layout flags are always set. autoHiding adds low profile, hidden navigation and,
        // from Jelly Bean, fullscreen.
        int visibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            visibility |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (autoHiding) {
            visibility |= View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                visibility |= View.SYSTEM_UI_FLAG_FULLSCREEN;
            }
        }
        getWindow().getDecorView().setSystemUiVisibility(visibility);
    }


    /**
     * Acts only on a playing player. It records the pause, reports the span and zeroes
     * playStartTime, so the next report needs a new READY state.
     */
    private void pause() {
        if (player != null && player.isPlaying()) {
            player.pause();
            pauseTime = System.currentTimeMillis();
            reportPlayTime();
            playStartTime = 0;
        }
    }

    private void play() {
        // playerReady is set only when onStateChanged sees READY with playWhenReady, so calls
        // before that, such as from surfaceCreated, do nothing.
        if (player != null && playerReady) player.start();
    }

    /**
     * 开始播放
     */
    final void startPlayback(String url) {
        // Re-arms the loading image for the first buffering of the new stream and drops the ended
        // state so the play button toggles again.
        showLoadingImage = true;
        playbackEnded = false;
        Map<String, String> map = new HashMap<>(1);
        map.put("content", "slice");
        MobclickAgent.onEvent(getApplicationContext(), "videoPlayCount", map);
        // Flags are reset and the old player is released before the new one is built. Releasing
        // reports any open play span.
        resetPlaybackFlags();
        releasePlayer();
        try {
            player = new DemoPlayer(buildRendererBuilder(url));
            player.addListener(this);
            surfaceView.setKeepScreenOn(true);
            // needsPrepare is set true just before the check, so prepare runs on every
            // startPlayback.
            needsPrepare = true;
            if (needsPrepare) {
                player.prepare();
                needsPrepare = false;
            }
            // The surface is attached after prepare, and playWhenReady then lets the stream start
            // as soon as it is buffered.
            player.setSurface(surfaceView.getHolder().getSurface());
            player.setPlayWhenReady(true);
            // Hardware volume keys control the music stream while this activity is in front.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
        } catch (Exception e) {
            Log.e("VideoPlayerActivity", "error: " + e.getMessage(), e);
        }
    }

    private DemoPlayer.RendererBuilder buildRendererBuilder(String url) {
        // Builds an HLS renderer with a fixed user-agent string and the current audioCapabilities,
        // which stays null until onAudioCapabilitiesChanged sets it.
        return new HlsRendererBuilder(this, "Android/sport-1.0.6", url,
                null, audioCapabilities);
    }

    /**
     * Returns the displayed position in ms and moves the seek bar and current-time text to it;
     * with no player, everything shows zero.
     */
    final int updateProgress() {
        int position = 0;
        if (player == null) {
            seekBar.setProgress(0);
            updatePlayButton();
            currentTimeView.setText(formatTime(0));
        } else {
            position = (int) player.getCurrentPosition();
            // Adds one second to any positive position. For example, 59 400 becomes 60 400 and
            // displays as "1:00"; 0 stays 0.
            if (position > 0) position += 1000;
            // Uses the duration field, which is 0 until READY. Before then any position above zero
            // becomes at least 1 001 and is reset to 0.
            if (position > duration + 1000) position = 0;

            seekBar.setProgress(position);
            if (position >= 0) {
                currentTimeView.setText(formatTime(position));
            }
        }

        return position;
    }


    /**
     * 调整surfaceview的尺寸
     */
    private void resizeSurface() {
        resizeDone = true;
        showTopBar();
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        scaleMode = MODE_HD_SIZE;

        // Decor view size is 0 before the first layout. The guard below then logs and returns
        // without resizing.
        int width = this.getWindow().getDecorView().getWidth();
        int height = this.getWindow().getDecorView().getHeight();

        System.out.println(width);
        System.out.println(height);
        double boxWidth = width;
        double boxHeight = height;
        // swap the box sides depending on the orientation flag
        if (width > height && landscape || width < height && !landscape) {
            boxWidth = height;
            boxHeight = width;
        }
        // Stops on a zero-area box or before the video size is known, which also avoids dividing
        // by a zero aspectRatio.
        if (boxWidth * boxHeight == 0.0 || videoWidth * videoHeight == 0) {
            Log.e("VideoPlayerActivity", "Invalid surface size");
            return;
        }
        // Aspect ratio hackery:
        // width / height > aspectRatio == !(height * aspectRatio > width)
        double targetRatio = aspectRatio;
        double boxRatio = boxWidth / boxHeight;
        switch (scaleMode) {
            case MODE_STRETCH_TO_WINDOW:
                // Fits the video ratio inside the box, shrinking whichever side is too long.
                if (boxRatio < targetRatio) {
                    boxHeight = boxWidth / targetRatio;
                } else {
                    boxWidth = boxHeight * targetRatio;
                }
                break;
            case MODE_ORIGINAL_SIZE:
                boxHeight = videoHeight;
                boxWidth = videoWidth;
                break;
            case MODE_THREE_TWO:
                double threeTwoRatio = 1.5;
                if (boxRatio < threeTwoRatio) {
                    boxHeight = boxWidth / threeTwoRatio;
                } else {
                    boxWidth = boxHeight * threeTwoRatio;
                }
                break;
            case MODE_FIT_TO_SCREEN:
                // Keeps the box width and derives the height from the video ratio; the result can
                // be taller than the box.
                boxHeight = boxWidth / targetRatio;
                break;
            case MODE_SD_SIZE:
                double sdRatio = 4 / 3.0;
                if (boxRatio < sdRatio) {
                    boxHeight = boxWidth / sdRatio;
                } else {
                    boxWidth = boxHeight * sdRatio;
                }
                break;
            case MODE_HD_SIZE:
                double hdRatio = 16 / 9.0;
                if (boxRatio < hdRatio) {
                    boxHeight = boxWidth / hdRatio;
                } else {
                    boxWidth = boxHeight * hdRatio;
                }
                break;
            case MODE_MATCH_WIDTH:
                // Keeps the box height and derives the width, which can exceed the box.
                boxWidth = boxHeight * targetRatio;
                break;
        }

        SurfaceView sv = surfaceView;
        SurfaceHolder sh = surfaceHolder;
        FrameLayout surfaceContainer = this.surfaceContainer;
        // The buffer takes the video's pixel size, while the layout params below set the size on
        // screen, so the surface scales the frame.
        sh.setFixedSize(videoWidth, videoHeight);
        System.out.println(videoWidth);
        System.out.println(videoHeight);
        ViewGroup.LayoutParams lp = sv.getLayoutParams();
        // Rounded up so a fractional size never loses a pixel.
        lp.width = (int) Math.ceil(boxWidth);
        lp.height = (int) Math.ceil(boxHeight);
        sv.setLayoutParams(lp);

        System.out.println(lp.width);
        System.out.println(lp.height);
        sv.invalidate();
    }


    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        // Starts a ready player once the surface exists. A player that is not ready yet starts
        // through setPlayWhenReady instead.
        play();
    }

    private boolean shouldExitFullscreen() {
        // Always false, so onBackPressed never takes its portrait branch.
        return false;
    }

    /**
     * Message ids for the handler. Tap handling removes UPDATE_PROGRESS, SHOW_PROGRESS and
     * SINGLE_TAP, and timed messages use HIDE_MESSAGE.
     */
    private static final int UPDATE_PROGRESS = 0X01;
    private static final int HIDE_MESSAGE = 0X04;
    private static final int PLAY_VIDEO = 0X06;
    private static final int SINGLE_TAP = 0X07;

    /**
     * The handler is constructed with this activity, and every delayed message in the class goes
     * through it.
     */
    private final Handler mHandler = new PlayerHandler(this);

    /**
     * Changes no view visibility itself. It marks the controls hidden and stops SHOW_PROGRESS, and
     * applies the auto-hiding flags only while resizeDone is false. force stops that reapply when
     * the controls are already hidden.
     */
    final void hideControls(boolean force) {
        if (controlsVisible) {
            mHandler.removeMessages(SHOW_PROGRESS);
            Log.i("VideoPlayerActivity", "remove View!");
            controlsVisible = false;
            if (!resizeDone) {
                applySystemUiFlags(true);
            }
        } else if (!force && !resizeDone) {
            applySystemUiFlags(true);
        }

    }

    /**
     * Replaces any pending hide with one after duration ms, so a new message always gets its full
     * time.
     */
    private void showMessageFor(String msg, int duration) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(msg);
        mHandler.removeMessages(HIDE_MESSAGE);
        mHandler.sendEmptyMessageDelayed(HIDE_MESSAGE, duration);
    }

    private void showMessageResFor(int res, int duration) {
        messageView.setVisibility(View.VISIBLE);
        messageView.setText(res);
        mHandler.removeMessages(HIDE_MESSAGE);
        mHandler.sendEmptyMessageDelayed(HIDE_MESSAGE, duration);
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseTime = System.currentTimeMillis();
        // playStartTime is zeroed before releasePlayer, so the release below finds nothing open
        // and the span is not reported twice.
        reportPlayTime();
        MobclickAgent.onPause(this);
        playStartTime = 0;
        MobclickAgent.onPageEnd("短视频播放");
        // The player is released rather than paused, and onResume does not restart it, so the user
        // must press play again.
        releasePlayer();
        resetPlaybackFlags();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // Uses the same page name as onPageEnd in onPause, so the two calls pair up.
        MobclickAgent.onPageStart("短视频播放");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (downloader != null) {
            // Pairs with the onResume call in onCreate.
            downloader.onPause();
        }
        releasePlayer();
        resetPlaybackFlags();
        mAudioManager = null;
    }

			/*
		 * Player controller
			 */

    final void releasePlayer() {
        if (player != null) {
            pauseTime = System.currentTimeMillis();
            reportPlayTime();
            player.release();
            player = null;
        }
    }

    final void resetPlaybackFlags() {
        // After this, play() does nothing until the next READY state.
        playerReady = false;
        playRequested = false;
    }

    /**
     * Position in ms. A paused player is started first, but only if it is ready.
     */
    final void seekTo(int seek) {
        if (player != null) {
            if (!player.isPlaying()) play();
            player.seekTo(seek);
        }
    }

    final boolean shouldAutoHideControls() {
        // True only while the player is playing, the controls are visible and the seek bar is not
        // being dragged.
        return !seekBarTracking && controlsVisible && player != null && player.isPlaying();
    }

    final void fadeOutMessage() {
        // Fades only when the message is visible, but always ends with INVISIBLE.
        if (messageView.getVisibility() == View.VISIBLE) {
            messageView.startAnimation(
                    AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
        }
        messageView.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean touchInsideVideo =
                isInsideSurface(Math.round(ev.getRawX()), Math.round(ev.getRawY()));
        boolean ret = touchInsideVideo;
        if (!touchInsideVideo) {
            ret = super.onTouchEvent(ev);
        } else {
            //Get the screen size
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);

            //Calculate the minimum screen size that is used for gestures
            if (screenMinSize == 0) {
                screenMinSize = Math.min(dm.widthPixels, dm.heightPixels);
            }

            float disty = ev.getRawY() - startY;
            float distx = ev.getRawX() - startX;

            // Vertical over horizontal distance. With no horizontal movement this is Infinity or
            // NaN; handleSwipe rejects Infinity through slope > 0.5, and NaN only occurs when
            // relSeek is 0, which is rejected as under 1 cm.
            float slope = Math.abs(disty / distx);

            //Horizontal distance of the swipe in centimetres
            float relSeek = (ev.getRawX() - startX) / dm.xdpi * 2.54f;

            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startY = ev.getRawY();
                    initialVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    gestureMode = 0;
                    startX = ev.getRawX();
                    // Example: first tap at 0 ms and second at 200 ms gives count 2 and a gap of
                    // 200, so playback toggles. A tap at 500 ms resets count and becomes a new
                    // first tap.
                    if (firstTapTime != 0 && System.currentTimeMillis() - firstTapTime > 300) {
                        count = 0;
                    }
                    count++;
                    if (count == 1) {
                        firstTapTime = System.currentTimeMillis();
                    } else if (count == 2) {
                        secondTapTime = System.currentTimeMillis();
                        if (secondTapTime - firstTapTime < 300) {
                            //pause/unpause the video when double tap on screen
                            togglePlayback();
                            // Cancels the SINGLE_TAP posted 350 ms after the first tap's
                            // ACTION_UP, so a double tap never also runs the single-tap action.
                            mHandler.removeMessages(SINGLE_TAP);
                            mHandler.removeMessages(UPDATE_PROGRESS);
                            mHandler.removeMessages(SHOW_PROGRESS);
                            // Marks the controls hidden so the next showControls goes through the
                            // full show path again.
                            controlsVisible = false;
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    //The gesture ended
                    if (gestureMode == 0) {
                        mHandler.removeMessages(SINGLE_TAP);
                        mHandler.removeMessages(UPDATE_PROGRESS);
                        mHandler.removeMessages(SHOW_PROGRESS);
                        mHandler.sendEmptyMessageDelayed(SINGLE_TAP, 350);
                    }
                    // Only the ACTION_UP call passes true, so the seek is applied once, when the
                    // finger lifts.
                    handleSwipe(slope, relSeek, true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    //handle the gesture without exiting when user is over
                    //the toast with the new video time
                    handleSwipe(slope, relSeek, false);
                    break;
            }
            if (gestureMode == 0) ret = false;
        }
        return ret;
    }

    private boolean isInsideSurface(int iRawX, int iRawY) {
        // Strict comparisons leave touches exactly on the surface edges outside.
        return (iRawX > surfaceView.getLeft() && iRawX < surfaceView.getRight() &&
                iRawY > surfaceView.getTop() && iRawY < surfaceView.getBottom());
    }

    private void handleSwipe(float slope, float relSeek, boolean actionUp) {
        // Stops with no player, a mostly vertical drag (slope above 0.5), less than 1 cm of
        // travel, or a different gesture already in progress.
        if (player == null || slope > 0.5 || Math.abs(relSeek) < 1 ||
                (gestureMode != 0 && gestureMode != GESTURE_SEEK)) return;
        gestureMode = GESTURE_SEEK;
        if (!controlsVisible) showControls();
        int duration = (int) player.getDuration();
        int curLoc = (int) player.getCurrentPosition();
        // 3 s plus a fourth-power term. Example: 4 cm gives 3000 + 600000 x 0.5^4 = 40 500 ms
        // forward; 1 cm gives about 3 146 ms.
        int realSeek = (int) (Math.signum(relSeek) * (3E3 + 6E5 * Math.pow(relSeek / 8, 4)));

        if (realSeek > 0) { //forward, let's know till when
            // Clamped to the stream end. At 100 000 of 120 000 ms, a 40 500 jump becomes 20 000,
            // shown as "+0:20 (2:00)".
            if ((curLoc + realSeek) > duration) realSeek = duration - curLoc;
        }
        if (realSeek < 0) {
            // A backward jump stops at 0.
            if ((curLoc + realSeek) < 0) realSeek = -curLoc;
        }
        if (actionUp) {
            // Seeks only when the finger lifts and the duration is known. Move events only update
            // the message.
            if (duration > 0) seekTo(curLoc + realSeek);
        }
        if (duration > 0) {
            showMessageFor(String.format("%s%s (%s)", realSeek >= 0 ? "+" : "",
                    formatTime(realSeek), formatTime(realSeek + curLoc)), 1000);
        } else {
            // With no positive duration, a fixed resource message is shown for one second instead
            // of a time.
            showMessageResFor(2131230865, 1000);
        }
    }

    /**
     * Stream length in ms, stored when playback becomes READY and read by updateProgress.
     */
    private int duration;


    /**
     * Always uses the clock form, e.g. 65 000 becomes "1:05".
     */
    public static String formatTime(long position) {
        return formatDuration(position, false);
    }


    /**
     * @param ms      time in milliseconds (1000 ms = 1 second)
     * @param compact show "1h30min" instead of "1:30:00"
     * @return the formatted time
     */
    static String formatDuration(long ms, boolean compact) {
        boolean negative = (ms < 0);
        ms = Math.abs(ms);
        ms /= 1000;
        int seconds = (int) (ms % 60);
        ms /= 60;
        int minutes = (int) (ms % 60);
        ms /= 60;
        int hours = (int) ms;

        NumberFormat nf = DecimalFormat.getInstance(Locale.US);
        DecimalFormat df = (DecimalFormat) nf;
        df.applyPattern("00");
        if (compact) {
            String timef = "";
            if (hours > 0) {
                return (negative ? "-" : "") + hours + "h" + df.format(minutes) + "min";
            } else if (minutes > 0) {
                return (negative ? "-" : "") + minutes + "min";
            } else {
                // Reached only below one minute, e.g. "45s".
                timef = (negative ? "-" : "") + seconds + "s";
            }
            return timef;
        } else {
            if (hours > 0) {
                return (negative ? "-" : "") + hours + ":" + df.format(minutes) + ":" +
                        df.format(seconds);
            } else {
                return (negative ? "-" : "") + minutes + ":" + df.format(seconds);
            }
        }
    }

    @Override
    public void onDataReceived(ClipDataEvent data) {
        // Ignores events without data; otherwise adds a ClipInfo built from the file path and
        // title to the shared ClipCache.
        if (data.data != null) {
            ClipInfo clip = new ClipInfo(data.data.filePath, data.data.title);
            ClipCache.getInstance().add(clip);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle out) {
        // popBackStack is asynchronous, so the loop queues one pop per entry before the state is
        // saved.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            for (int i = 0; i < getSupportFragmentManager().getBackStackEntryCount(); i++) {
                getSupportFragmentManager().popBackStack();
            }
        }
        super.onSaveInstanceState(out);
    }

    @Override
    public void onStateChanged(boolean playWhenReady, int playbackState) {
        // End of stream keeps the player but shows the controls and end icon, lets the screen turn
        // off, and closes the play span.
        if (playbackState == ExoPlayer.STATE_ENDED) {
            updateProgress();
            showControls();
            playbackEnded = true;
            playPauseButton.setImageResource(2130837867);
            surfaceView.setKeepScreenOn(false);
            pauseTime = System.currentTimeMillis();
            reportPlayTime();
            playStartTime = 0;
        }
        if (playWhenReady && playbackState == ExoPlayer.STATE_READY) {
            // Reaching READY enables play(), stores the duration, sets the seek bar range to it
            // and starts a new play span.
            playerReady = true;
            duration = (int) player.getDuration();
            // Skips the duration text when the length is unknown and negative.
            if (duration >= 0) {
                durationView.setText(formatTime(duration));
            }
            seekBar.setMax(duration);
            hideLoading();
            playStartTime = System.currentTimeMillis();
        } else if (playWhenReady && (playbackState == ExoPlayer.STATE_BUFFERING || playbackState == ExoPlayer.STATE_PREPARING)) {
            // A stall while playing closes the span at the stall; the next READY starts a new one.
            if (playStartTime != 0) {
                pauseTime = System.currentTimeMillis();
                reportPlayTime();
            }
            showControls();
            showLoading();
        }
    }

    @Override
    public void onError(Exception e) {
        // After release the player is null, so the play button restarts through the m3u8Video
        // branch.
        hideLoading();
        releasePlayer();
    }

    @Override
    public void onVideoSizeChanged(int width, int height,
                                   float pixelWidthHeightRatio) {
        videoWidth = width;
        videoHeight = height;

        // Example: 1280x720 gives 1.778. A zero height gives Infinity or NaN, but resizeSurface
        // returns early on a zero video area.
        aspectRatio = (float) width / height;
        resizeSurface();
    }

    private AudioCapabilities audioCapabilities;

    @Override
    public void onAudioCapabilitiesChanged(
            final AudioCapabilities audioCapabilities) {
        // The stored value starts null, and equals(null) is false, so the first notice always
        // counts as a change.
        boolean audioCapabilitiesChanged =
                !audioCapabilities.equals(this.audioCapabilities);
        // On a change, or with no player, the stored value is replaced and playback restarts from
        // the m3u8 URL through startPlayback, without the network dialog.
        if (player == null || audioCapabilitiesChanged) {
            this.audioCapabilities = audioCapabilities;
            releasePlayer();
            if (m3u8Video != null) {
                startPlayback(m3u8Video.getM3u8Url());
            }

        } else if (player != null) {
            player.setBackgrounded(false);
        }
    }

    @Override
    public void onClick(View v) {
        // Each of the four dubbing buttons only shows a toast with its action label.
        switch (v.getId()) {
            case R.id.tv_restore:
                ToastUtil2.show(getApplicationContext(), "还原");
                break;
            case R.id.tv_record:
                ToastUtil2.show(getApplicationContext(), "按住录音");
                break;
            case R.id.tv_listen:
                ToastUtil2.show(getApplicationContext(), "试听");
                break;
            case R.id.tv_finish:
                ToastUtil2.show(getApplicationContext(), "完成录音");
                break;
            default:
                break;
        }
    }
}
