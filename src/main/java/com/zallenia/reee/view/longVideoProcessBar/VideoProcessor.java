/*
 * A horizontal RecyclerView timeline that maps the absolute timestamps of recorded video segments
 * to scroll offsets and tells a TimelineCallback which segment and stream position to play.
 * loadVideo cuts forbidden ranges out of one video list, feeds the segments to the adapter and
 * puts the cursor at the first segment; after that, onPlayProgress moves the cursor from player
 * progress and clampAndSeek maps a preset time onto a segment. currentTime, windowStart/windowEnd
 * and currentBean are shared state: the window is the current segment's absolute range, and
 * currentBean's startPlayTime converts between absolute time and stream position. canUpdate is
 * held false while the view drives seeks itself, which blocks onPlayProgress and the automatic
 * jump to the next segment.
 */
package com.zallenia.reee.view.longVideoProcessBar;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.preview.ScrollListener;
import app.preview.TimelineAdapter;
import app.preview.TimelineCallback;
import app.preview.TouchListener;

import app.util.DateUtils;

import cn.zallenia.reee.R;

import com.zallenia.reee.model.network.ResponseBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VideoProcessor extends RecyclerView {
    /**
     * Item heights passed by setPortrait, in pixels, computed once at class load from the system
     * display density; 147 dp at density 2.0 gives 294 px.
     */
    public static final int portraitWidth = dpToPx(147);
    public static final int landscapeWidth = dpToPx(97);

    /**
     * May be null; every notification below checks it first.
     */
    public TimelineCallback barMoveListener;
    public TimelineAdapter adapter;
    public TimelineLayoutManager manager;
    /**
     * Absolute cursor time in epoch milliseconds, the moment the scroll position points at.
     */
    public long currentTime = 0;
    /**
     * windowStart and windowEnd bound the segment now playing; currentTime is compared against
     * them to decide when to switch segments.
     */
    public long windowStart = 0;
    public long windowEnd = 0;
    /**
     * False while the view itself is seeking. onPlayProgress then ignores player progress and
     * syncScrollPosition does not advance to the next segment.
     */
    public Boolean canUpdate = true;
    /**
     * Set once the preset start from setDefaultStart has gone out through onSegmentSelected, so
     * later in-window seeks report onRangeChanged instead.
     */
    public Boolean startNotified = false;

    public List<ResponseBody.VideoListBean.TimelineVideoListBean> timelineVideos = new ArrayList<>();

    /**
     * scaleFactor is added to zoom on each updateZoom call; a negative value shrinks items.
     */
    public float scaleFactor, lastScale;
    public float lastSpan;
    /**
     * Extra pixels added to each item's width on top of baseSpacing, kept between 0 and 7 *
     * baseSpacing.
     */
    public int zoom;
    public int baseSpacing = dpToPx(11);
    /**
     * Preset start time text from setDefaultStart; empty means none, which also suppresses the
     * start marker in addShotMarkers.
     */
    public String start = "";


    public boolean scrollLocked;

    /**
     * Adding 0.5 before the int cast rounds positive values to the nearest pixel.
     */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Uses the device default time zone, the same as parseTime, so a round trip keeps the value.
     */
    public static String formatTime(long timestamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return sdf.format(new Date(timestamp));
    }

    /**
     * Returns 0 when the text is null or does not match the pattern, because every exception is
     * caught; callers then see the epoch start as a time.
     */
    public static long parseTime(String time) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            return Long.parseLong(String.valueOf(sdf.parse(time).getTime()));
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * progress is the player's position in the current stream. Subtracting the segment's
     * startPlayTime and adding windowStart makes it absolute: windowStart T, startPlayTime 20000
     * and progress 25000 give T + 5000. currentBean must already be set, as loadVideo does.
     */
    public void onPlayProgress(long progress) {
        Log.d("onProcess", String.valueOf(progress));
        if (!canUpdate || barMoveListener == null) return;
        currentTime = windowStart + progress - currentBean.getStartPlayTime();
        // The cursor stops at the segment end; syncScrollPosition then sees currentTime >=
        // windowEnd and moves to the next segment.
        if (currentTime > windowEnd) {
            currentTime = windowEnd;
        }
        // Holding canUpdate false during onSeek makes any progress callback raised by the seek
        // return early instead of recursing.
        canUpdate = false;
        barMoveListener.onSeek(currentTime, true);
        canUpdate = true;
        syncScrollPosition();
    }

    public long getWindowStart() {
        return windowStart;
    }

    /**
     * Applies the accumulated scaleFactor to zoom and re-scrolls so currentTime stays at the same
     * point of the timeline; unlike syncScrollPosition it never switches segments.
     */
    public final void updateZoom() {
        zoom = (int) (zoom + scaleFactor);
        if (zoom < 0) zoom = 0;
        // With baseSpacing at 22 px (11 dp at density 2.0), zoom caps at 154 px, so an item is at
        // most 176 px wide.
        if (zoom > baseSpacing * 7) zoom = baseSpacing * 7;
        // The adapter gets the new zoom before the offset is computed with the new item width.
        adapter.setZoom(zoom);

        int scrollToTime = (int) ((this.currentTime - this.adapter.start()) * (baseSpacing + zoom) / 360000.0F);
        int temp = 0;

        if (this.manager.findFirstVisibleItemPosition() != 0 && this.manager.findFirstVisibleItemPosition() != -1) {
            temp = scrollToTime - adapter.getEdgeWidth() - ((this.manager.findFirstVisibleItemPosition() - 1) * (baseSpacing + zoom));
        } else {
            temp = scrollToTime;
        }
        if (this.manager.findFirstVisibleItemPosition() == -1) {
            manager.scrollToPositionWithOffset(0, -temp);
        } else {
            manager.scrollToPositionWithOffset(this.manager.findFirstVisibleItemPosition(), -temp);
        }
    }


    /**
     * Must run before any scroll or seek method, since they all use manager and adapter; the
     * constructor calls it outside edit mode.
     */
    public final void init(Context context) {
        manager = new TimelineLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(manager);
        adapter = new TimelineAdapter(context);
        setAdapter(adapter);
        addOnScrollListener(new ScrollListener(this));
        setOnTouchListener(new TouchListener(this));
    }

    /**
     * Copies into this view's own list, so later changes to the caller's list do not affect
     * segment lookups.
     */
    public final void setTimelineVideos(List<ResponseBody.VideoListBean.TimelineVideoListBean> videos) {
        timelineVideos.clear();
        timelineVideos.addAll(videos);
    }

    public ResponseBody.VideoListBean.TimelineVideoListBean currentBean;

    /**
     * Throws IndexOutOfBoundsException when no segments are loaded. Plays the first segment from
     * its startPlayTime; currentBean is updated only when a listener is attached.
     */
    public void playFirstVideo() {
        ResponseBody.VideoListBean.TimelineVideoListBean video = timelineVideos.get(0);
        windowStart = parseTime(video.getStartTime());
        windowEnd = parseTime(video.getEndTime());
        currentTime = windowStart;
        syncScrollPosition();
        if (barMoveListener != null) {
            currentBean = video;
            barMoveListener.onSegmentSelected(
                    video.getStartPlayTime(), currentTime, video.getM3u8Url()
            );
        }
    }

    /**
     * canUpdate stays false through the scroll and onSeek, so no segment switch happens midway;
     * clampAndSeek resolves the segment and sets canUpdate back to true.
     */
    public void setDefaultProcess(long defaultProcess) {
        canUpdate = false;
        currentTime = defaultProcess;
        syncScrollPosition();
        if (barMoveListener != null) {
            barMoveListener.onSeek(currentTime, true);
        }
        clampAndSeek();
    }
    /**
     * Unparsable text gives 0, which clampAndSeek pulls up to the adapter's view start. Resetting
     * startNotified makes the next in-window clampAndSeek report the start through
     * onSegmentSelected once.
     */
    public void setDefaultStart(String defaultStart) {
        this.start = defaultStart;
        canUpdate = false;
        startNotified = false;
        currentTime = parseTime(defaultStart);
        syncScrollPosition();
        if (barMoveListener != null) {
            barMoveListener.onSeek(currentTime, true);
        }
        clampAndSeek();
        canUpdate = true;
    }
    // 设置滚轴是否可以继续滚动
    public void setIsCanScrollBar(boolean isCanScrollBar) {
        if (manager != null) {
            manager.setScrollEnabled(isCanScrollBar);
        }
    }

    public void syncScrollPosition() {
        // 每 (baseSpacing + zoom) 像素对应 6 分钟
        int scrollToTime = (int) ((this.currentTime - this.adapter.start()) * (baseSpacing + zoom) / 360000.0F);
        int temp = 0;

        // When a later item is first visible, the distance is rebased onto that item by
        // subtracting the edge width and the (position - 1) full items before it; position 0, or
        // -1 with nothing laid out, measures from item 0.
        if (this.manager.findFirstVisibleItemPosition() != 0 && this.manager.findFirstVisibleItemPosition() != -1) {
            temp = scrollToTime - adapter.getEdgeWidth() - ((this.manager.findFirstVisibleItemPosition() - 1) * (baseSpacing + zoom));
        } else {
            temp = scrollToTime;
        }
        // The negative offset puts the point temp pixels into the item at the list's start edge.
        if (this.manager.findFirstVisibleItemPosition() == -1) {
            manager.scrollToPositionWithOffset(0, -temp);
        } else {
            manager.scrollToPositionWithOffset(this.manager.findFirstVisibleItemPosition(), -temp);
        }
        // Reaching the segment end while updates are allowed moves to the first segment, in list
        // order, that starts after currentTime; with segments sorted by start this is the next
        // one.
        if (currentTime >= windowEnd && canUpdate) {
            boolean found = false;
            for (ResponseBody.VideoListBean.TimelineVideoListBean video : timelineVideos) {
                if (parseTime(video.getStartTime()) > currentTime) {
                    found = true;
                    windowStart = parseTime(video.getStartTime());
                    windowEnd = parseTime(video.getEndTime());
                    currentTime = windowStart;
                    // The recursion ends because currentTime now equals the new windowStart, which
                    // is below windowEnd for any segment of positive length.
                    syncScrollPosition();
                    if (barMoveListener != null) {
                        currentBean = video;
                        barMoveListener.onSegmentSelected(
                                video.getStartPlayTime(), currentTime, video.getM3u8Url()
                        );
                    }
                    break;
                }
            }
            // No later segment was found, so the cursor ran past the last one and the listener is
            // told to clear.
            if (!found && barMoveListener != null) {
                barMoveListener.onClear();
            }
        }
    }

    /**
     * Clamps currentTime into the adapter's view range, maps it onto a segment and notifies the
     * listener; it always ends with canUpdate true, so callers set it false beforehand.
     */
    public final void clampAndSeek() {
        if (currentTime < adapter.getViewStart()) {
            currentTime = adapter.getViewStart();
            syncScrollPosition();
        } else if (currentTime > adapter.getViewEnd()) {
            currentTime = adapter.getViewEnd() - 100;
            syncScrollPosition();
        }

        // Outside the window the list is scanned in order: a segment containing currentTime is
        // played from the matching stream position, while a segment starting later means the time
        // lies in a gap and jumps to that segment's start.
        if (currentTime < windowStart || currentTime > windowEnd) {
            boolean found = false;
            for (ResponseBody.VideoListBean.TimelineVideoListBean video : timelineVideos) {
                if (currentTime >= parseTime(video.getStartTime()) &&
                        currentTime <= parseTime(video.getEndTime())) {
                    found = true;
                    windowStart = parseTime(video.getStartTime());
                    windowEnd = parseTime(video.getEndTime());
                    if (barMoveListener != null) {
                        currentBean = video;
                        // Stream position is the offset into the segment plus its startPlayTime:
                        // 5000 ms past windowStart with startPlayTime 30000 plays from 35000.
                        barMoveListener.onSegmentSelected(
                                (currentTime + video.getStartPlayTime()) - windowStart,
                                currentTime, video.getM3u8Url()
                        );
                    }
                    break;
                } else if (parseTime(video.getStartTime()) > currentTime) {
                    found = true;
                    windowStart = parseTime(video.getStartTime());
                    windowEnd = parseTime(video.getEndTime());
                    currentTime = windowStart;
                    syncScrollPosition();
                    if (barMoveListener != null) {
                        currentBean = video;
                        barMoveListener.onSegmentSelected(
                                video.getStartPlayTime(), currentTime, video.getM3u8Url()
                        );
                    }
                    break;
                }
            }
            // Neither case matched, so currentTime lies after every segment.
            if (!found && barMoveListener != null) {
                barMoveListener.onClear();
            }
        } else {
            if (barMoveListener != null) {
                // Inside the window the same conversion gives the stream position; exactly at
                // windowEnd it is moved 100 ms earlier.
                long current = (currentTime - windowStart + currentBean.getStartPlayTime());
                if (currentTime == windowEnd) current -= 100;//时间调整
                // With a preset start not yet reported, the first in-window seek goes out as
                // onSegmentSelected with an empty URL; every later one is onRangeChanged.
                if(!start.equals("") && !startNotified) {
                    startNotified = true;
                    barMoveListener.onSegmentSelected(
                            current, currentTime, ""
                    );
                }else
                    barMoveListener.onRangeChanged(current, currentTime);
            }
        }
        // Ends the canUpdate-false span opened by setDefaultProcess, setDefaultStart or another
        // caller.
        canUpdate = true;
    }

    public void setOnBarMoveListener(TimelineCallback barMoveListener) {
        this.barMoveListener = barMoveListener;
    }

    public void setPortrait(Boolean isPortrait) {
        // The two constants are applied as item height for the chosen orientation.
        adapter.setPortrait(isPortrait);
        if (isPortrait) {
            adapter.setItemHeight(portraitWidth);
        } else {
            adapter.setItemHeight(landscapeWidth);
        }
    }

    /**
     * Builds marker blocks for the shot times and the preset start and hands them to the adapter.
     * Each shotTimes entry must contain "&" with the image value after it, or split(...)[1]
     * throws.
     */
    public void addShotMarkers(ResponseBody responseBody, int index, ArrayList<String> shotTimes) {

        ArrayList<ResponseBody.VideoListBean.TimelineVideoListBean> videos = new ArrayList<>();
        for (int i = 0; i < shotTimes.size(); i++) {
            // If parsing fails, the marker is centred on currentTime instead.
            long time = currentTime;
            try {
                time = DateUtils.parse(shotTimes.get(i), "yyyy-MM-dd HH:mm:ss.SSS").getTime();
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }
            // Each marker spans 3 minutes either side, 360000 ms in all, the length one timeline
            // item stands for.
            long startTime = time - 180000L;
            long endTime = time + 180000L;
            ResponseBody.VideoListBean.TimelineVideoListBean shotMarker = new ResponseBody.VideoListBean.TimelineVideoListBean();
            shotMarker.setDuration(360000);
            shotMarker.setIsShotVideo(true);
            shotMarker.setImage(shotTimes.get(i).split("&")[1]);
            shotMarker.setStartTime(formatTime(startTime));
            shotMarker.setEndTime(formatTime(endTime));
            shotMarker.setIsStartFlag(false);
            shotMarker.setM3u8Url("");
            videos.add(shotMarker);
        }

        // The start marker is added only when a preset start exists, with the same currentTime
        // fallback.
        if (!start.equals("")) {
            long time = currentTime;
            try {
                time = DateUtils.parse(start, "yyyy-MM-dd HH:mm:ss.SSS").getTime();
            } catch (java.text.ParseException e) {
                e.printStackTrace();
            }
            long startTime = time - 180000L;
            long endTime = time + 180000L;
            ResponseBody.VideoListBean.TimelineVideoListBean startMarker = new ResponseBody.VideoListBean.TimelineVideoListBean();
            startMarker.setDuration(360000);
            startMarker.setIsShotVideo(false);
            startMarker.setStartTime(formatTime(startTime));
            startMarker.setEndTime(formatTime(endTime));
            startMarker.setIsStartFlag(true);
            startMarker.setM3u8Url("");
            videos.add(startMarker);
        }
        adapter.updateVisibleBlocks(videos);
        adapter.notifyDataSetChanged();
    }

    /**
     * canUpdate is not involved here; canScrollHorizontally reflects scrollEnabled, and when it is
     * false RecyclerView ignores horizontal drags and flings.
     */
    public class TimelineLayoutManager extends LinearLayoutManager {
        public boolean scrollEnabled = true;

        public TimelineLayoutManager(Context context) {
            super(context);
        }

        @Override
        public boolean canScrollHorizontally() {
            return scrollEnabled;
        }

        public void setScrollEnabled(boolean enabled) {
            this.scrollEnabled = enabled;
        }
    }

    public VideoProcessor(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // In the layout editor preview init is skipped, so manager and adapter stay null there.
        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.VideoProcessor);

            // -1 for width and height is MATCH_PARENT.
            setLayoutParams(new RecyclerView.LayoutParams(-1, -1));

            a.recycle();
            init(context);
        }
    }

    public Context context;

    /**
     * Returns a new list in which each video overlapping a forbidden range is replaced by its
     * parts outside that range; null or empty forbids copy the input unchanged.
     */
    public final List<ResponseBody.VideoListBean.TimelineVideoListBean> subtractForbidden(
            List<ResponseBody.VideoListBean.TimelineVideoListBean> videos,
            List<ResponseBody.ForbidListBean> forbids) {

        List<ResponseBody.VideoListBean.TimelineVideoListBean> result = new ArrayList<>();

        if (forbids == null || forbids.isEmpty()) {
            result.addAll(videos);
        } else {
            for (ResponseBody.VideoListBean.TimelineVideoListBean video : videos) {
                long videoStart = DateUtils.parseTime(video.getStartTime());
                long videoEnd = DateUtils.parseTime(video.getEndTime());
                List<ResponseBody.VideoListBean.TimelineVideoListBean> temp = new ArrayList<>();
                // Stays true only when no forbidden range overlaps; any overlap drops the original
                // even if no piece survives.
                boolean keepOriginal = true;

                // Each forbid cuts from the original video's bounds, not from pieces left by
                // earlier forbids.
                for (ResponseBody.ForbidListBean forbid : forbids) {
                    long forbidStart = DateUtils.parseTime(forbid.getStartTime());
                    long forbidEnd = DateUtils.parseTime(forbid.getEndTime());

                    // Ranges count as half-open: a forbid ending exactly at videoStart, or
                    // starting exactly at videoEnd, is no overlap.
                    boolean hasOverlap = !(videoStart >= forbidEnd || videoEnd <= forbidStart);

                    if (!hasOverlap) continue;

                    keepOriginal = false;

                    // Full cover. The break stops checking further forbids; pieces already in temp
                    // from earlier forbids are still added.
                    if (forbidStart <= videoStart && forbidEnd >= videoEnd) {
                        break;
                    } else if (forbidStart > videoStart && forbidEnd < videoEnd) {
                        long leftDuration = forbidStart - videoStart;
                        if (leftDuration >= 3000) {
                            ResponseBody.VideoListBean.TimelineVideoListBean left = new ResponseBody.VideoListBean.TimelineVideoListBean();
                            video.copyValue(left);
                            left.setEndTime(DateUtils.format(forbidStart, "yyyy-MM-dd HH:mm:ss.SSS"));
                            left.setStartPlayTime(0);
                            temp.add(left);
                        }
                        long rightDuration = videoEnd - forbidEnd;
                        if (rightDuration >= 3000) {
                            ResponseBody.VideoListBean.TimelineVideoListBean right = new ResponseBody.VideoListBean.TimelineVideoListBean();
                            video.copyValue(right);
                            right.setStartTime(DateUtils.format(forbidEnd, "yyyy-MM-dd HH:mm:ss.SSS"));
                            right.setStartPlayTime(forbidEnd - videoStart);
                            temp.add(right);
                        }
                    } // 剪掉前面
                    else if (forbidStart <= videoStart && forbidEnd <= videoEnd) {
                        // Full cover was handled first, so only the front is covered; the tail
                        // keeps its stream offset through startPlayTime.
                        long rightDuration = videoEnd - forbidEnd;
                        if (rightDuration >= 3000) {
                            ResponseBody.VideoListBean.TimelineVideoListBean right = new ResponseBody.VideoListBean.TimelineVideoListBean();
                            video.copyValue(right);
                            right.setStartTime(DateUtils.format(forbidEnd, "yyyy-MM-dd HH:mm:ss.SSS"));
                            right.setStartPlayTime(forbidEnd - videoStart);
                            temp.add(right);
                        }
                    }
                    // 剪掉后面
                    else if (forbidStart > videoStart && forbidEnd >= videoEnd) {
                        // Only the tail is covered; the head keeps the original start and plays
                        // from 0.
                        long leftDuration = forbidStart - videoStart;
                        if (leftDuration >= 3000) {
                            ResponseBody.VideoListBean.TimelineVideoListBean left = new ResponseBody.VideoListBean.TimelineVideoListBean();
                            video.copyValue(left);
                            left.setEndTime(DateUtils.format(forbidStart, "yyyy-MM-dd HH:mm:ss.SSS"));
                            left.setStartPlayTime(0);
                            temp.add(left);
                        }
                    }
                }

                if (keepOriginal) {
                    result.add(video);
                }

                if (!temp.isEmpty()) {
                    result.addAll(temp);
                }
            }
        }
        return result;
    }

    /**
     * Loads the index-th video list minus forbidden ranges and puts the cursor at the first
     * segment's start. Throws if no segment survives. canUpdate is false so syncScrollPosition
     * cannot switch segments during setup.
     */
    public void loadVideo(ResponseBody response, int index, ArrayList<String> shotTimes) {
        canUpdate = false;
        List<ResponseBody.VideoListBean.TimelineVideoListBean> timelineVideos = subtractForbidden
                (response.getVideoList().get(index).getTimelineVideoList(), response.getForbidList());
        ResponseBody.VideoListBean.TimelineVideoListBean firstVideo = timelineVideos.get(0);
        ResponseBody.VideoListBean.TimelineVideoListBean lastVideo = timelineVideos.get(timelineVideos.size() - 1);

        currentBean = firstVideo;
        // The adapter's range runs from the first segment's start to the last segment's end, which
        // relies on the list being in time order.
        adapter.setTimeRange(parseTime(firstVideo.getStartTime()), parseTime(lastVideo.getEndTime()));
        setTimelineVideos(timelineVideos);
        adapter.setVideoTimeLines(timelineVideos);
        adapter.notifyDataSetChanged();
        currentTime = parseTime(
                firstVideo.getStartTime()
        );
        windowStart = parseTime(firstVideo.getStartTime());
        windowEnd = parseTime(firstVideo.getEndTime());
        syncScrollPosition();
        if (barMoveListener != null) {
            // Only onSeek is sent; no onSegmentSelected is issued here.
            barMoveListener.onSeek(currentTime, true);
        }
        canUpdate = true;
    }

    /**
     * Half the distance between the first two pointers, so the event needs at least two; pointers
     * at (0,0) and (300,400) give 500 / 2 = 250.
     */
    public final float computeSpan(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y) / 2;
    }
}
