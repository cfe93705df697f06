/*
 * Shows a chosen file inside the dialog_preview layout, either as video played on a GLSurfaceView
 * through VideoRenderer or as a still image loaded with Glide. The choice rests only on whether
 * the path ends in ".mp4". setVideoPath is the entry point: it sizes the surface from the file's
 * metadata, then either builds the renderer or, if one exists, goes straight to onCreate. onCreate
 * loads the path, starts the position-polling Timer and posts the seek bar reset. The play button
 * toggles the media player and starts or cancels that Timer together, and the finish button either
 * releases the player or hides the view; the timer field is shared by the play, completion and
 * load paths, and each cancels or replaces it.
 */
package com.jaltetra.videoedit.View;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jaltetra.videoedit.R;

import com.bumptech.glide.Glide;
import app.timeline.decorate.PreviewSeekBarListener;
import app.timeline.decorate.PreviewResetTask;
import app.timeline.decorate.PreviewDelayedTask;
import app.timeline.decorate.PreviewHideHandler;
import video.player.render.VideoRenderer;
import app.media.video.ToastUtil2;
import app.util.ScreenUtil2;

import java.io.File;
import java.util.Timer;

/**
 * The layout is its own click, error and playback listener for the renderer, so every callback
 * lands on the methods below and reads the same fields.
 */
public class PreviewVideoLayout extends FrameLayout implements View.OnClickListener, VideoRenderer.ErrorListener, VideoRenderer.PlaybackListener {
    public View mRootLayout;
    public ImageView pictureView;
    public View videoPanel;
    public GLSurfaceView videoSurface;
    public SeekBar seekBar;
    public TextView currentTimeText, totalTimeText;
    public ImageView mIvPlay;
    public VideoRenderer player;
    /**
     * A cancelled java.util.Timer cannot be scheduled again, so a new one is made for every
     * restart of polling.
     */
    public Timer timer;
    public String videoPath;

    public PreviewVideoLayout(Context context) {
        this(context, null);
    }

