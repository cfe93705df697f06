/*
 * Landscape stadium player on ReeeIjkplayer that adds a bottom bar, angle picker, speed label,
 * preview panel and a VideoProcessor timeline. findViews looks up views by ID, setListeners wires
 * taps and preview callbacks, and onClick routes taps to angle toggling, listener callbacks,
 * play/pause and the preview panel. The M3u8VideoCallback from setGetPreviewListener holds the
 * preview clips: showGetPreview reads them, onVideoPrepared appends to them, and updateAngleButton
 * greys out the preview button when there are none. Full-screen state decides whether a tap on the
 * video toggles the bars or play/pause.
 */
package com.zallenia.reee.player.ijkplayer;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallenia.reee.model.M3u8Video;
import com.zallenia.reee.model.network.ResponseBody;
import com.zallenia.reee.view.AdapterView.ZpLinearLayout;
import com.zallenia.reee.view.AdapterView.ZpRelativeLayout;
import com.zallenia.reee.view.AngleLayout;
import com.zallenia.reee.view.longVideoProcessBar.GetPreviewViewPlayer;
import com.zallenia.reee.view.longVideoProcessBar.VideoProcessor;
import com.zallenia.reee.player.ijkplayer.widget.media.IjkVideoView;
import com.tencent.qcloud.tim.uikit.R;

import app.player.PlaybackCallback;
import app.player.callback.M3u8VideoCallback;
import app.util.AnalyticsEvents;
import app.util.ScreenUtil;
import app.util.ViewUtils;
import app.preview.PreviewPlayerListener;
import app.preview.TimelineCallback;

import java.util.ArrayList;

public class StadiumReeeVideoPlayer extends ReeeIjkplayer implements PreviewPlayerListener {

    /**
     * Set by setStartTime or setDefaultStart; only setDefaultStart also passes it to the timeline.
     */
    public String startTime;
    public GetPreviewViewPlayer llPreView;
    public VideoProcessor videoProcessor;

    public LinearLayout llBottoms;
    public TextView currentTimeText;
    public TextView tvSpeed;
    public TextView tvFullFscreen;
    public TextView tvChangeAngle;
    public ImageView llChangeAngle;
    public ImageView mIvSmallGetView;
    public ZpLinearLayout mLlSmallGetView;
    public ZpRelativeLayout rlBottoms;
    public TextView tvAngle;
    public ImageView mIvStartPlay;

    public AngleLayout angleLayout;
    public AngleLayout.OnAnglePositionListener angleLayoutListen;
    public ResponseBody videoData;
    /**
     * Source of preview clips; when null, the preview panel never opens and updateAngleButton does
     * nothing.
     */
    public M3u8VideoCallback listener;
    public TimelineCallback onBarMoveListener;
    /**
     * Optional receiver for the speed-button and change-angle-button taps.
     */
    public PlaybackCallback reeeVideoPlayerListener;

    /**
     * Passed to the timeline in setVideoAndAngle and to the angle panel in
     * setCurrentAnglePosition.
     */
    public int currentAnglePosition;


    public StadiumReeeVideoPlayer(Context context) {
        super(context);
    }

    public StadiumReeeVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StadiumReeeVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayout() {
        return 2131493415;
    }

