/*
 * Post-list player that always allows seeking and touch, and mutes the video whenever controls
 * hide. It reports to an optional PlaybackStateListener: the playing flag from
 * updatePlayButtonAndThumb goes to onFullScreenChanged, and bottom-layout visibility goes to
 * onPlayingChanged.
 */
package com.zallenia.reee.player.ijkplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qcloud.tim.uikit.R;

import app.player.callback.PlaybackStateListener;

public class PostListPlayer extends ReeeIjkplayer {

    /**
     * Null until setPostListPlayerListener; every callback site checks it.
     */
    public PlaybackStateListener postListListener;

    public PostListPlayer(Context context) {
        super(context);
    }

    public PostListPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostListPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayout() {
        return 2131493396;
    }

    public boolean isSeekEnabled() {
        return true;
    }

    @Override
    public boolean isTouchEnabled() {
        return true;
    }

    @Override
    public void updatePlayButtonAndThumb(boolean isPlaying) {
        super.updatePlayButtonAndThumb(isPlaying);
        if (postListListener != null)
            postListListener.onFullScreenChanged(isPlaying);
    }

    @Override
    public void hideControls() {
        super.hideControls();
        // Each hide mutes the video view; nothing in this class unmutes it.
        mVideoView.setNeedMute(true);
    }

    public void setPostListPlayerListener(PlaybackStateListener playbackStateListener) {
        this.postListListener = playbackStateListener;
    }

    @Override
    public void setViewShowState(View mLlMobile, int bottomSateToSet) {
        super.setViewShowState(mLlMobile, bottomSateToSet);
        // Only the bottom layout's changes are reported; other views pass through silently.
        if (mLlMobile != null && mLlMobile.getId() == R.id.layout_bottom) {
            if (postListListener != null)
                postListListener.onPlayingChanged(bottomSateToSet == View.VISIBLE);
        }
    }

    /**
     * Thin wrapper that passes the int progress straight to seekTo.
     */
    public void seekToProgress(int progress) {
        seekTo(progress);
    }
}