    public PreviewVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflated with a null parent and then added, so this FrameLayout becomes mRootLayout's
        // parent, which playOrHideVideo relies on; initView and initListeners both look views up
        // in it, so it must exist first.
        mRootLayout = LayoutInflater.from(getContext()).inflate(R.layout.dialog_preview, null);
        addView(mRootLayout);
        initView();
        initListeners();
    }

    /**
     * Starts polling from scratch. The old Timer is cancelled first so two polling tasks never run
     * at once; both starting playback and loading a file call this.
     */
    private void getCurrentDurationFromPlayer() {
        if (null != timer) {
            timer.cancel();
        }
        timer = new Timer();
        // polls the playback position every 10 ms
        timer.schedule(new PreviewDelayedTask(this), 0, 10L);
    }

    /**
     * Sizes the surface before the player loads. extractMetadata returns null for a missing key
     * and parseDouble then throws, so the path must be a readable video that has a width and
     * height.
     */
    private void setplayerviewSize(String filePath) {
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        metadataRetriever.setDataSource(filePath);
        String width = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
        String height = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
        String degress = metadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        double videoWidth, videoHeight;
        // a video rotated by 90 degrees has its stored width and height swapped
        if ("90".equals(degress)) {
            videoHeight = Double.parseDouble(width);
            videoWidth = Double.parseDouble(height);
        } else {
            videoWidth = Double.parseDouble(width);
            videoHeight = Double.parseDouble(height);
        }
        int screenW = ScreenUtil2.getScreenWidth(getContext());
        int screenH = ScreenUtil2.getScreenHeight(getContext());
        // The cast needs the surface's parent in dialog_preview to be a RelativeLayout.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) videoSurface.getLayoutParams();
        // With width greater than height the surface is full width at 9:16 of it, e.g. 1080 wide
        // gives 607 high. Otherwise it fills the whole screen.
        if (videoWidth > videoHeight) {
            lp.width = screenW;
            lp.height = (int) (screenW * 0.5625f);
        } else {
            // Portrait or square video takes the screen's own size, e.g. 720x1280 on a 1080x2340
            // screen gives a 1080x2340 surface, so the surface follows the screen's aspect, not
            // the video's.
            lp.height = screenH;
            lp.width = screenW;
        }
        videoSurface.setLayoutParams(lp);
    }

    public final void initListeners() {
        mRootLayout.findViewById(R.id.ll_finish).setOnClickListener(this);
        mRootLayout.findViewById(R.id.iv_play).setOnClickListener(this);
        mRootLayout.setOnClickListener(this);
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
        // The suffix test is case-sensitive: "clip.MP4" is treated as an image and handed to
        // Glide. A null path throws here.
        boolean isVideo = videoPath.endsWith(".mp4");
        videoSurface.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        videoPanel.setVisibility(isVideo ? View.VISIBLE : View.GONE);
        pictureView.setVisibility(isVideo ? View.GONE : View.VISIBLE);
        if (isVideo) {
            setplayerviewSize(videoPath);
            // The first video creates the renderer; later calls reuse it and load the new path by
            // calling onCreate directly.
            if (player == null) {
                createPlayer();
            } else {
                onCreate();
            }
        } else {
            Glide.with(getContext()).load(Uri.fromFile(new File(videoPath))).into(pictureView);
        }
    }

    public final void setupSeekBar() {
        // post runs PreviewResetTask later on the UI thread rather than inside the current call.
        seekBar.post(new PreviewResetTask(this));
    }

    public final void createPlayer() {
        player = new VideoRenderer(getContext(), videoSurface);
        player.setErrorListener(this);
        player.setPlaybackListener(this);
    }

    public void prepareVideoPlayer() {
        if (null != player) {
            // Pauses and releases through the renderer with PreviewHideHandler as its callback;
            // without a player this does nothing.
            player.pauseAndRelease(new PreviewHideHandler(this));
        }
    }


    public void playOrHideVideo() {
        if (videoPath.endsWith(".mp4")) {
            prepareVideoPlayer();
        } else {
            ((View) mRootLayout.getParent()).setVisibility(GONE);
            videoSurface.setVisibility(View.GONE);
            videoPanel.setVisibility(View.GONE);
            pictureView.setVisibility(View.GONE);
        }

    }


    public final void initView() {
        videoSurface = (GLSurfaceView) mRootLayout.findViewById(R.id.video_surface);
        pictureView = mRootLayout.findViewById(R.id.iv_picture);
        videoPanel = (View) mRootLayout.findViewById(R.id.ll_video);
        mIvPlay = (ImageView) mRootLayout.findViewById(R.id.iv_play_icon);
        currentTimeText = (TextView) mRootLayout.findViewById(R.id.tv_duration);
        totalTimeText = (TextView) mRootLayout.findViewById(R.id.tv_totalduration);
        seekBar = (SeekBar) mRootLayout.findViewById(R.id.seek_bar);
        seekBar.setOnSeekBarChangeListener(new PreviewSeekBarListener(this));
    }

    public final void updatePlayIcon() {
        // Needs a non-null player, which exists only after a video path; it runs after every
        // toggle and on completion so the icon follows the media player's actual state.
        mIvPlay.setImageResource(player.getMediaPlayer().isPlaying() ? R.mipmap.ic_pause_18dp : R.mipmap.video_play_24dp);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_play:
                // The state test asks the renderer while the action goes to its media player.
                // Polling runs only while playing, so pausing cancels the timer.
                if (player.isPlaying()) {
                    player.getMediaPlayer().pause();
                    if (null != timer) {
                        timer.cancel();
                    }
                } else {
                    player.getMediaPlayer().start();

                    // Restarts polling with a fresh Timer.
                    getCurrentDurationFromPlayer();
                }
                updatePlayIcon();
                break;
            case R.id.ll_finish:
                playOrHideVideo();
                break;
        }
    }

    @Override
    public void onCompletion() {
        // Playback ended: polling stops and the icon returns to the play image because the media
        // player no longer reports playing.
        if (null != timer) {
            timer.cancel();
        }
        updatePlayIcon();
    }

    @Override
    public void onCreate() {
        // Runs for the first and every later video: loads videoPath with a fixed filter name and
        // 1.0f, then restarts polling and posts the seek bar reset.
        player.load(videoPath, "无滤镜", 1.0f);
        getCurrentDurationFromPlayer();
        setupSeekBar();

    }

    @Override
    public boolean onError() {
        // Shows a toast and returns false to the renderer; the timer and icon are left as they
        // were.
        ToastUtil2.show(getContext(), "播放错误～～");
        return false;
    }
}
