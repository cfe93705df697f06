/*
 * Relays timeline callbacks to the long-media player screen, keeping the play image, the floating
 * short_video_time label and the current-time text in step with the timeline and moving the video
 * player. Seek, segment and range callbacks all hide the play image, store a timestamp on the
 * activity and write it into currentTimeView. Range changes also seek the player and send an
 * analytics event; loading changes lock or unlock the view pager.
 */
package app.ui.listener;

import android.view.View;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.activity.LongMediaPlayerActivity;

import app.util.AnalyticsEvents;
import app.util.DateUtils;
import app.preview.TimelineCallback;

import java.util.HashMap;

public class LongPlayerProgressListener implements TimelineCallback {

    public final LongMediaPlayerActivity activity;
    public final TextView currentTimeView;

    public LongPlayerProgressListener(LongMediaPlayerActivity activity, TextView currentTimeView) {
        this.activity = activity;
        this.currentTimeView = currentTimeView;
    }

    @Override
    public void onClear() {
        // Clearing marks the play image as shown, but the view is made visible and clickable only
        // outside fullscreen.
        LongMediaPlayerActivity.setPlayImageShown(activity, true);
        if (!activity.getVideoPlayer().isIfCurrentIsFullscreen()) {
            activity.playImageView.setVisibility(View.VISIBLE);
            activity.playImageView.setClickable(true);
        }
    }

    @Override
    public void onSeek(long position, Boolean dragging) {
        LongMediaPlayerActivity.hidePlayImageFor(activity);
        TextView timeView = (TextView) activity.findViewById(R.id.short_video_time);
        // The floating label hides while dragging or whenever the processor view is not visible;
        // otherwise it shows the formatted position.
        if (dragging || LongMediaPlayerActivity.getProcessorFor(activity).getVisibility() != View.VISIBLE) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateUtils.formatTime(position));
        }
        LongMediaPlayerActivity.setCurrentStamp(activity, position);
        currentTimeView.setText(DateUtils.formatTime(position));
    }

    @Override
    public void onSegmentSelected(long start, long duration, String label) {
        LongMediaPlayerActivity.hidePlayImageFor(activity);
        TextView timeView = (TextView) activity.findViewById(R.id.short_video_time);
        timeView.setVisibility(View.GONE);
        // Here the stored stamp and the time text use duration rather than start, while playback
        // of the labelled segment begins at start, narrowed to int.
        LongMediaPlayerActivity.setCurrentStamp(activity, duration);
        currentTimeView.setText(DateUtils.formatTime(duration));
        LongMediaPlayerActivity.playVideoFor(activity, label, (int) start);
    }

    @Override
    public void onRangeChanged(long start, long end) {
        LongMediaPlayerActivity.hidePlayImageFor(activity);
        TextView timeView = (TextView) activity.findViewById(R.id.short_video_time);
        timeView.setVisibility(View.GONE);
        LongMediaPlayerActivity.setCurrentStamp(activity, end);
        currentTimeView.setText(DateUtils.formatTime(end));
        // The delta is taken before seeking, so it measures the jump from the old position; start
        // 30000 with position 10000 gives 20000, sent as 20 after integer division by 1000.
        long delta = start - activity.getVideoPlayer().getCurrentPosition();
        activity.getVideoPlayer().seekTo(start);
        // The seek target is also kept on the activity as the last seek position, narrowed to int.
        LongMediaPlayerActivity.setLastSeekPosition(activity, (int) start);
        AnalyticsEvents.onEvent(activity, AnalyticsEvents.slidingVideoAxis, new HashMap<String, Object>() {{
            put("滑动时长", delta / 1000);
        }});
    }

    @Override
    public void onLoadingChanged(boolean loading) {
        // While loading, the view pager is set to no-scroll; a false flag turns paging back on.
        activity.mViewPager.setNoScroll(loading);
    }
}
