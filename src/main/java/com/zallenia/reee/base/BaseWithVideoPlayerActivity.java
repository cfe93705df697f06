/*
 * Adds one embedded video player to the base activity. initVideoPlayer must run first: it binds
 * the player view by id, sizes it to 16:9 of the display width and registers this activity for the
 * player's callbacks. playVideoAt then gives the player a path and a cover URL and stores a start
 * offset, which onPrepared uses to launch a seek task on a new thread. The lifecycle overrides
 * pause the player on pause, start it on resume and release it on destroy, and Back leaves full
 * screen before anything else. Playlist, angle position and control visibility apply only when the
 * player is a StadiumReeeVideoPlayer.
 */
package com.zallenia.reee.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.zallenia.reee.model.M3u8Video;
import com.zallenia.reee.player.ijkplayer.ReeeIjkplayer;
import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayer;

import app.base2.SeekToStartTask;
import app.player.callback.PlayerListener;
import app.player.PlaybackCallback;
import app.util.AnalyticsEvents;
import app.util.ScreenUtil2;

import java.util.ArrayList;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * 带有IjkPlayer的基本Activity
 */

public class BaseWithVideoPlayerActivity extends BaseActivity
        implements PlayerListener, PlaybackCallback {

    public String TAG = "BaseWithVideoPlayerActivity";
    public boolean isFirstStart = true;
    public boolean hasVideoStarted = false;
    /**
     * Set after the super calls in onPause and onResume, so it is true only between a pause and
     * the next resume.
     */
    public boolean isPaused;
    /**
     * Offset passed to playVideoAt; onPrepared starts the seek task only when it is above 0.
     */
    public long startTime;

    public ReeeIjkplayer mVideoPlayer;

    @Override
    public void onCompletion(IMediaPlayer iMediaPlayer) {

    }

    @Override
    public void onPlayerReady() {
        // Records an analytics event, then calls onBackHook, which does nothing here unless a
        // subclass overrides it.
        AnalyticsEvents.onEvent(this, AnalyticsEvents.doubleSpeedPlay);
        onBackHook();
    }

    @Override
    public void onPlayerReleased() {
        // Records an analytics event, then calls onFullScreenHook, which is empty here unless
        // overridden.
        AnalyticsEvents.onEvent(this, AnalyticsEvents.getMaterial);
        onFullScreenHook();
    }

    @Override
    public void onProgress(final long position, final long duration) {
    }

    public ReeeIjkplayer getVideoPlayer() {
        return mVideoPlayer;
    }

    public void playVideo(String video) {
        // An offset of 0 makes onPrepared skip the seek task.
        playVideoAt(video, 0);
    }

    public boolean isSeekingEnabled() {
        if (getVideoPlayer() instanceof StadiumReeeVideoPlayer){
            // a drag seeks by the player's own touch rule: in full screen when mIsTouchWigetFull is set, inline when touch is enabled
            return getVideoPlayer().isIfCurrentIsFullscreen() ? getVideoPlayer().mIsTouchWigetFull : getVideoPlayer().isTouchEnabled();
        }
        return false;
    }

    public boolean isControlsShown() {
        if (getVideoPlayer() instanceof StadiumReeeVideoPlayer){
            // True only when the angle layout exists and is visible; any other player type always
            // gives false.
            return ((StadiumReeeVideoPlayer) getVideoPlayer()).angleLayout != null && ((StadiumReeeVideoPlayer) getVideoPlayer()).angleLayout.getVisibility() == View.VISIBLE;
        }
        return false;
    }

    public void playVideoAt(String video, long startTime) {
        // A null or empty path leaves both the player and the stored offset untouched;
        // mVideoPlayer must already have been set by initVideoPlayer.
        if (TextUtils.isEmpty(video)) {
            return;
        }
        this.startTime = startTime;
        mVideoPlayer.setVideoPath(video);
        // 设置封面
        mVideoPlayer.setThumbUrl(video + "?vframe/jpg/offset/1");
    }

    public void onFullScreenHook() {
        // 子类可重写
    }

    public void onBackHook() {
        // 子类可重写
    }

    @Override
    public void onPrepared(IMediaPlayer iMediaPlayer) {
        // A null player or a zero offset does nothing; otherwise SeekToStartTask runs on a new
        // thread with this activity and the player.
        if (iMediaPlayer == null) {
            return;
        }
        if (startTime > 0) {
            new Thread(new SeekToStartTask(this, iMediaPlayer)).start();
        }
    }

    public void setPlaylist (ArrayList<M3u8Video> videos) {
        // Ignored for any player other than StadiumReeeVideoPlayer.
        if (getVideoPlayer() instanceof StadiumReeeVideoPlayer) {
            ((StadiumReeeVideoPlayer) getVideoPlayer()).setAngleList(videos);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first leaves full screen, then lets the player consume it, and only then falls
        // through to BaseActivity, which still closes a showing loading dialog before finishing.
        if (mVideoPlayer != null && mVideoPlayer.isIfCurrentIsFullscreen()) {
            // 是否全屏播放
            mVideoPlayer.exitFullScreen();
        } else {
            // 回屏
            if (mVideoPlayer != null && mVideoPlayer.onBackPressed()) {
                return;
            } else {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    /**
     * The view with this id must exist and be a ReeeIjkplayer.
     */
    public void initVideoPlayer(int id) {
        // 固定16：9
        mVideoPlayer = (ReeeIjkplayer) findViewById(id);
        // Integer math divides first: a 1080-pixel-wide display gives 1080 / 16 = 67, and 67 × 9 =
        // 603 pixels, slightly under the exact 607.5.
        mVideoPlayer.getLayoutParams().height = ScreenUtil2.getDisplayWidth(this) / 16 * 9;

        // Registers this activity for player callbacks; a StadiumReeeVideoPlayer also gets it as
        // its listener.
        mVideoPlayer.setReeeIjkplayerImp(this);

        if (mVideoPlayer instanceof StadiumReeeVideoPlayer) {
            ((StadiumReeeVideoPlayer) mVideoPlayer).setReeeVideoPlayerListener(this);
        }

        initView();
    }

    public final void initView() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Release happens after super.onDestroy; a player that was never initialised is skipped.
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }

    }

    @Override
    public void onPause() {
        // The player is paused before super.onPause and restarted before super.onResume, so
        // playback follows the activity's foreground state.
        if (mVideoPlayer != null) {
            mVideoPlayer.pause();
        }
        super.onPause();

        isPaused = true;
    }

    @Override
    public void onResume() {
        if (mVideoPlayer != null) {
            mVideoPlayer.start();
        }
        super.onResume();

        isPaused = false;
    }

    public void setCurrentAnglePosition(int position) {
        if (getVideoPlayer() instanceof StadiumReeeVideoPlayer){
            ((StadiumReeeVideoPlayer) getVideoPlayer()).setCurrentAnglePosition(position);
        }
    }

    /**
     * Exits full screen if the player is already there and enters it otherwise; before
     * initVideoPlayer it does nothing.
     */
    public void toFullScreen() {
        if (mVideoPlayer == null){
            return;
        }
        // 是否全屏播放
        if (mVideoPlayer.isIfCurrentIsFullscreen()) {
            mVideoPlayer.exitFullScreen();
        }else {
            mVideoPlayer.toFullScreen();
        }

    }

}
