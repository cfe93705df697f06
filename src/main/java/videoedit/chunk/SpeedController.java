/*
 * Maps between timeline seconds, playback seconds and pixel offsets on a chunked timeline with
 * speed changes. speedList holds SpeedNodes sorted by timeline time, and each node's speed applies
 * from its time until the next node. getSpeedNodes appends a speed-1 end node at
 * getAllTransitionDuration() and reuses that list while the view is playing; timeCache keeps
 * per-chunk playback durations the same way. integratePlayback turns timeline time into playback
 * time and fromPlaybackTime inverts it; the pixel methods combine these with each chunk's width
 * and duration. addSpeedPoint and updateSpeed clear both caches, and the project stores the
 * reciprocal of each node's speed.
 */
package videoedit.chunk;

import com.jaltetra.videoedit.View.CutScrollLayout2.ReeeScrollProgressView;
import com.zallenia.reee.VideoEditCore.Time.CMTime;

import app.media.video.CheckUtils;
import app.timeline.model.Chunk;
import app.timeline.model.SpeedKeyframe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeedController {

    public ReeeScrollProgressView progressView;

    /**
     * Node list with the end node appended, as last built by getSpeedNodes; null forces a rebuild.
     */
    public List<SpeedNode> cachedList;

    public int position = 0;

    /**
     * Kept sorted by timeline seconds by addSpeedPoint.
     */
    public List<SpeedNode> speedList = new ArrayList<>();

    public SpeedController(ReeeScrollProgressView progressView) {
        this.progressView = progressView;
    }

    /**
     * Finds the first chunk whose cumulative playback duration reaches the target and takes that
     * chunk's right edge in pixels. It then walks the speed nodes to measure how far left of that
     * edge the target lies, scaling timeline spans by the chunk's width over its duration.
     * Example: chunks of 4 s and 6 s at 400 and 600 px, with nodes at 0 (speed 2), 4 (speed 1) and
     * end 10. Target 3 reaches 8 in chunk 1, the edge is 1000 and the offset is 500, giving 500.
     */
    public int getPixelOffset(final float playbackTime) {
        if (playbackTime == 0) {
            return 0;
        }
        final List<SpeedNode> list = getSpeedNodes();
        double curTime = 0;
        double lastTime = 0;
        float offset = 0;
        int result = 0;
        for (int i = 0; i < progressView.project.getChunkCount(); i++) {
            final double lastPlayback = getItemPlaybackDuration(i);
            double duration = progressView.getChunkDuration(i);
            lastTime += lastPlayback;
            curTime += duration;
            int width = progressView.getItemWidth(i);
            result += width;
            // If no chunk reaches the target, the loop ends and the full width is returned.
            if (lastTime >= playbackTime) {
                // o 为 1 表示尚未处理第一个落在区间内的速度节点
                for (int j = 0, o = 1; j < list.size(); j++) {
                    float time = integratePlayback(list, (float) list.get(j).getTime());
                    float total = 0;
                    if (j > 0) {
                        double delta;
                        delta = (Math.min(list.get(j).getTime(), curTime) - list.get(j - 1).getTime()) / duration;
                        total = (float) (delta * width);
                    }
                    // This node's playback time reaches the chunk's playback end. Either the whole
                    // span back to the previous node is counted, or only the part after the
                    // target, and the walk stops.
                    if (CheckUtils.round(lastTime, 2) <= CheckUtils.round(time, 2)) {
                        if (integratePlayback(list, (float) list.get(j - 1).getTime()) >= playbackTime) {
                            offset += total;
                        } else {
                            offset += ((lastTime - playbackTime) / (Math.min(time, lastTime) - integratePlayback(list, (float) list.get(j - 1).getTime()))) * total;
                        }
                        break;
                    } else if (time >= playbackTime && lastTime > time) {
                        if (o != 0) {
                            offset += ((time - playbackTime) / (time - integratePlayback(list, (float) list.get(j - 1).getTime()))) * total;
                            o = 0;
                        } else {
                            offset += total;
                        }
                    }
                }

                break;
            }
        }
        return (int) (result - offset);
    }

    /**
     * While playing, the cached list is returned as is, so edits to speedList only show after
     * clearCache. Otherwise a fresh copy is built on each call. The end node gives the last real
     * node's span an end.
     */
    public List<SpeedNode> getSpeedNodes() {
        List<SpeedNode> list;
        if (!progressView.isPlaying() || cachedList == null) {
            list = new ArrayList<>();
            list.addAll(speedList);
            SpeedNode end = new SpeedNode();
            end.setSegment(
                    new SpeedKeyframe(new CMTime(progressView.getAllTransitionDuration()), 1f));
            list.add(end);
            cachedList = list;
        } else {
            list = cachedList;
        }
        return list;
    }

    /**
     * Seeds speed 1 at time 0 and at each boundary between chunks, writing each point to the
     * project. It appends without clearing speedList. Three chunks of 2, 3 and 5 s give nodes at
     * 0, 2 and 5.
     */
    public void build() {
        addSpeedPoint(0, 1f, 12);
        onItemPositioned(progressView.screenWidth / 2, 0, false);
        float time = 0;
        int scrollX = 0;
        for (int i = 0; i < progressView.project.getChunkCount(); i++) {
            int width = progressView.getItemWidth(i);
            scrollX += width;
            int layoutX = progressView.screenWidth / 2 + scrollX;
            time += progressView.getChunkDuration(i);
            if (i < progressView.project.getChunkCount() - 1) {
                addSpeedPoint(time, 1f, 12);
            }
            onItemPositioned(layoutX, i + 1, i < progressView.project.getChunkCount() - 1);
        }
    }

    /**
     * Rebuilds speedList from the project's effects without writing back. Node i sits at chunk i's
     * start with speed 1 / effects[i].getSpeed(). effects needs at least one entry per chunk, and
     * at least one overall, or get throws.
     */
    public void resetSpeedList() {
        if (speedList != null) {
            speedList.clear();
        }

        final ArrayList<SpeedKeyframe> list = progressView.project.getProject().getEffects();

        addSpeedPoint(0, ((float) 1 / list.get(0).getSpeed()), 12, false);
        float time = 0;
        for (int i = 0; i < progressView.project.getChunkCount(); i++) {
            time += progressView.getChunkDuration(i);
            if (i < progressView.project.getChunkCount() - 1) {
                addSpeedPoint(time, ((float) 1 / list.get(i + 1).getSpeed()), 12, false);
            }
        }
    }

    public void clearCache() {
        cachedList = null;
        timeCache.clear();
    }

    public void addSpeedPoint(double time, float speed, int index) {
        addSpeedPoint(time, speed, index, true);
    }

    public final void addSpeedPoint(double time, float speed, int index, boolean updateProject) {
        final CMTime cmTime = new CMTime(time);
        final SpeedKeyframe keyframe = new SpeedKeyframe(cmTime, speed);
        final SpeedNode node = new SpeedNode();
        node.setSegment(keyframe);
        // scale is the point's fraction of the total duration; for example, 2.5 s of 10 s gives
        // 0.25.
        final float scale = (float) (time / progressView.getAllTransitionDuration());
        node.setScale(scale);
        node.setIndex(index);
        speedList.add(node);
        // 按照时间戳重新排序速度区间
        Collections.sort(speedList);

        if (updateProject) {
            // indexOf finds this exact node, since SpeedNode keeps Object's equals.
            // Collections.sort is stable, so a new node sits after existing nodes at the same
            // time. Its sorted position is the project filter index it is written to, with the
            // speed inverted.
            final int pos = speedList.indexOf(node);
            final SpeedKeyframe projectKeyframe = new SpeedKeyframe(cmTime,
                    ((float) 1 / node.getSpeed()));
            progressView.project.setChunkFilter(projectKeyframe, pos);
        }
        clearCache();
    }

    /**
     * Sums each node span divided by its starting node's speed and cuts the span that contains
     * time, comparing at two decimals. With nodes 0 (speed 2), 4 (speed 1) and end 10, time 6
     * gives 4/2 + 2/1 = 4. A time past the end node yields the full integrated length. A null list
     * falls back to getSpeedNodes().
     */
    public float integratePlayback(List<SpeedNode> cachedList, float time) {
        // 速度未设置时，或时间为零时不需要积分
        if (speedList.size() == 0 || time == 0) {
            return time;
        }

        List<SpeedNode> list = cachedList;
        if (list == null) {
            list = getSpeedNodes();
        }

        float offset = 0;
        // 遍历速度节点
        for (int i = 1; i < list.size(); i++) {
            final double roundedNodeTime = CheckUtils.round(list.get(i).getTime(), 2);
            final double roundedTime = CheckUtils.round(time, 2);
            if (roundedNodeTime >= roundedTime) {
                offset += (time - list.get(i - 1).getTime()) / list.get(i - 1).getSpeed();
                break;
            } else {
                offset += (list.get(i).getTime() - list.get(i - 1).getTime()) / list.get(i - 1).getSpeed();
            }
        }
        return offset;
    }

    /**
     * index addresses both speedList and the project's chunk effects, so the two must stay
     * aligned. A speed of 0.5 is stored in the project as 2.
     */
    public void updateSpeed(int index, float speed) {
        // 更新速度区间对应的速度
        speedList.get(index).getSegment().setSpeed(speed);
        // 传给项目的是速度的倒数
        progressView.project.getProject().setChunkEffect(index, ((float) 1 / speed));
        clearCache();
    }

    /**
     * Finds the first node whose playback time reaches the target and interpolates linearly inside
     * the preceding span. With the nodes above, playback 3 lies between 2 (node 4) and 8 (node
     * 10), so the ratio is 1/6 and the result is 5 s. A target past the end returns 0.
     */
    public float fromPlaybackTime(float playbackTime) {
        if (speedList.size() == 0 || playbackTime == 0) {
            return playbackTime;
        }

        float result = 0;
        final List<SpeedNode> list = getSpeedNodes();
        // 遍历速度节点
        for (int i = 1; i < list.size(); i++) {
            final SpeedNode current = list.get(i);
            final float time = toPlaybackTime((float) current.getTime());
            if (CheckUtils.round(time, 2) >= CheckUtils.round(playbackTime, 2)) {
                float ratio = (playbackTime - toPlaybackTime((float) list.get(i - 1).getTime()))
                        / (time - toPlaybackTime((float) list.get(i - 1).getTime()));
                result = (float) ((current.getTime() - list.get(i - 1).getTime()) * ratio
                        + list.get(i - 1).getTime());
                break;
            }
        }

        return result;
    }

    public float toPlaybackTime(float time) {
        return integratePlayback(null, time);
    }

    /**
     * Returns the first chunk whose right edge is at or beyond offset, so a boundary pixel belongs
     * to the left chunk. With widths 400 and 600, offset 400 gives chunk 0 and 401 gives chunk 1;
     * past the total width the result is null.
     */
    public Chunk getSegmentAtPixel(int offset) {
        int width = 0;
        for (int i = 0; i < progressView.project.getChunkCount(); i++) {
            width += progressView.getItemWidth(i);

            if (width >= offset) {
                return progressView.project.getChunk(i);
            }
        }
        return null;
    }

    /**
     * Keyed by chunk index. Every computation stores its result, but stored values are read only
     * while playing, and clearCache empties the map.
     */
    public Map<Integer, Double> timeCache = new HashMap<>();

    /**
     * Integrates one chunk's timeline span through the speed nodes. With chunks of 4 s and 6 s and
     * nodes 0 (speed 2), 4 (speed 1) and end 10, chunk 0 gives 4/2 = 2 and chunk 1 gives 6/1 = 6.
     */
    public double getItemPlaybackDuration(int index) {
        if (speedList.size() == 0) {
            return progressView.getChunkDuration(index);
        }
        if (progressView.isPlaying() && timeCache.containsKey(index)) {
            return timeCache.get(index);
        }

        int start = 0;
        double duration = 0;
        for (int i = 0; i < index; i++) {
            duration += progressView.getChunkDuration(i);
        }

        final double curDuration = progressView.getChunkDuration(index);
        final double end = duration + curDuration;
        final List<SpeedNode> list = getSpeedNodes();

        // 游标，找到当前片段前面开始的速度分镜游标
        for (int i = list.size() - 1; i >= 0; i--) {
            if (CheckUtils.round(list.get(i).getTime(), 2)
                    < CheckUtils.round(duration, 2)) {
                start = i;
                break;
            }
        }

        // 找到不早于当前片段结尾的第一个速度节点，找不到时与 start 相同
        int endIndex = start + 1;
        while (true) {
            // When endIndex falls back to start, the summing loop adds nothing and the result is
            // 0.
            if (endIndex >= list.size()) {
                endIndex = start;
                break;
            }
            if (CheckUtils.round(list.get(endIndex).getTime(), 2) >= CheckUtils.round(end, 2)) {
                break;
            }
            endIndex++;
        }

        double result = 0;
        for (int i = start; i <= endIndex; i++) {
            final int next = i + 1;
            if (next > endIndex) {
                break;
            }
            // The first span is clipped to start at the chunk start, and every span is clipped to
            // end at the chunk end.
            final double t = i == start ? duration : list.get(i).getTime();
            result += (Math.min(list.get(next).getTime(), end) - t)
                    / list.get(i).getSpeed();
        }

        timeCache.put(index, result);
        return result;
    }

    /**
     * Adds the playback durations of the chunks before the one holding offset. It then walks that
     * chunk's speed spans in pixels and backs out the overshoot of the span that passes
     * offsetInChunk. With the chunks above, offset 500 lands in chunk 1 at 100 px. Chunk 0 gives 2
     * s and the 4–10 s span gives 6 s, less 500/600 of it, for 3 s.
     */
    public float getPlaybackTimeAtPixel(int offset) {
        if (offset == 0) {
            return 0;
        }
        final List<SpeedNode> list = getSpeedNodes();
        int totalWidth = 0;
        int startIndex = 0;
        int offsetInChunk = 0;
        // An offset past the total width leaves startIndex and offsetInChunk at 0.
        for (int i = 0; i < progressView.project.getChunkCount(); i++) {
            final int width = progressView.getItemWidth(i);
            totalWidth += width;
            if (totalWidth >= offset) {
                startIndex = i;
                // offsetInChunk is the pixel offset inside the chunk that holds the target offset.
                offsetInChunk = width - (totalWidth - offset);
                break;
            }
        }

        float time = 0;
        double edge = 0;
        for (int i = 0; i < startIndex; i++) {
            time += getItemPlaybackDuration(i);
            edge += progressView.getChunkDuration(i);
        }
        final int width = progressView.getItemWidth(startIndex);
        final double duration = progressView.getChunkDuration(startIndex);
        float cut = 0;
        double timeInChunk = 0;
        double chunkEnd = CheckUtils.round(edge + duration, 2);
        // Once a node inside the chunk has been counted, the span start moves from the chunk edge
        // to the previous node.
        boolean spanCounted = false;
        for (int i = 1; i < list.size(); i++) {
            final double node = CheckUtils.round(list.get(i).getTime(), 2);
            final double spanStart = spanCounted ? list.get(i - 1).getTime() : edge;
            if (node >= CheckUtils.round(spanStart, 2) && node < chunkEnd) {
                final double part = (list.get(i).getTime() - spanStart) / duration * width;
                cut += part;
                final double partTime = (list.get(i).getTime() - spanStart)
                        / list.get(i - 1).getSpeed();
                timeInChunk += partTime;
                if (cut > offsetInChunk) {
                    timeInChunk -= (cut - offsetInChunk) / part * partTime;
                    break;
                }
                spanCounted = true;
            }
            // For a node at or past the chunk end, the remaining span up to chunkEnd is added, any
            // overshoot is removed, and the walk stops.
            if (node >= chunkEnd) {
                final double rest = chunkEnd - spanStart;
                final double restWidth = rest / duration * width;
                float cutAtChunkEnd = (float) (cut + restWidth);
                final double restTime = rest / list.get(i - 1).getSpeed();
                timeInChunk += restTime;
                if (cutAtChunkEnd > offsetInChunk) {
                    timeInChunk -= (cutAtChunkEnd - offsetInChunk) / restWidth * restTime;
                }
                break;
            }
        }

        return (float) (time + timeInChunk);
    }

    // 根据索引获取速度
    public float getSpeedAt(int index) {
        if (speedList == null || speedList.isEmpty()) {
            build();
        }
        return speedList.get(index).getSegment().getSpeed();
    }

    public void prepare() {
    }

    public void refresh() {
    }

    public void release() {
    }

    public void sync() {
    }

    public final void onItemPositioned(int layoutX, int targetIndex, boolean isFirstCircle) {
    }
}