    @Override
    public void updatePlayButtonAndThumb(boolean isPlaying) {
        super.updatePlayButtonAndThumb(isPlaying);
        if (mIvStartPlay != null) {
            if (isPlaying) {
                mIvStartPlay.setImageResource(2131231391);
            } else {
                mIvStartPlay.setImageResource(2131231453);
            }
        }

        // The thumbnail shows only when paused and not in full screen.
        setViewShowState(thumbImage,
                isPlaying || fullScreen ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setViewShowState(View mLlMobile, int bottomSateToSet) {
        // The parent applies the visibility first; this override only adds the time-label shift.
        super.setViewShowState(mLlMobile, bottomSateToSet);

        if (mLlMobile == null) {
            return;
        }

        // the landscape time label moves down while the bottom bar is hidden
        if (mLlMobile != null
                && mLlMobile.getId() == 2131296459) {
            if (currentTimeText != null) {
                boolean visible = bottomSateToSet == View.VISIBLE;
                // 60 dp is converted to pixels for the device density; showing the bar resets the
                // offset to 0.
                int translateY = visible ? 0 : ScreenUtil.dpToPx(getContext(), 60);
                currentTimeText.setTranslationY(translateY);
            }
        }
    }

    @Override
    public void findViews() {
        super.findViews();
        // findViewById returns null for an ID missing from the layout; most uses below null-check
        // these fields, but updateBottomVisibility does not check llBottoms.
        llBottoms = mRootLayout.findViewById(2131296459);
        videoProcessor = mRootLayout.findViewById(2131297677);
        currentTimeText = mRootLayout.findViewById(2131298367);
        llPreView = mRootLayout.findViewById(2131297096);
        angleLayout = mRootLayout.findViewById(2131296398);
        llChangeAngle = mRootLayout.findViewById(2131297041);
        tvFullFscreen = mRootLayout.findViewById(2131296486);
        tvSpeed = mRootLayout.findViewById(2131296496);
        mLlSmallGetView = mRootLayout.findViewById(2131297383);
        mIvSmallGetView = mRootLayout.findViewById(2131297036);
        tvAngle = mRootLayout.findViewById(2131298417);
        rlBottoms = mRootLayout.findViewById(2131296906);
        mIvStartPlay = mRootLayout.findViewById(2131297332);
        tvChangeAngle = mRootLayout.findViewById(2131296485);
    }


    @Override
    public void setListeners() {
        super.setListeners();
        if (videoProcessor != null) {
            videoProcessor.setPortrait(false);
        }
        if (llPreView != null) {
            // This player is registered as the preview panel's PreviewPlayerListener.
            llPreView.setGetPreviewPlayerListener(this);
        }


        if (tvChangeAngle != null) {
            tvChangeAngle.setOnClickListener(this);
        }
        if (tvSpeed != null) {
            tvSpeed.setOnClickListener(this);
        }
        if (tvFullFscreen != null) {
            tvFullFscreen.setOnClickListener(this);
        }
        if (llChangeAngle != null) {
            llChangeAngle.setOnClickListener(this);
        }
        if (mLlSmallGetView != null) {
            mLlSmallGetView.setOnClickListener(this);
        }
        if (mIvStartPlay != null) {
            mIvStartPlay.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        // these two are handled only below
        if (v.getId() != 2131298803 && v.getId() != R.id.thumb) {
            // All other IDs also reach the parent, so one tap can be handled both there and in the
            // cases below.
            super.onClick(v);
        }

        switch (v.getId()) {
            case 2131296485:

                AnalyticsEvents.onEvent(this.getContext(), AnalyticsEvents.switchingAngle);

                toggleAngleLayout();
                break;
            case 2131296486:
                hideControls();
                break;
            case 2131296496:
                if (reeeVideoPlayerListener != null) {
                    reeeVideoPlayerListener.onPlayerReady();
                }
                break;
            case 2131297041:
                if (reeeVideoPlayerListener != null) {
                    reeeVideoPlayerListener.onPlayerReleased();
                }
                break;
            case 2131297332:
                togglePlayPause();
                break;
            case 2131297383:
                showGetPreview();
                break;
            case R.id.thumb:
            case 2131298803:
                // A tap on the video or thumbnail shows or hides the bars in full screen and
                // toggles play/pause otherwise.
                if (fullScreen) {
                    updateBottomVisibility();
                } else {
                    togglePlayPause();
                }
                break;

            default:

                break;
        }
    }

    public void showGetPreview() {
        // Opens only when the callback has at least one clip; otherwise the tap does nothing.
        if (listener != null && listener.getM3u8Videos() != null && !listener.getM3u8Videos().isEmpty()) {
            if (llPreView != null) {
                // Main playback pauses while the panel is open; onPlayRequested resumes it.
                if (mVideoView.isPlaying()) {
                    pause();
                }
                llPreView.setY(0);
                llPreView.setVisibility(View.VISIBLE);
                // The panel starts at the first clip, index 0.
                llPreView.setVideoData(0, listener.getM3u8Videos());

                AnalyticsEvents.onEvent(getContext(), AnalyticsEvents.previewOfFragments);
            }
        }
    }

    @Override
    public void onPlayRequested() {
        // Closes the panel and stops its video before starting the main player.
        llPreView.setVisibility(View.GONE);
        llPreView.hideVideo();
        start();
    }

    @Override
    public void onVideoPrepared(M3u8Video video) {
        AnalyticsEvents.onEvent(this.getContext(), AnalyticsEvents.fullScreenVideoSlideUpAndDelete);
        if (listener != null) {
            // Appends the prepared clip to the shared list, so later showGetPreview and
            // updateAngleButton see data.
            listener.addM3u8Video(video);
        }
    }

    @Override
    public void updateBottomVisibility() {
        // llBottoms is used without a null check, so the layout must contain it.
        int visibility = llBottoms.getVisibility();
        int bottomSateToSet = visibility == View.VISIBLE ? GONE : VISIBLE;
        int state = mVideoView.getmCurrentState();
        // Completed playback keeps the bar hidden regardless of the toggle.
        if (state == IjkVideoView.STATE_PLAYBACK_COMPLETED) {
            bottomSateToSet = GONE;
        }
        // Outside full screen the bar is always hidden. In full screen a visible bar becomes GONE
        // and the progress bar becomes VISIBLE.
        setViewShowState(llBottoms, fullScreen ? bottomSateToSet : GONE);
        // The progress bar shows only in full screen while the bottom bar is hidden.
        setViewShowState(mBottomProgressBar, !fullScreen || bottomSateToSet != View.GONE ? GONE : VISIBLE);
        // 全屏状态下才显示
        setViewShowState(topLayout, !fullScreen ? GONE : bottomSateToSet);
    }

    @Override
    public void hideControls() {
        super.hideControls();
        // Hides the bars and time label; the thumbnail appears only if the video is not playing.
        setViewShowState(llBottoms, View.GONE);
        setViewShowState(rlBottoms, View.GONE);
        setViewShowState(currentTimeText, GONE);
        setViewShowState(thumbImage, mVideoView.isPlaying() ? GONE : View.VISIBLE);
    }

    @Override
    public void toFullScreen() {
        super.toFullScreen();
        // Reverses hideControls: bars and time label shown, thumbnail hidden.
        setViewShowState(llBottoms, View.VISIBLE);
        setViewShowState(rlBottoms, View.VISIBLE);
        setViewShowState(currentTimeText, View.VISIBLE);
        setViewShowState(thumbImage, GONE);
    }

    /**
     * Picks the change-angle icon by isGets, then refreshes the preview-button state.
     */
    public void setLanGetImageViewState(boolean isGets) {
        if (isGets) {
            if (llChangeAngle != null) {
                llChangeAngle.setImageResource(2131231333);
            }
        } else {
            if (llChangeAngle != null) {
                llChangeAngle.setImageResource(2131231331);
            }
        }

        updateAngleButton();
    }

    public TextView getCurrentTimeLand() {
        return currentTimeText;
    }

    /**
     * Returns true only when it closes a visible panel; opening, which also refreshes the panel,
     * or a missing panel returns false.
     */
    public boolean toggleAngleLayout() {
        if (angleLayout == null) {
            return false;
        } else {
            if (angleLayout.getVisibility() == View.GONE) {
                angleLayout.setVisibility(View.VISIBLE);
                angleLayout.refresh();
                return false;
            } else {
                angleLayout.setVisibility(View.GONE);
                return true;
            }
        }
    }

    /**
     * Same return rule as toggleAngleLayout, but never opens the panel.
     */
    public boolean hideAngleLayout() {
        if (angleLayout == null) {
            return false;
        } else {
            if (angleLayout.getVisibility() == View.VISIBLE) {
                angleLayout.setVisibility(View.GONE);
                return true;
            } else {
                return false;
            }
        }
    }

    public final void updateAngleButton() {
        if (listener == null) {
            return;
        }
        // hasData needs a non-null, non-empty clip list; it chooses the icon and a white label, or
        // grey without clips.
        boolean hasData = listener.getM3u8Videos() != null && !listener.getM3u8Videos().isEmpty();

        if (mIvSmallGetView != null) {
            mIvSmallGetView.setImageResource(hasData ? 2131231304 : 2131231305);
        }
        if (tvAngle != null) {
            tvAngle.setTextColor(Color.parseColor(hasData ? "#ffffff" : "#999999"));
        }
    }


    public void setAngleList(ArrayList<M3u8Video> m3u8Videos) {
        if (angleLayout != null) {
            // A null list leaves the current angles unchanged.
            if (m3u8Videos != null) {
                angleLayout.setAngleList(m3u8Videos);
            }
        }
    }

    public void setVideoData(ResponseBody videoDatas) {
        this.videoData = videoDatas;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public VideoProcessor getProcessorLands() {
        return videoProcessor;
    }

    public void setGetPreviewListener(M3u8VideoCallback listener) {
        this.listener = listener;
    }

    public void setReeeVideoPlayerListener(PlaybackCallback reeeVideoPlayerListener) {
        this.reeeVideoPlayerListener = reeeVideoPlayerListener;
    }

    public void setVideoAndAngle(ResponseBody stadiumReeeVideoPlayerBean, int position) {
        this.videoData = stadiumReeeVideoPlayerBean;
        currentAnglePosition = position;
        // Stores the data and index, then reloads the timeline with both; the third argument is
        // null.
        if (videoProcessor != null) {
            videoProcessor.loadVideo(videoData, currentAnglePosition, null);
        }
    }

    public void setAngleLayoutListen(AngleLayout.OnAnglePositionListener angleLayoutListen) {
        this.angleLayoutListen = angleLayoutListen;

        // Stored and also forwarded, so the panel reports angle picks to this listener.
        if (angleLayout != null) {
            angleLayout.setAngleLayoutListen(angleLayoutListen);
        }
    }


    public AngleLayout.OnAnglePositionListener getAngleLayoutListen() {
        return this.angleLayoutListen;
    }

    public ResponseBody getVideoData() {
        return videoData;
    }

    public void setOnBarMoveListener(TimelineCallback onBarMoveListener) {
        this.onBarMoveListener = onBarMoveListener;
        // Forwarded to the timeline when it exists; the stored copy is kept either way.
        if (videoProcessor != null)
            videoProcessor.setOnBarMoveListener(onBarMoveListener);
    }

    public TimelineCallback getOnBarMoveListener() {
        return onBarMoveListener;
    }

    public void setCurrentAnglePosition(int position) {
        this.currentAnglePosition = position;
        // The index is stored even when the angle panel is missing.
        if (angleLayout == null) return;
        angleLayout.setCurrentPosition(position);
    }

    public int getCurrentAnglePosition() {
        return currentAnglePosition;
    }

    public void setDefaultStart(String startTime) {
        this.startTime = startTime;
        // A null or empty start is normalised before reaching the timeline.
        if (videoProcessor != null)
            videoProcessor.setDefaultStart(TextUtils.isEmpty(startTime) ? "" : startTime);
    }

    @Override
    public void setSpeed(float speed) {
        super.setSpeed(speed);
        // The label reads 2倍速 only at exactly 2.0; any other speed, e.g. 1.5, shows 1倍速.
        ViewUtils.setText(tvSpeed, speed == 2.0f ? "2倍速" : "1倍速");
    }
}
