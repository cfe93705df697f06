/*
 * Lays a time range out as a row of six-minute blocks (360000 ms), each bound to a TimeAxis that
 * shows the video segments overlapping that block. setTimeRange must run first, since it derives
 * the hours, days and baseTime that fix the item count and every block's start. setVideoTimeLines
 * then walks the sorted source list once to fill blockTimelines with one list per item, and
 * updateVisibleBlocks later merges a second list into them. onBindViewHolder gives each item its
 * width, spacing plus zoom or half the screen for the two end spacers, and hands the block's
 * videos and time range to its TimeAxis.
 */
package app.preview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import app.binding.StatusBarUtil;

import com.zallenia.reee.R;
import com.zallenia.reee.model.network.ResponseBody;
import com.zallenia.reee.view.longVideoProcessBar.TimeAxis;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.TimelineHolder> {
    public Context context;
    public long startTime;
    public long endTime;
    /**
     * Base width of an inner block, 11 dp in pixels; setZoom adds to it.
     */
    public int spacingPx = TimelineAdapter.dpToPx(11.0F);
    public long blockDuration = 360000;
    public long baseTime;
    /**
     * Holds one list per item, indexed by position; setVideoTimeLines builds it with exactly
     * getItemCount entries.
     */
    public List<List<ResponseBody.VideoListBean.TimelineVideoListBean>> blockTimelines = new ArrayList();
    public float zoom;
    /**
     * Width of the first and last spacer items, half the screen width in portrait.
     */
    public int edgeWidth;
    public int mScreenWidth = 0;
    public int mScreenHeight = 0;
    public long viewStart;
    public long viewEnd;
    public long rangeEnd;
    public int unusedCountA = 0;
    public int unusedCountB = 0;
    public int endHour = 0;
    public int startHour = 0;
    public int startDay = 0;
    public int endDay = 0;
    public List<ResponseBody.VideoListBean.TimelineVideoListBean> sourceVideos = new ArrayList();
    public List<ResponseBody.VideoListBean.TimelineVideoListBean> filteredVideos = new ArrayList();
    public List<Object> unusedList = new ArrayList();
    /**
     * Where findVideosFromIndex resumes in sourceVideos; it is carried between calls and reset by
     * setVideoTimeLines.
     */
    public int searchStartIndex = 0;
    public float itemHeight = 0.0F;
    public Boolean portrait = true;

    public TimelineAdapter(Context context) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        this.mScreenWidth = displayMetrics.widthPixels;
        this.mScreenHeight = displayMetrics.heightPixels;
        this.edgeWidth = this.mScreenWidth / 2;
    }

    /**
     * Rounds to the nearest pixel with the system density: 11 dp at density 2.75 gives 30.25 +
     * 0.5, truncated to 30.
     */
    public static int dpToPx(float dpValue){
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (scale*dpValue + 0.5f);
    }

    public static String formatDateTime(long timeStamp){
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        return sdf.format(new Date(timeStamp));
    }

    /**
     * Parses in the default time zone; on any parse failure it prints the stack trace and returns
     * 0.
     */
    public static long parseDateTime(String dateTime){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
            Date date = sdf.parse(dateTime);
            return Long.parseLong(String.valueOf(date.getTime()));
        }catch (Exception ex){
            ex.printStackTrace();
        }
        return 0;
    }

    public static String formatHourMinute(long timeStamp){
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(timeStamp));
    }
    public static String formatDayOfMonth(long timeStamp){
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        return sdf.format(new Date(timeStamp));
    }

    /**
     * Inclusive at both ends.
     */
    public static boolean isBetween(long value,long start,long end){
        return value >= start && value <= end;
    }

    /**
     * Replaces filteredVideos. Then, for each block overlapping the view range, it keeps the
     * block's entries that are neither start-flagged nor shot videos and appends the matches from
     * the new list. Blocks outside the range keep their contents. blockTimelines must already hold
     * getItemCount lists, so setVideoTimeLines has to run first.
     */
    public void updateVisibleBlocks(List<ResponseBody.VideoListBean.TimelineVideoListBean> videos){
        this.filteredVideos.clear();
        this.filteredVideos.addAll(videos);
        for (int i = 0; i < this.getItemCount(); i++) {
            // 计算每个 block 的起始时间和结束时间
            long blockStartTime = baseTime + (i *blockDuration);
            long blockEndTime = baseTime + ((i + 1) * blockDuration);
            // 判断当前 block 是否在视图范围内
            if (blockEndTime >= getViewStart() && blockStartTime <= getViewEnd()) {
                // 获取当前 block 的视频列表
                List<ResponseBody.VideoListBean.TimelineVideoListBean> videoList = findVideosInRange(blockStartTime, blockEndTime);
                List<ResponseBody.VideoListBean.TimelineVideoListBean> list = new ArrayList();

                for (int j = 0; j < blockTimelines.get(i).size(); j++) {
                    ResponseBody.VideoListBean.TimelineVideoListBean video = blockTimelines.get(i).get(j);
                    // Start-flagged and shot-video entries are the ones swapped out on each call;
                    // every other entry stays.
                    if (video.isIsStartFlag()|| video.isIsShotVideo()) {

                    } else {
                        list.add(video);
                    }
                }

                list.addAll(videoList);
                blockTimelines.get(i).clear();
                blockTimelines.get(i).addAll(list);

            }
        }
        // 更新 RecyclerView 的适配器
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(TimelineAdapter.TimelineHolder vh, int position) {
        // Inner blocks are spacingPx wide plus zoom, e.g. 30 px with zoom 12 gives 42; the end
        // items use edgeWidth instead.
        int spacing = (int)((float)this.spacingPx + this.zoom);
        if (position == 0 || position == this.getItemCount() - 1) {
            vh.view.setSpace(true);
            spacing = this.edgeWidth;
        } else {
            vh.view.setSpace(false);
        }
        // With no timelines yet, only the spacer flag is set; no data or size is applied.
        if (blockTimelines.size() == 0){
            return;
        }

        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)this.itemHeight);
        vh.rootView.setLayoutParams(params);
        vh.view.setVideoTimeLines(this.blockTimelines.get(position));
        // This replaces the params set above; the final params use width spacing and WRAP_CONTENT
        // height.
        vh.rootView.setLayoutParams(new RecyclerView.LayoutParams(spacing, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Position p covers baseTime + p*6 min up to the next block, so position 0 is the six
        // minutes before the start hour.
        vh.view.setTimeRange(this.baseTime + (position * 360000L), (this.baseTime + ((position + 1) * 360000L)));
        vh.view.setViewHeight(this.itemHeight, !this.portrait);
    }

    public int getEdgeWidth() {
        return this.edgeWidth;
    }

    public long getViewEnd(){
        return this.viewEnd;
    }

    public long getViewStart(){
        return this.viewStart;
    }

    /**
     * endHour is already rounded up by setTimeRange, and days are compared by day of month only.
     */
    @Override
    public int getItemCount() {
        // 10 blocks per hour plus 2 spacers; an end on a different day adds 24 hours, e.g. 22h to 2h gives
        // (2+24-22)*10+2 = 42.
        return endDay!=startDay?(endHour + 24 - startHour) * 10 + 2:(endHour - startHour) * 10 + 2;
    }

    public void setItemHeight(float h) {
        this.itemHeight = h;
        this.notifyDataSetChanged();
    }

    /**
     * Scans every filtered video, parsing both times each time. A video matches if it covers the
     * whole block or has its start or end inside it; e.g. block 09:00–09:06 matches a video
     * 08:58–09:02 through its end.
     */
    public final List<ResponseBody.VideoListBean.TimelineVideoListBean> findVideosInRange(long start, long end) {
        List<ResponseBody.VideoListBean.TimelineVideoListBean> matchedVideos = new ArrayList();

        for (int i = 0; i < this.filteredVideos.size(); i++) {
            ResponseBody.VideoListBean.TimelineVideoListBean video = this.filteredVideos.get(i);
            // 条件1: video 包含 [start, end]（即 [start, end] 完全在 video 之内）
            boolean condition1 = containsRange(video,start,end);
            // 条件2: startTime 在 [start, end] 之间
            boolean condition2 = isBetween(parseDateTime(video.getStartTime()), start, end);
            // 条件3: endTime 在 [start, end] 之间
            boolean condition3 = isBetween(parseDateTime(video.getEndTime()), start, end);

            // 任意一个条件满足，加入结果
            if (condition1 || condition2 || condition3) {
                matchedVideos.add(video);
            }
        }

        return matchedVideos;
    }

    /**
     * Uses the same matching as findVideosInRange, but over sourceVideos from searchStartIndex. It
     * relies on ascending start order: the first video starting after the block ends stops the
     * scan. The index is then set one entry before that video, so the next, later block resumes
     * there; if no video starts past the block, the index stays. Blocks must be queried in
     * increasing time order.
     */
    public final List<ResponseBody.VideoListBean.TimelineVideoListBean> findVideosFromIndex(long start, long end) {
        List<ResponseBody.VideoListBean.TimelineVideoListBean> matchedVideos = new ArrayList();


        for (int i = searchStartIndex; i < this.sourceVideos.size(); i++) {
            ResponseBody.VideoListBean.TimelineVideoListBean video = this.sourceVideos.get(i);

            long startTime = parseDateTime(video.getStartTime());
            if (startTime > end) {
                // 视频开始时间已超过区间结束，后续无匹配，直接结束
                searchStartIndex = i == 0 ? 0 : i - 1;
                break;
            }
            boolean condition1 = containsRange(video,start,end);
            // 条件2: startTime 在 [start, end] 之间
            boolean condition2 = isBetween(parseDateTime(video.getStartTime()), start, end);
            // 条件3: endTime 在 [start, end] 之间
            boolean condition3 = isBetween(parseDateTime(video.getEndTime()), start, end);

            // 任意一个条件满足，加入结果
            if (condition1 || condition2 || condition3) {
                matchedVideos.add(video);
            }
        }
        return matchedVideos;
    }

    /**
     * Example: a range 09:15–10:40 on one day gives startHour 9, endHour 11, baseTime 08:54,
     * rangeEnd 11:06, startTime 09:00 and endTime 11:00. getItemCount is then 22, with block 0
     * spanning 08:54–09:00 and block 21 spanning 11:00–11:06.
     */
    public void setTimeRange(long start,long end){
        this.viewStart = start;
        this.viewEnd = end;

        String startHour = formatHourMinute(this.viewStart);
        String endHour = formatHourMinute(this.viewEnd);

        this.startHour = Integer.parseInt(startHour.split(":")[0]);
        // One past the end hour, so a partial last hour is still fully covered.
        this.endHour = Integer.parseInt(endHour.split(":")[0]) +1;

        this.startDay = Integer.parseInt(formatDayOfMonth(this.viewStart));
        this.endDay = Integer.parseInt(formatDayOfMonth(this.viewEnd));

        String startDate = formatDateTime(this.viewStart);
        String endDate = formatDateTime(this.viewEnd);

        // 前后各留出 6 分钟的余量
        String baseTimeStr = String.format("%s %s:54:00.000",startDate.split(" ")[0],(this.startHour -1));
        String endTimeStr = String.format("%s %s:06:00.000", endDate.split(" ")[0],this.endHour);

        this.baseTime = parseDateTime(baseTimeStr);
        this.rangeEnd = parseDateTime(endTimeStr);

        String startTimeStr = String.format("%s %s:00:00.000",startDate.split(" ")[0],this.startHour);
        String endTimeStr2 = String.format("%s %s:00:00.000", endDate.split(" ")[0],this.endHour);

        this.startTime = parseDateTime(startTimeStr);
        this.endTime = parseDateTime(endTimeStr2);
    }

    public void setPortrait(Boolean b) {
        this.portrait = b;
        if (this.portrait) {
            this.edgeWidth = this.mScreenWidth / 2;
        } else {
            // Landscape uses half of the construction-time screen height plus the navigation bar
            // height; the context must be an Activity here for the cast.
            this.edgeWidth = (this.mScreenHeight + StatusBarUtil.getNavigationBarHeight((Activity)this.context)) / 2;
        }

        this.notifyDataSetChanged();
    }

    /**
     * Rebuilds all per-block lists from videoList, which must be sorted by start time. Blocks are
     * visited in increasing time order, as findVideosFromIndex requires, and blocks outside the
     * view range get empty lists. The search index is reset so a new list scans from its start.
     */
    public void setVideoTimeLines(List<ResponseBody.VideoListBean.TimelineVideoListBean> videoList){

        this.searchStartIndex = 0;
        this.sourceVideos.clear();
        this.sourceVideos.addAll(videoList);
        this.blockTimelines.clear();

        for (int i = 0; i < this.getItemCount(); i++) {
            // 计算每个 block 的起始时间和结束时间
            List<ResponseBody.VideoListBean.TimelineVideoListBean> list = new ArrayList();
            long blockStartTime = baseTime + (i * 360000L);
            long blockEndTime = baseTime + ((i + 1) * 360000L);
            // 判断当前 block 是否在视图范围内
            if (blockEndTime >= getViewStart() && blockStartTime <= getViewEnd()) {
                // 获取当前 block 的视频列表
                List<ResponseBody.VideoListBean.TimelineVideoListBean> blockVideos = findVideosFromIndex(blockStartTime, blockEndTime);
                this.blockTimelines.add(blockVideos);
            } else {
                this.blockTimelines.add(list);
            }
        }
        // 更新 RecyclerView 的适配器
        this.notifyDataSetChanged();
    }

    /**
     * Zoom is added in pixels to the width of every inner block at the next bind.
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
        notifyDataSetChanged();
    }

    /**
     * Returns the whole hour at which the view range starts, set by setTimeRange.
     */
    public long start() {
        return this.startTime;
    }


    @Override
    public TimelineHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the layout file's root layout params are dropped;
        // onBindViewHolder sets them on each bind.
        View view = View.inflate(this.context, R.layout.view_timeline, null);
        return new TimelineHolder(view);
    }

    /**
     * Holds the item root, whose size is set on bind, and its TimeAxis child.
     */
    class TimelineHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public TimeAxis view;

        public TimelineHolder(View view) {
            super(view);
            this.rootView = view;
            this.view = (TimeAxis)view.findViewById(R.id.timeline ) ;
        }
    }

    /**
     * True when the block [start, end] lies within the video's times, inclusive at both ends.
     */
    public static boolean containsRange(ResponseBody.VideoListBean.TimelineVideoListBean video, long start, long end) {
        return start >= parseDateTime(video.getStartTime()) && end <= parseDateTime(video.getEndTime());
    }
}
