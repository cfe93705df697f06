/*
 * Turns timeline events into long media player updates. Seeks, segment picks and range changes
 * each hide the play image, store the new timestamp and write it, formatted by DateUtils, into the
 * landscape current-time text. A segment pick then plays that segment's video, and a range change
 * seeks the player. Clearing brings the play image back, and loading state drives the view pager.
 */
package app.ui.listener;

import android.view.View;

import com.zallenia.reee.activity.LongMediaPlayerActivity;
import com.zallenia.reee.player.ijkplayer.StadiumReeeVideoPlayer;

import app.preview.TimelineCallback;
import app.util.DateUtils;
import app.util.ViewUtils;

public class LongMediaPlayerListener2 implements TimelineCallback {
    private final LongMediaPlayerActivity activity;

    public LongMediaPlayerListener2(LongMediaPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClear() {
        LongMediaPlayerActivity.setPlayImageShown(activity, true);
        // In fullscreen only the activity's flag changes; the play image view is shown and made
        // clickable only outside fullscreen.
        if (!activity.getVideoPlayer().isIfCurrentIsFullscreen()) {
            activity.playImageView.setVisibility(View.VISIBLE);
            activity.playImageView.setClickable(true);
        }
    }

    @Override
    public void onSeek(long stamp, Boolean state) {
        LongMediaPlayerActivity.hidePlayImageFor(activity);
        LongMediaPlayerActivity.setCurrentStamp(activity, stamp);
        // The cast assumes the activity's player is the custom type that exposes
        // getCurrentTimeLand; any other player type throws ClassCastException.
        ViewUtils.setText(((StadiumReeeVideoPlayer) activity.getVideoPlayer()).getCurrentTimeLand(), DateUtils.formatMillis(stamp));
    }

    @Override
    public void onSegmentSelected( long position, long stamp, String videoPath) {
        LongMediaPlayerActivity.hidePlayImageFor(activity);
        LongMediaPlayerActivity.setCurrentStamp(activity, stamp);
        ViewUtils.setText(((StadiumReeeVideoPlayer) activity.getVideoPlayer()).getCurrentTimeLand(), DateUtils.formatMillis(stamp));
        // The long position is narrowed to int for playVideoFor.
        LongMediaPlayerActivity.playVideoFor(activity, videoPath, (int) position);
    }

    @Override
    public void onRangeChanged( long seekPosition
        , long stamp) {
        LongMediaPlayerActivity.hidePlayImageFor(activity);
        LongMediaPlayerActivity.setCurrentStamp(activity, stamp);
        ViewUtils.setText(((StadiumReeeVideoPlayer) activity.getVideoPlayer()).getCurrentTimeLand(), DateUtils.formatMillis(stamp));
        activity.getVideoPlayer().seekTo(seekPosition);
        // The (int) cast keeps only the low 32 bits, so a seek position above Integer.MAX_VALUE
        // would be stored wrapped.
        LongMediaPlayerActivity.setLastSeekPosition(activity, (long) (int) seekPosition);
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // The loading flag goes straight to setNoScroll, so the pager's no-scroll state follows
        // loading on and off.
        activity.mViewPager.setNoScroll(loading);
    }
}
