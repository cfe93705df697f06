/*
 * A FrameLayout video player that wraps an IjkVideoView, inflates its control layout, and relays
 * playback events to a PlayerListener. start() loads videoPath when needed, starts playback and
 * runs a 300 ms timer whose task posts progress work to the main thread; updateProgress then feeds
 * the listener, the time texts and both bars. Touches on the video surface pass through onTouch:
 * ACTION_DOWN resets the gesture state, ACTION_MOVE picks one mode (seek, volume or brightness)
 * once movement passes mThreshold and then applies it, and ACTION_UP commits it. Full screen moves
 * this view from its parent into a black container in the activity's content view, and
 * exitFullScreen puts it back with the saved layout params.
 */
package com.zallenia.reee.player.ijkplayer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.zallenia.reee.player.ijkplayer.widget.media.IjkVideoView;
import com.tencent.qcloud.tim.uikit.R;

import app.binding.StatusBarUtil;
import app.player.callback.PlayerListener;
import app.player.callback.VideoModelCallback;
import app.player.callbacks.PlaybackProgressTask;
import app.player.callbacks.PlayerGestureListener;
import app.player.callbacks.ReeeSeekBarListener;
import app.player.callbacks.SegmentCutTask;
import app.player.compose.ui.RoundCornerOutline;
import app.util.DateUtils;
import app.util.ScreenUtil2;
import app.util.TranscodeUploader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import java.util.Timer;
import java.util.TimerTask;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class ReeeIjkplayer extends FrameLayout implements View.OnClickListener,
        IMediaPlayer.OnPreparedListener, IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnCompletionListener,
        View.OnTouchListener {
    public String TAG = "ReeeIjkplayer";
    public View mRootLayout;
    public View bottomLayout;
    public ImageView playPauseButton;
    public ImageView centerPlayButton;
    public TextView mTvCurrentTime;
    public TextView mTvTotalTime;
    public SeekBar seekBar;
    public ProgressBar mBottomProgressBar;
    public ImageView fullscreenButton;
    public View loadingView;
    public ImageView startButton;
    public ImageView restartButton;
    public IjkVideoView mVideoView;
    public ImageView thumbImage;
    public TableLayout hudTable;
    public LinearLayout topLayout;
    public Drawable mVolumeProgressDrawable;
    public Drawable mDialogProgressBarDrawable;
    /**
     * -11 marks "no colour set"; showProgressDialog tints the total-time text only when the value
     * differs from it.
     */
    public int mDialogProgressNormalColor = -11;
    public Timer progressTimer;
    public Timer dismissControlTimer;
    public DismissControlTask dismissControlTask;
    public ProgressUpdateTask progressUpdateTask;
    /**
     * Playback position in ms, taken when a horizontal drag becomes a seek; touchSurfaceMove adds
     * the drag offset to it.
     */
    public int mDownPosition;
    /**
     * Music-stream volume read when a vertical drag becomes a volume change; each move sets the
     * volume relative to this base, not to the previous step.
     */
    public int mGestureDownVolume;
    /**
     * Set by setVideoPath; it makes start() hand the path to the video view again instead of
     * resuming, and start() clears it.
     */
    public boolean needReload = false;
    public boolean mTrackingTouch = false;

    /**
     * Saved by toFullScreen before this view is detached, so exitFullScreen can re-add it to the
     * same parent.
     */
    public ViewGroup originalParent;
    public boolean fullScreen = false;
    public boolean useTextureView = false;
    public boolean hudEnabled = false;
    public boolean muted = false;
    public boolean hideMiddleStartButton = false;
    public boolean hideBottomView = false;

    public String videoPath;
    public String thumbUrl;
    public Dialog mProgressDialog;
    public ProgressBar mDialogProgressBar;
    public TextView mDialogTotalTime;
    public Dialog mVolumeDialog;
    public ProgressBar mDialogVolumeProgressBar;
    public AudioManager mAudioManager;
    public int mScreenHeight;
    public int mScreenWidth;
    public float mDownX;
    public float mDownY;
    public float mMoveY;
    /**
     * Seek target in ms built during a horizontal drag; it drives the progress dialog and is
     * passed to onSeekFinished on release.
     */
    public int mSeekTimePosition;
    /**
     * 50 dp converted to pixels; a drag that starts within this distance of the right or bottom
     * screen edge does not become a seek or volume gesture.
     */
    public int mSeekEndOffset;
    public boolean mTouchingProgressBar = false;

    public boolean mChangeVolume = false;

    public boolean mChangePosition = false;

    /**
     * Set when a drag starts near a screen edge; together with mHideKey it makes ACTION_UP return
     * before the gesture detector sees the event.
     */
    public boolean mShowVKey = false;

    public boolean mHideKey = true;

    /**
     * True once a vertical drag on the left half of the screen has been chosen as a brightness
     * change; it blocks choosing any other mode until the next ACTION_DOWN.
     */
    public boolean mBrightness = false;

    /**
     * Lets touchSurfaceMoveFullLogic decide brightness versus volume only once per touch;
     * touchSurfaceDown sets it and the first vertical decision clears it.
     */
    public boolean mFirstTouch = false;

    /**
     * Allows gesture modes while full screen; isTouchEnabled controls the same for the inline
     * player.
     */
    public boolean mIsTouchWigetFull = true;

    public boolean mIsTouchWiget = false;

    /**
     * Movement in pixels a drag must exceed before a mode is chosen, and the step size for
     * brightness updates.
     */
    public int mThreshold = 80;

    /**
     * Divides the seek offset: with 1, a drag across the full screen width moves by the whole
     * duration; with 2, by half of it.
     */
    public float mSeekRatio = 1;

    public float mBrightnessData = -1;

    /**
     * Delay in ms before the DismissControlTask fires after a touch ends.
     */
    public int mDismissControlTime = 2500;

    /**
     * Last position in ms passed to updateProgress, kept so it can be read without asking the
     * video view.
     */
    public long currentPositionMs = 0;

    public PlayerListener playerListener;

    /**
     * Built as a field initializer, which runs after the FrameLayout constructor has set the
     * context; onTouch feeds it every video-surface event except an edge-gesture ACTION_UP.
     */
    public GestureDetector gestureDetector = new GestureDetector(getContext().getApplicationContext(), new PlayerGestureListener(this));

    public OrientationUtils orientationUtils;

    public ViewGroup.LayoutParams originalLayoutParams;
    /**
     * Created on the first toFullScreen call and reused afterwards.
     */
    public ViewGroup fullScreenContainer;

    public ReeeIjkplayer(Context context) {
        this(context, null);
    }

    public ReeeIjkplayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * initData runs before initView so the screen size and AudioManager are ready before listeners
     * and views are set up.
     */
    public ReeeIjkplayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initData();
        initView();
    }

    /**
     * The screen size is read once here; later code swaps width and height itself when the
     * activity is in landscape.
     */
    public final void initData() {
        mScreenWidth = getResources().getDisplayMetrics().widthPixels;
        mScreenHeight = getResources().getDisplayMetrics().heightPixels;
        mAudioManager = (AudioManager) getContext().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        mSeekEndOffset = ScreenUtil2.dip2px(getContext(), 50);

    }

    /*
     *初始化视图 子Layout位置:reee_ijkplayer_view.xml
     **/
    public final void initView() {
        //加载 layout/reee_ijkplayer_view.xml
        mRootLayout = LayoutInflater.from(getContext())
                .inflate(getLayout(), null);
        findViews();
        setListeners();
        setupVideoView();
        setSeekBarListener();
        addView(mRootLayout);
        orientationUtils = new OrientationUtils((Activity) getContext());
    }

    /*
     *控件初始化
     **/
    public void findViews() {
        bottomLayout = mRootLayout.findViewById(R.id.layout_bottom);
        playPauseButton = (ImageView) mRootLayout.findViewById(R.id.app_video_play);
        centerPlayButton = (ImageView) mRootLayout.findViewById(R.id.app_video_center_play);
        mTvCurrentTime = (TextView) mRootLayout.findViewById(R.id.current);
        mTvTotalTime = (TextView) mRootLayout.findViewById(R.id.total);
        seekBar = (SeekBar) mRootLayout.findViewById(R.id.app_video_seekBar);
        mBottomProgressBar = (ProgressBar) mRootLayout.findViewById(R.id.bottom_progressbar);
        fullscreenButton = (ImageView) mRootLayout.findViewById(R.id.fullscreen);
        loadingView = mRootLayout.findViewById(R.id.loading);
        // This id comes from a different R class; onClick compares against that same id.
        startButton = (ImageView) mRootLayout.findViewById(com.kelin.banner.R.id.start);
        restartButton = (ImageView) mRootLayout.findViewById(R.id.start_pause);
        mVideoView = (IjkVideoView) mRootLayout.findViewById(R.id.videoView);
        thumbImage = (ImageView) mRootLayout.findViewById(R.id.thumb);
        hudTable = (TableLayout) mRootLayout.findViewById(R.id.hud_view);
        topLayout = (LinearLayout) mRootLayout.findViewById(R.id.layout_top);
        if (null != topLayout) {//沉寂式 状态栏高度适配
            StatusBarUtil.fitStatusBar((Activity) getContext(), topLayout);
            topLayout.setBackground(getResources().getDrawable(R.drawable.reee_player_top_linear_layout));
        }
    }

    /*
     * SeekBar滑动监听
     **/
    public final void setSeekBarListener() {
        if (seekBar == null) return;
        seekBar.setOnSeekBarChangeListener(new ReeeSeekBarListener(this));
    }

    /**
     * Touch listeners go on the thumb and the video view, but onTouch handles only the video view
     * id, so touches on the thumb return false.
     */
    public void setListeners() {
        if (thumbImage != null) thumbImage.setOnTouchListener(this);
        if (mVideoView != null) mVideoView.setOnTouchListener(this);
        if (playPauseButton != null) playPauseButton.setOnClickListener(this);
        if (centerPlayButton != null) centerPlayButton.setOnClickListener(this);
        if (fullscreenButton != null) fullscreenButton.setOnClickListener(this);
        if (startButton != null) startButton.setOnClickListener(this);
        if (restartButton != null) restartButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The fullscreen button toggles by the fullScreen flag, the restart button always calls
        // start(), and the three play buttons toggle play and pause.
        if (id == R.id.fullscreen) {
            if (isIfCurrentIsFullscreen()) {
                exitFullScreen();
            } else {
                toFullScreen();
            }
        } else if (id == R.id.start_pause) {
            start();
        } else if (id == R.id.app_video_play || id == com.kelin.banner.R.id.start || id == R.id.app_video_center_play) {
            togglePlayPause();
        }
    }

    /**
     * Runs from the constructor, so hudEnabled and useTextureView still hold their false initial
     * values here; only subclasses that override isHudEnabled or isTextureViewMode reach these
     * branches.
     */
    public final void setupVideoView() {
        if (mVideoView == null) return;
        if (isHudEnabled()) {
            hudTable.setVisibility(View.VISIBLE);
            mVideoView.setHudView(hudTable);
        }
        mVideoView.setOnPreparedListener(this);
        mVideoView.setOnInfoListener(this);
        mVideoView.setOnCompletionListener(this);
        if (isTextureViewMode()) {changeTextureViewShowType();}
    }

    /**
     * The old timer is cancelled first, so only one progress timer exists at a time; the task
     * starts at once and repeats every 300 ms on the Timer's thread.
     */
    public void startProgressTimer() {
        cancelProgressTimer();
        progressTimer = new Timer();
        progressUpdateTask = new ProgressUpdateTask();
        progressTimer.schedule(progressUpdateTask, 0, 300);
    }

    public void cancelProgressTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (progressUpdateTask != null) {
            progressUpdateTask.cancel();
            progressUpdateTask = null;
        }
    }

    /**
     * Both values are in ms; the texts get whole seconds, so a duration of 125400 becomes 125 for
     * DateUtils. The listener is told even when the video view is null.
     */
    public void updateProgress(int duration, int position) {
        currentPositionMs = position;
        if (null != playerListener) {
            playerListener.onProgress(currentPositionMs, duration);
        }
        if (mVideoView == null)  return;
        if (mTvTotalTime != null) mTvTotalTime.setText(DateUtils.getTimeString(duration/1000));
        if (mTvCurrentTime != null) mTvCurrentTime.setText(DateUtils.getTimeString(position/1000));
        // While mTrackingTouch is set, the bars keep their values and only the time texts and the
        // listener are updated.
        if (seekBar != null && !mTrackingTouch) {
            seekBar.setMax(duration);
            seekBar.setProgress(position);
        }
        if (mBottomProgressBar != null && !mTrackingTouch) {
            mBottomProgressBar.setMax(duration);
            mBottomProgressBar.setProgress(position);
        }
    }

    /**
     * Toggles the bottom controls and shows the thin progress bar exactly when the controls are
     * hidden. hideBottomView forces the controls hidden, and the top bar follows the controls only
     * in full screen.
     */
    public void updateBottomVisibility() {
        int targetVisibility = bottomLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE;
        if (hideBottomView) {
            targetVisibility = View.GONE;
        }
        setViewShowState(bottomLayout, targetVisibility);
        setViewShowState(mBottomProgressBar, targetVisibility == View.GONE ? View.VISIBLE : View.GONE);
        setViewShowState(topLayout, isIfCurrentIsFullscreen() ? targetVisibility : View.GONE);
    }

    /**
     * An empty or null path is ignored; playback does not begin until start() is called.
     */
    public void setVideoPath(String videoPath) {
        if (TextUtils.isEmpty(videoPath)) return;
        this.videoPath = videoPath;
        needReload = true;
    }

    public boolean isInPlayingState() {
        return mVideoView == null ? false : mVideoView.isPlaying();
    }

    public boolean isHudEnabled() {
        return hudEnabled;
    }

    /**
     * A one-shot permission for frame capture; updatePlayButtonAndThumb clears it at its end
     * unless an early return inside the capture branch is taken.
     */
    public boolean isCanGetScreenThumb(){return canGetScreenThumb;}
    public boolean canGetScreenThumb = false;
    public void setCanGetScreenThumb(boolean canGetScreenThumb){this.canGetScreenThumb=canGetScreenThumb;}

    /**
     * Sets the play or pause icon, then, when capture is allowed, grabs the current frame and
     * shows it in the thumb as a still while paused.
     */
    public void updatePlayButtonAndThumb(boolean isPlaying) {
        if (playPauseButton != null) {
            playPauseButton.setImageResource(isPlaying ? R.drawable.reee_player_ic_pause : R.drawable.reee_player_ic_play);
        }
        if (!isCanGetScreenThumb()){return;}
        // Capture happens only for isPlaying false while the video view is still playing; pause()
        // calls this before mVideoView.pause() so a frame is still available. It also requires API
        // 24 or later.
        if (((mVideoView != null) ? mVideoView.isPlaying() : true) && Build.VERSION.SDK_INT>=Build.VERSION_CODES.N && thumbImage!=null &&!isPlaying){
            if (null!=mVideoView) {
                if (mVideoView.getmCurrentState()!= IjkVideoView.STATE_PLAYING){ return;}
                Bitmap bitmap = mVideoView.getCurrentVideoImage();//获取当前视频的截图
                if (bitmap==null){return;}
                //缩小bitmap
                int dw = 1080;//显示的图标宽
                int dh = 720;//显示的图标高
                try {
                    if (mVideoView.getmMediaPlayer()!=null) {
                        // The thumb uses half the video size, capped at 1080x720: a 1920x1080
                        // video gives 960x540, a 3840x2160 video gives 1080x720.
                        dw = Math.min(1080, mVideoView.getmMediaPlayer().getVideoWidth() / 2);
                        dh = Math.min(720, mVideoView.getmMediaPlayer().getVideoHeight() / 2);
                    }
                    BitmapDrawable drawable = new BitmapDrawable(Bitmap.createScaledBitmap(bitmap, dw, dh, true));
                    RequestManager rm = Glide.with(getContext());
                    // Default request options make the scaled frame both placeholder and error
                    // drawable, and skipMemoryCache keeps it out of Glide's memory cache.
                    rm.applyDefaultRequestOptions(new RequestOptions()
                        .placeholder(R.drawable.reee_skinable_default_ico)
                        .error(drawable).placeholder(drawable)
                        .skipMemoryCache(true));
                    rm.load("").into(thumbImage);
                    // 更新封面时，按当前是否正播放获取封面图片（正播放=隐藏，暂停=显示）
                    setViewShowState(thumbImage, (isPlaying ? View.GONE : View.VISIBLE));
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle(); // 回收位图
                    }
                }catch (Exception e){
                    Log.e(TAG,"视频暂停后 获取封面图bug："+ e.getMessage());

                }
            }
        }
        setCanGetScreenThumb(false);
    }

    /**
     * Without a view or a path nothing happens. A paused view with no pending reload is simply
     * resumed. In every other case the path is set again and the loading view shown until onInfo
     * hides it.
     */
    public void start() {
        if (mVideoView==null||TextUtils.isEmpty(videoPath)) return;
        if (mVideoView.getmCurrentState() == IjkVideoView.STATE_PAUSED && !needReload) {
            if (mVideoView.getmCurrentState() == IjkVideoView.STATE_PLAYBACK_COMPLETED) {
                updateProgress(0, (int) mVideoView.getCurrentPosition());
            }
        } else {
            mVideoView.setVideoPath(videoPath);
            setViewShowState(loadingView, View.VISIBLE);
            needReload = false;
            TranscodeUploader.logInfo(TAG,"播放地址："+videoPath);
        }
        // After either branch, playback starts, the progress timer restarts, the pause icon is set
        // and the thumb is hidden.
        mVideoView.start();
        startProgressTimer();
        updatePlayButtonAndThumb(true);
        // 播放时隐藏封面
        setViewShowState(thumbImage, View.GONE);
    }

    public void pause() {
        if (mVideoView== null) return;
        // The icon and thumb update comes before the pause so the still frame is taken while the
        // video is still playing. The progress timer keeps running; its task posts work only while
        // isPlaying() is true.
        updatePlayButtonAndThumb(false);
        mVideoView.pause();
    }

    public void release() {
        // The timer is cancelled before the view is stopped, so no further progress work gets
        // posted.
        cancelProgressTimer();
        if (mVideoView== null) return;
        mVideoView.stopPlayback();
        mVideoView.release(true);
        mVideoView.stopBackgroundPlay();
    }

    /**
     * The dialog is nulled so the next seek gesture rebuilds it with the view's current size and
     * position.
     */
    public final void dismissProgressDialog() {
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }

    }
    /**
     * The dialog is built once per gesture and reused for each move; dismissVolumeDialog nulls it,
     * so the next gesture rebuilds it at this view's current screen location. The bar shows
     * volumePercent as computed in touchSurfaceMove.
     */
    public final void showVolumeDialog(float deltaY, int volumePercent) {
        if(this.mVolumeDialog == null) {
            View dialogView = LayoutInflater.from(ScreenUtil2.getActivityContext(getContext())).inflate(this.getVolumeLayoutId(), (ViewGroup)null);
            if(dialogView.findViewById(this.getVolumeProgressId()) instanceof ProgressBar) {
                this.mDialogVolumeProgressBar = (ProgressBar)dialogView.findViewById(this.getVolumeProgressId());
                if(this.mVolumeProgressDrawable != null && this.mDialogVolumeProgressBar != null) {
                    this.mDialogVolumeProgressBar.setProgressDrawable(this.mVolumeProgressDrawable);
                }
            }

            this.mVolumeDialog = new Dialog(this.getContext(), R.style.video_style_dialog_progress);
            this.mVolumeDialog.setContentView(dialogView);
            // Touches go through the dialog to the player, so the drag gesture keeps working.
            this.mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            this.mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            this.mVolumeDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.mVolumeDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            WindowManager.LayoutParams dialogParams = this.mVolumeDialog.getWindow().getAttributes();
            // With x and y taken from getLocationOnScreen, the dialog sits exactly over this view.
            dialogParams.gravity = Gravity.TOP | Gravity.START;
            dialogParams.width = this.getWidth();
            dialogParams.height = this.getHeight();
            int[] location = new int[2];
            this.getLocationOnScreen(location);
            dialogParams.x = location[0];
            dialogParams.y = location[1];
            this.mVolumeDialog.getWindow().setAttributes(dialogParams);
        }

        if(!this.mVolumeDialog.isShowing()) {
            this.mVolumeDialog.show();
        }

        if(this.mDialogVolumeProgressBar != null) {
            this.mDialogVolumeProgressBar.setProgress(volumePercent);
        }

    }
    /**
     * Nulling the field forces showVolumeDialog to rebuild the dialog on the next gesture.
     */
    public final void dismissVolumeDialog() {
        if(this.mVolumeDialog != null) {
            this.mVolumeDialog.dismiss();
            this.mVolumeDialog = null;
        }

    }

    public final void dismissBrightnessDialog() {
    }


    //滑动更新监听
    public class ProgressUpdateTask extends TimerTask {
        public final ReeeIjkplayer player = ReeeIjkplayer.this;
        public ProgressUpdateTask() {}
        @Override
        public void run() {
            if (mVideoView == null) return;
            if (mVideoView.isPlaying()) {new Handler(Looper.getMainLooper()).post(new PlaybackProgressTask(this));}
        }
    }

    private class DismissControlTask extends TimerTask {
        public DismissControlTask() {}
        @Override
        public void run() {}
    }

    /**
     * Used after playback completes: shows the restart button, hides the bottom bar and the thumb,
     * and sets the play icon.
     */
    public void showIdleState() {
        setViewShowState(restartButton, View.VISIBLE);
        setViewShowState(bottomLayout, View.GONE);
        setViewShowState(thumbImage, View.GONE);
        updatePlayButtonAndThumb(false);
    }

    /**
     * The listener hears of completion first; full screen is left unless
     * shouldStayFullScreenOnComplete is overridden; then position is set to the duration so both
     * bars end at their maximum.
     */
    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {
        if (null != playerListener) { playerListener.onCompletion(iMediaPlayer);}
        if (isIfCurrentIsFullscreen() && !shouldStayFullScreenOnComplete()) {
            exitFullScreen();
        }
        showIdleState();
        updateProgress((int)mVideoView.getDuration(), (int)mVideoView.getDuration());
    }

    public boolean shouldStayFullScreenOnComplete() {
        return false;
    }

    /**
     * Buffering start shows the loading view; buffering end or the first rendered frame hides it.
     * Returning false leaves the event unconsumed.
     */
    @Override
    public boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra) {
        switch (what) {
            case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                setViewShowState(loadingView, VISIBLE);
                break;
            case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                setViewShowState(loadingView, GONE);
                break;
            case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                setViewShowState(loadingView, GONE);
                break;
        }
        return false;
    }

    /**
     * The mute flag is applied only after preparation. toFullScreen unmutes and exitFullScreen
     * restores isMuted().
     */
    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        if (iMediaPlayer == null) return;
        if (null!=playerListener) {playerListener.onPrepared(iMediaPlayer);}
        updateProgress((int)iMediaPlayer.getDuration(), (int)iMediaPlayer.getCurrentPosition());
        mVideoView.setNeedMute(isMuted());
    }

    /**
     * For the video view every event is consumed. On each move a mode is chosen only while none is
     * active and touch is allowed for the current screen mode; touchSurfaceMove then applies
     * whichever mode is active.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        float x = event.getX();
        float y = event.getY();
        if (id == R.id.videoView) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchSurfaceDown(x, y);
                    break;
                case MotionEvent.ACTION_MOVE: {
                    float deltaX = x - mDownX;
                    float deltaY = y - mDownY;
                    float absDeltaX = Math.abs(deltaX);
                    float absDeltaY = Math.abs(deltaY);
                    if ((isIfCurrentIsFullscreen() && mIsTouchWigetFull
                            || isTouchEnabled() && !isIfCurrentIsFullscreen()) && !mChangePosition && !mChangeVolume
                            && !mBrightness) {
                        touchSurfaceMoveFullLogic(absDeltaX, absDeltaY);
                    }
                    touchSurfaceMove(deltaX, deltaY, y);
                    break;
                }
                case MotionEvent.ACTION_UP:
                    // Release restarts the dismiss and progress timers, then commits the gesture
                    // before the gesture detector sees the event.
                    startDismissControlViewTimer();
                    touchSurfaceUp();
                    startProgressTimer();
                    if (mHideKey && mShowVKey) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
            gestureDetector.onTouchEvent(event);
            return true;
        }
        return false;
    }

    /**
     * Whether touch gestures work while the player is not full screen.
     */
    public boolean isTouchEnabled() {
        return mIsTouchWiget;
    }

    public boolean isMuted() {
        return muted;
    }

    /**
     * The parent and layout params must be saved before removeView, because exitFullScreen
     * restores both. -1 is MATCH_PARENT, so the video fills the black container, and rounded
     * clipping is turned off while full screen.
     */
    public void toFullScreen() {
        orientationUtils.resolveByClick();
        originalLayoutParams = this.getLayoutParams();
        ////保存当前控件原来的位置
        originalParent = (ViewGroup) this.getParent();
        ///将当前控件从原来的位置移除
        originalParent.removeView(this);
        mVideoView.getLayoutParams().width = -1;
        mVideoView.getLayoutParams().height = -1;
        if (isTextureViewMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mVideoView.setClipToOutline(false);
        }
        if (fullScreenContainer == null) {
            fullScreenContainer = new FrameLayout(getContext());
            fullScreenContainer.setBackgroundColor(Color.BLACK);
        }
        LayoutParams contentLayout = new LayoutParams(-1, -1);
        contentLayout.gravity = Gravity.CENTER;
        fullScreenContainer.addView(this, contentLayout);
        LayoutParams params = new LayoutParams(-1, -1);
        // The container goes into the activity's content view, so it covers the whole window
        // regardless of where the player was laid out.
        ViewGroup vp = (ViewGroup) ScreenUtil2.scanForActivity(getContext()).findViewById(Window.ID_ANDROID_CONTENT);
        vp.addView(fullScreenContainer, params);
        mVideoView.setNeedMute(false);
        setViewShowState(topLayout, View.VISIBLE);
        fullScreen = true;
        updateFullScreenState(true);
    }

    /**
     * Must follow a toFullScreen call, which sets fullScreenContainer, originalParent and
     * originalLayoutParams. Rounded clipping comes back in texture mode, and the view is re-added
     * at index 0, so siblings added later in the parent draw over it.
     */
    public void exitFullScreen() {
        orientationUtils.resolveByClick();
        ///移除fullScreenContainer
        fullScreenContainer.removeView(this);
        ((ViewGroup) ScreenUtil2.scanForActivity(getContext())
                .findViewById(Window.ID_ANDROID_CONTENT)).removeView(fullScreenContainer);
        if (isTextureViewMode() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mVideoView.setClipToOutline(true);
        }
        ////设置当前控件位置使用原来的布局属性
        setLayoutParams(originalLayoutParams);
        ////在原来的位置添加当前控件
        originalParent.addView(this, 0);
        originalParent.requestLayout();
        mVideoView.setNeedMute(isMuted());
        setViewShowState(topLayout, View.GONE);
        fullScreen = false;
        updateFullScreenState(false);
    }

    public boolean isIfCurrentIsFullscreen() {
       return fullScreen;
    }

    public boolean onBackPressed() {
        return false;
    }

    /**
     * When the video view's size is not a positive pixel value (MATCH_PARENT or WRAP_CONTENT), it
     * gets the display width minus 80 scaled units and a 16:9 height: a width of 1000 gives a
     * height of 562. The outline then rounds the corners by 10 dp.
     */
    public void changeTextureViewShowType() {
        if (mVideoView == null) return;
        ViewGroup.LayoutParams lp = mVideoView.getLayoutParams();
        if (lp.width <= 0 || lp.height <= 0) {
            lp.width = (int) (ScreenUtil2.getDisplayWidth(getContext()) - ScreenUtil2.getInstance(getContext()).getWidthScale() * 80);
            lp.height = lp.width * 9 / 16;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (mVideoView != null) {
                mVideoView.setOutlineProvider(new RoundCornerOutline(ScreenUtil2.dpToPx(getContext(), 10), lp.height, lp.width));
                mVideoView.setClipToOutline(true);
            }
        }
    }
    public boolean isTextureViewMode() {
        return useTextureView;
    }
    public boolean isLoadingVisible() {
        return loadingView != null && loadingView.getVisibility() == View.VISIBLE;
    }

    public void cancelDismissControlViewTimer() {
        if (dismissControlTimer != null) {
            dismissControlTimer.cancel();
            dismissControlTimer = null;
        }
        if (dismissControlTask != null) {
            dismissControlTask.cancel();
            dismissControlTask = null;
        }
    }

    /**
     * Any running dismiss timer is cancelled first, so only the latest touch sets the delay.
     */
    public void startDismissControlViewTimer() {
        cancelDismissControlViewTimer();
        dismissControlTimer = new Timer();
        dismissControlTask = new DismissControlTask();
        dismissControlTimer.schedule(dismissControlTask, mDismissControlTime);
    }

    public void setReeeIjkplayerImp(PlayerListener playerListener) {
        this.playerListener = playerListener;
    }

    /**
     * Empty or null URLs are ignored. Otherwise the image loads into the thumb with the default
     * icon as placeholder and error image, and the thumb is shown.
     */
    public void setThumbUrl(String thumb) {
        if (TextUtils.isEmpty(thumb)) {
            return;
        }
        thumbUrl = thumb;
        Glide.with(getContext()).load(thumb).apply(new RequestOptions().placeholder(R.drawable.reee_skinable_default_ico).error(R.drawable.reee_skinable_default_ico)).into(thumbImage);
        setViewShowState(thumbImage, View.VISIBLE);
    }

    public void onTouchEventHook(MotionEvent event) {
    }

    // Gestures on the video surface, reported by PlayerGestureListener.
    public void handleDoubleTap() {
        togglePlayPause();
    }

    public void handleSingleTap() {
        updateBottomVisibility();
    }

    public void handleLongPress(MotionEvent e) {
    }

    /**
     * Hides the bottom and top bars and leaves the thin progress bar showing.
     */
    public void hideControls() {
        setViewShowState(bottomLayout, View.GONE);
        setViewShowState(topLayout, View.GONE);
        setViewShowState(mBottomProgressBar, View.VISIBLE);
    }

    /**
     * Called after the player entered (true) or left (false) full screen.
     */
    public void updateFullScreenState(boolean fullScreen) {
    }

    /**
     * Clears all gesture modes so each touch chooses its mode afresh, and stores the start point
     * that deltas are measured from.
     */
    public void touchSurfaceDown(float x, float y) {
        mTouchingProgressBar = true;
        mDownX = x;
        mDownY = y;
        mMoveY = 0;
        mChangeVolume = false;
        mChangePosition = false;
        mShowVKey = false;
        mBrightness = false;
        mFirstTouch = true;
    }

    /**
     * Width and height are swapped in landscape because the stored sizes were read once at
     * construction. With no activity both stay 0.
     */
    public void touchSurfaceMove(float deltaX, float deltaY, float y) {
        int curWidth = 0;
        int curHeight = 0;
        if (ScreenUtil2.getActivityContext(getContext()) != null) {
            curWidth = ScreenUtil2.getCurrentScreenLand(ScreenUtil2.getActivityContext(getContext())) ? mScreenHeight : mScreenWidth;
            curHeight = ScreenUtil2.getCurrentScreenLand(ScreenUtil2.getActivityContext(getContext())) ? mScreenWidth : mScreenHeight;
        }
        if (mChangePosition) {
            int totalTimeDuration = getDuration();
            // Example: duration 100000 ms, width 1000 px, drag 250 px right, start 20000 ms, ratio
            // 1 gives 20000 + 25000 = 45000 ms; only the upper end is clamped, at the duration.
            mSeekTimePosition = (int) (mDownPosition + (totalTimeDuration * deltaX) / (curWidth) / mSeekRatio);
            if (mSeekTimePosition > totalTimeDuration)
                mSeekTimePosition = totalTimeDuration;
            String seekTime = ScreenUtil2.stringForTime(mSeekTimePosition);
            String totalTime = ScreenUtil2.stringForTime(totalTimeDuration);
            showProgressDialog(deltaX, seekTime, mSeekTimePosition, totalTime, totalTimeDuration);
        } else if (mChangeVolume) {
            // Y grows downward, so negating it makes an upward drag raise the volume. Example: max
            // 15, height 2000 px, up 400 px gives 15*400*3/2000 = 9 steps above the start volume;
            // the percent adds 400*300/2000 = 60 to the start percent. A third of the height spans
            // the full range.
            deltaY = -deltaY;
            int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int deltaV = (int) (max * deltaY * 3 / curHeight);
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, mGestureDownVolume + deltaV, 0);
            int volumePercent = (int) (mGestureDownVolume * 100 / max + deltaY * 3 * 100 / curHeight);
            showVolumeDialog(-deltaY, volumePercent);
        } else if (!mChangePosition && mBrightness) {
            // Brightness moves in steps: once the drag passes mThreshold since the last step it is
            // applied as a fraction of the height, and mDownY is reset so the next step is
            // measured from here.
            if (Math.abs(deltaY) > mThreshold) {
                onBrightnessSlide(-deltaY / curHeight);
                mDownY = y;
            }
        }
    }

    /**
     * Writes the seek target as a percentage into the thin bar (45000 of 100000 ms gives 45), with
     * a zero duration replaced by 1 to avoid dividing by zero. It then closes all dialogs and
     * hands the target to onSeekFinished.
     */
    public void touchSurfaceUp() {
        if (mChangePosition) {
            int totalTimeDuration = getDuration() == 0 ? 1:getDuration();
            int totalPosition = mSeekTimePosition*100/totalTimeDuration;
            //滑动进度条得位置
            if (mBottomProgressBar !=null){
                mBottomProgressBar.setProgress(totalPosition);
            }
        }
        mTouchingProgressBar = false;
        dismissProgressDialog();
        dismissVolumeDialog();
        dismissBrightnessDialog();
        if (mChangePosition && mVideoView!= null) {
            onSeekFinished(mSeekTimePosition);
        } else if (mBrightness) {
        } else if (mChangeVolume) {
        }
    }

    /**
     * Picks the mode once movement passes mThreshold. A horizontal move wins ties and becomes a
     * seek unless it started within mSeekEndOffset of the right edge. Example: screen 1080 px,
     * offset 150 px, start x 1000 gives a distance of 80, so mShowVKey is set instead.
     */
    public void touchSurfaceMoveFullLogic(float absDeltaX, float absDeltaY) {
        int curWidth = ScreenUtil2.getActivityContext(getContext()) != null ? ScreenUtil2.getCurrentScreenLand(ScreenUtil2.getActivityContext(getContext())) ? mScreenHeight : mScreenWidth : 0;
        if (absDeltaX > mThreshold || absDeltaY > mThreshold) {
            if (absDeltaX >= mThreshold) {
                boolean screenWidthScale = (Math.abs(ScreenUtil2.getScreenWidth(getContext()) - mDownX) > mSeekEndOffset);
                if (screenWidthScale) {
                    mChangePosition = true;
                    mDownPosition = getCurrentPositionWhenPlaying();
                } else {
                    mShowVKey = true;
                }
            } else {
                // A vertical drag that starts on the left half becomes brightness on the first
                // decision. Otherwise it becomes volume when it did not start near the bottom
                // edge, and the starting volume is recorded.
                boolean noEnd = Math.abs(ScreenUtil2.getScreenHeight(getContext()) - mDownY) > mSeekEndOffset;//右边滑动的距离是否是除去 起点终点多少距离，如果大于 SurfaceContainer(视频区域ViewGroup)
                if (mFirstTouch) {
                    mBrightness = mDownX < curWidth * 0.5f && noEnd;
                    mFirstTouch = false;
                }
                if (!mBrightness) {
                    mChangeVolume = noEnd;
                    mGestureDownVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                }
                mShowVKey = !noEnd;
            }
        }
    }

    /**
     * The dialog is built once per gesture, covers this view at its screen location, and lets
     * touches pass through. On each call the total-time text is refreshed and the bar gets
     * seek*100/duration, which is 45 for 45000 of 100000 ms; a zero duration skips the bar update.
     */
    public void showProgressDialog(float deltaX, String seekTime, long seekTimePosition, String totalTime, int totalTimeDuration) {
        if (mProgressDialog == null) {
            View dialogView = LayoutInflater.from(getContext()).inflate(this.getProgressDialogLayoutId(), null);
            if(dialogView.findViewById(this.getProgressDialogProgressId()) instanceof ProgressBar) {
                this.mDialogProgressBar = (ProgressBar)dialogView.findViewById(this.getProgressDialogProgressId());
                if(this.mDialogProgressBarDrawable != null) {
                    this.mDialogProgressBar.setProgressDrawable(this.mDialogProgressBarDrawable);
                }
            }

            if(dialogView.findViewById(this.getProgressDialogAllDurationTextId()) instanceof TextView) {
                this.mDialogTotalTime = (TextView)dialogView.findViewById(this.getProgressDialogAllDurationTextId());
            }

            this.mProgressDialog = new Dialog(this.getContext(), R.style.video_style_dialog_progress);
            this.mProgressDialog.setContentView(dialogView);
            this.mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            this.mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
            this.mProgressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            this.mProgressDialog.getWindow().setLayout(this.getWidth(), this.getHeight());
            if(this.mDialogProgressNormalColor != -11 && this.mDialogTotalTime != null) {
                this.mDialogTotalTime.setTextColor(this.mDialogProgressNormalColor);
            }

            WindowManager.LayoutParams dialogParams = this.mProgressDialog.getWindow().getAttributes();
            dialogParams.gravity = Gravity.TOP;
            dialogParams.width = this.getWidth();
            dialogParams.height = this.getHeight();
            int[] location = new int[2];
            this.getLocationOnScreen(location);
            dialogParams.x = location[0];
            dialogParams.y = location[1];
            this.mProgressDialog.getWindow().setAttributes(dialogParams);
        }

        if(!this.mProgressDialog.isShowing()) {
            this.mProgressDialog.show();
        }

        if(this.mDialogTotalTime != null) {
            this.mDialogTotalTime.setText(" / " + totalTime);
        }

        if(totalTimeDuration > 0 && this.mDialogProgressBar != null) {
            this.mDialogProgressBar.setProgress((int)seekTimePosition * 100 / totalTimeDuration);
        }
    }

    public void onSeekFinished(int seekTimePosition) {
    }

    /**
     * A window brightness of 0 or less, which includes -1 (follow the system setting), is treated
     * as 0.5 before adding the step. The result is clamped to 0.01 to 1.0: 0.5 plus 0.1 gives 0.6.
     */
    public void onBrightnessSlide(float percent) {
        mBrightnessData = ((Activity) getContext()).getWindow().getAttributes().screenBrightness;
        if (mBrightnessData <= 0.00f)
            mBrightnessData = 0.50f;
        else if (mBrightnessData < 0.01f)
            mBrightnessData = 0.01f;
        WindowManager.LayoutParams lpa = ((Activity) getContext()).getWindow().getAttributes();
        lpa.screenBrightness = mBrightnessData + percent;
        if (lpa.screenBrightness > 1.0f)
            lpa.screenBrightness = 1.0f;
        else if (lpa.screenBrightness < 0.01f)
            lpa.screenBrightness = 0.01f;
        showBrightnessDialog(lpa.screenBrightness);
        ((Activity) getContext()).getWindow().setAttributes(lpa);
    }

    public final void showBrightnessDialog(float brightnessPercent) {
    }

    /**
     * true forces the bottom controls hidden and shows the thin bar; false toggles the controls
     * from their current state.
     */
    public void setHindBottomView(boolean hidden) {
        hideBottomView = hidden;
        updateBottomVisibility();
    }

    /**
     * Only the startButton's visibility changes; clicks on it still toggle play and pause.
     */
    public void setHideMiddleStartButton(boolean hidden) {
        hideMiddleStartButton = hidden;
        setViewShowState(startButton, hidden ? View.GONE : View.VISIBLE);
    }

    public void setReeeGetImp(VideoModelCallback videoModelCallback){
        if (mVideoView!=null) mVideoView.setReeeGetImp(videoModelCallback);
    }

    public void seekTo(long seekTo) {
        if (mVideoView == null) return;
        mVideoView.seekTo((int)seekTo);
    }

    /**
     * These ids and layouts are read at inflation and dialog build time, so a subclass can
     * override them to supply its own views with matching id types.
     */
    public int getLayout() {
        return R.layout.reee_ijkplayer_view;
    }

    public int getProgressDialogLayoutId() {
        return R.layout.video_progress_dialog;
    }

    public int getProgressDialogProgressId() {
        return R.id.duration_progressbar;
    }

    public int getProgressDialogAllDurationTextId() {
        return R.id.tv_duration;
    }

    public int getVolumeLayoutId() {
        return R.layout.video_volume_dialog;
    }

    public int getVolumeProgressId() {
        return R.id.volume_progressbar;
    }

    public long getCurrentPosition() {
        return mVideoView == null ? 0 : mVideoView.getCurrentPosition();
    }

    /**
     * Only VISIBLE and GONE are applied; any other value, such as INVISIBLE, and null views are
     * ignored.
     */
    public void setViewShowState(View view, int visibility) {
        if (view != null && (visibility == View.VISIBLE || visibility == View.GONE)) {
            view.setVisibility(visibility);
        }
    }

    public int getCurrentPositionWhenPlaying() {
        return mVideoView != null ? (int) mVideoView.getCurrentPosition() : 0;
    }

    /**
     * Exceptions from the video view are printed and reported as a duration of 0, which the seek
     * code treats as an empty range.
     */
    public int getDuration() {
        int duration = 0;
        try {
            duration = mVideoView != null ? (int) mVideoView.getDuration() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return duration;
    }

    public void togglePlayPause() {
        if (mVideoView == null) return;
        if (mVideoView.isPlaying()) {
            pause();
        }else{
            start();
        }
    }

    /**
     * The media player must be an IjkMediaPlayer, or the cast throws ClassCastException; before a
     * player exists the call does nothing.
     */
    public void setSpeed(float speed) {
        if (mVideoView != null && mVideoView.getmMediaPlayer() != null) {
            ((IjkMediaPlayer) mVideoView.getmMediaPlayer()).setSpeed(speed);
        }
    }

    /**
     * Each call starts a new thread that runs a SegmentCutTask with this player and the given
     * times in ms and output path.
     */
    public void runInBackground(long startTimeMs, long endTimeMs, String outputPath) {
        new Thread(new SegmentCutTask(this, startTimeMs, endTimeMs, outputPath)).start();
    }
}
