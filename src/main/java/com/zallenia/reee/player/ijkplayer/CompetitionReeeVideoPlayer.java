/*
 * Deprecated stadium-player variant that supplies its own layout and click routing. Its onClick
 * replaces the parent's dispatch without calling super. It maps view IDs to angle-panel toggling,
 * hiding controls, listener callbacks, start, play/pause, the preview panel and bottom-bar
 * toggling. updateBottomVisibility flips the bottom bar and keeps the thin progress bar in the
 * opposite state. Completed playback or hideBottomView forces the bar hidden.
 */
package com.zallenia.reee.player.ijkplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.zallenia.reee.player.ijkplayer.widget.media.IjkVideoView;
import com.tencent.qcloud.tim.uikit.R;

import app.util.AnalyticsEvents;

@Deprecated
public class CompetitionReeeVideoPlayer extends StadiumReeeVideoPlayer {

    public CompetitionReeeVideoPlayer(Context context) {
        super(context);
    }

    public CompetitionReeeVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompetitionReeeVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayout() {
        return 2131493409;
    }

    @Override
    public void onClick(View v) {
        // super.onClick is never called, so any ID not listed below is ignored here, unlike the
        // parent, which forwards most taps up the chain.
        switch (v.getId()) {
            case 2131296485:
                AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.switchingAngle);
                toggleAngleLayout();
                break;
            case 2131296486:
                hideControls();
                break;
            case 2131296496:
                if (reeeVideoPlayerListener != null)
                    reeeVideoPlayerListener.onPlayerReady();
                break;
            // The fullscreen button acts as a toggle: hideControls when already in full screen,
            // otherwise toFullScreen.
            case R.id.fullscreen:
                if (fullScreen) {
                    hideControls();
                } else {
                    toFullScreen();
                }
                break;
            case 2131297041:
                if (reeeVideoPlayerListener != null)
                    reeeVideoPlayerListener.onPlayerReleased();
                break;
            case 2131297242:
                start();
                break;
            // These three IDs share play/pause; the next case does the same for a fourth ID.
            case 2131297328:
            case com.kelin.banner.R.id.start:
            case 2131298802:
                togglePlayPause();
                break;
            case 2131297332:
                togglePlayPause();
                break;
            case 2131297383:
                showGetPreview();
                break;
            case 2131298803:
                updateBottomVisibility();
                break;
            default:
                break;
        }
    }

    @Override
    public void updateBottomVisibility() {
        int visibility = bottomLayout.getVisibility();
        // A visible bar becomes GONE; GONE or INVISIBLE becomes VISIBLE.
        int bottomSateToSet = visibility == View.VISIBLE ? GONE : VISIBLE;
        int state = mVideoView.getmCurrentState();
        // Completed playback or the hideBottomView flag overrides the toggle so the bar stays
        // hidden.
        if (state == IjkVideoView.STATE_PLAYBACK_COMPLETED || hideBottomView) {
            bottomSateToSet = GONE;
        }
        setViewShowState(bottomLayout, bottomSateToSet);
        // The progress bar is shown exactly when the bottom bar is hidden: bar VISIBLE to GONE
        // makes the progress bar VISIBLE.
        setViewShowState(mBottomProgressBar, bottomSateToSet == View.GONE ? VISIBLE : GONE);
        // 全屏状态下才显示
        setViewShowState(topLayout, fullScreen ? bottomSateToSet : GONE);
    }
}
