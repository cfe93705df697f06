/*
 * A GSYVideoPlayer subclass for the detail page that uses its own layout, looks up the back and
 * empty layouts after the super constructor, and toggles them: the back layout follows
 * setIsfullScreen, the empty layout setEmptyLayoutVisible. Every state change goes through
 * setStateAndUi, which updates the standard UI first and then forwards the state to the registered
 * PlayerStateListener, if any.
 */
package cn.zallenia.reee.reeegsyplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.zallenia.reee.R;

import player.gsy.adapter.PlayerClickListener;
import player.gsy.adapter.PlayerStateListener;

/**
 * The detail page player: a standard player with a back button, and an empty layout that covers
 * the controls while the orientation is locked. It tells a listener of every state change.
 */
public class ReeeDetailStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    /**
     * Null when the inflated layout lacks the view, which is why every use checks for null first.
     */
    public View mBackLayout;
    public View mEmptyLayout;
    /**
     * Only set through setIsfullScreen, which keeps it in step with the back layout's visibility.
     */
    public boolean isfullScreen;
    public PlayerStateListener stateListener;

    public ReeeDetailStandardGSYVideoPlayer(Context context) {
        super(context);
        // Called after super returns, so findViewById sees the views inflated from getLayoutId.
        initViews();
    }

    public ReeeDetailStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public int getLayoutId() {
        return R.layout.reee_detail_video_layout;
    }

    public void initViews() {
        mBackLayout = findViewById(R.id.back_layout);
        mEmptyLayout = findViewById(R.id.empty_layout);
        if (mEmptyLayout != null) {
            // Taps on the empty layout go to a PlayerClickListener holding this player.
            mEmptyLayout.setOnClickListener(new PlayerClickListener(this));
        }
    }

    public View getmBackLayout() {
        return mBackLayout;
    }

    public void setEmptyLayoutVisible(boolean visible) {
        if (mEmptyLayout != null) {
            mEmptyLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setIsfullScreen(boolean isfullScreen) {
        this.isfullScreen = isfullScreen;
        if (mBackLayout != null) {
            // The back button shows only in full screen and is gone otherwise.
            mBackLayout.setVisibility(isfullScreen ? View.VISIBLE : View.GONE);
        }
    }

    public boolean isfullScreen() {
        return isfullScreen;
    }

    public void setReeeStandardGSYVideoPlayerListener(PlayerStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void setStateAndUi(int state) {
        // super runs first, so the listener sees the state after the standard UI has changed.
        super.setStateAndUi(state);
        if (stateListener != null) {
            stateListener.setStateAndUi(state);
        }
    }
}
