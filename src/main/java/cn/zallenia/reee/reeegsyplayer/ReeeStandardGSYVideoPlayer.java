/*
 * A GSYVideoPlayer subclass for list items that uses its own layout and finds the cover ImageView
 * after the super constructor. Every state change goes through setStateAndUi, which updates the
 * standard UI first and then passes the state to the PlayerStateListener if one is set.
 */
package cn.zallenia.reee.reeegsyplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zallenia.reee.R;

import player.gsy.adapter.PlayerStateListener;

/**
 * The list item player: a standard player with a cover image, which tells a listener of every
 * state change.
 */
public class ReeeStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    public ImageView mIvVideoCover;
    public PlayerStateListener stateListener;

    public ReeeStandardGSYVideoPlayer(Context context) {
        super(context);
        // Called after super returns, so the cover lookup runs against the inflated layout.
        initViews();
    }

    public ReeeStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public int getLayoutId() {
        return R.layout.reee_standard_video_layout;
    }

    public void initViews() {
        // Null when the layout has no cover_image view; callers of getmIvVideoCover must allow for
        // that.
        mIvVideoCover = findViewById(R.id.cover_image);
    }

    public ImageView getmIvVideoCover() {
        return mIvVideoCover;
    }

    public void setReeeStandardGSYVideoPlayerListener(PlayerStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setStateAndUi(int state) {
        // super first, so the listener reacts after the standard UI update; with no listener set
        // only the standard update happens.
        super.setStateAndUi(state);
        if (stateListener != null) {
            stateListener.setStateAndUi(state);
        }
    }
}
