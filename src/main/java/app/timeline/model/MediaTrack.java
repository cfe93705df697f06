/*
 * Holds a track's segments, each a TimeMapping from a source range to a timeline range, and
 * answers questions about them: length, activity at a time, and timing after speed changes. Each
 * segment copies trackId and a name built from trackType and the list size when it is created, so
 * setTrackId must be called before segments are added. applyChanges rewrites every segment's
 * timeline range through toPlaybackTime, using the keyframes sorted.
 */
package app.timeline.model;

import android.graphics.SurfaceTexture;

import com.zallenia.reee.VideoEditCore.Time.CMTime;
import com.zallenia.reee.VideoEditCore.Time.CMTimeRange;
import com.zallenia.reee.VideoEditCore.modle.MediaType;
import com.zallenia.reee.VideoEditCore.modle.TrackType;

import java.util.ArrayList;
import java.util.Collections;

import app.timeline.time.TimeMapping;

/**
 * One track of a composition: its segments laid end to end on the timeline, plus the texture a
 * video track is decoded into.
 */
public class MediaTrack {

    public int trackId;
    public MediaType mediaType;
    public TrackType trackType;
    public ArrayList<MediaSegment> segments = new ArrayList<>();
    public Track2 volumeTrack;
    public int textureId;
    public SurfaceTexture surfaceTexture;
    public boolean ended;

    public MediaTrack(MediaType mediaType, TrackType trackType) {
        this.mediaType = mediaType;
        this.trackType = trackType;
    }

    public int getTrackId() {
        return trackId;
    }

    public void setTrackId(int trackId) {
        this.trackId = trackId;
    }

    public MediaType getMediaType() {
        return mediaType;
    }

    public TrackType getTrackType() {
        return trackType;
    }

    public ArrayList<MediaSegment> getSegments() {
        return segments;
    }

    /** The end of the last segment on the timeline. */
    public CMTime getDuration() {
        // An empty track has zero length.
        if (segments.isEmpty()) {
            return CMTime.zeroTime();
        }
        // Only the last element is read, so this is the track's end only when segments were
        // appended in timeline order.
        return segments.get(segments.size() - 1).getTimeMapping().getTimeRange().getEnd();
    }

    /** Places sourceRange of the file at startTime on the timeline. */
    public void addSegment(AudioFile audioFile, CMTimeRange sourceRange, CMTime startTime) {
        segments.add(new AudioSegment(false, audioFile, trackId, mapping(sourceRange, startTime), newSegmentName()));
    }

    public void addSegment(VideoFile videoFile, CMTimeRange sourceRange, CMTime startTime) {
        segments.add(new VideoSegment(false, videoFile, trackId, mapping(sourceRange, startTime), newSegmentName()));
    }

    /** Adds an empty segment covering range on the timeline. */
    public void insertEmptyRange(CMTimeRange range) {
        // The local and global ranges are the same, because there is no source behind an empty
        // segment.
        TimeMapping m = new TimeMapping(range, range);
        if (mediaType == MediaType.MEDIA_TYPE_Audio) {
            segments.add(new AudioSegment(true, null, trackId, m, newSegmentName()));
        } else {
            segments.add(new VideoSegment(true, null, trackId, m, newSegmentName()));
        }
    }

    public final TimeMapping mapping(CMTimeRange sourceRange, CMTime startTime) {
        // The timeline range starts at startTime and lasts as long as the source range. For
        // example, source 10s to 14s placed at 30s covers 30s to 34s.
        return new TimeMapping(sourceRange, new CMTimeRange(startTime, sourceRange.getDuration()));
    }

    public final String newSegmentName() {
        // The name is taken before the segment is added, so the first segment ends in "_0" and the
        // second in "_1".
        return trackType + "_" + segments.size();
    }

    /**
     * Applies speed changes: a keyframe holds the reciprocal of the speed (SpeedController gives the
     * project 1 / speed), so from its time to the next one the timeline lasts that many times longer
     * (0.5x slow motion is stored as 2), and every segment's timeline range is stretched or shrunk
     * accordingly.
     */
    public void applyChanges(ArrayList<SpeedKeyframe> changes) {
        if (changes == null || changes.isEmpty()) {
            return;
        }
        // Sorting a copy leaves the caller's list in its own order; toPlaybackTime needs the
        // keyframes in ascending time.
        ArrayList<SpeedKeyframe> sorted = new ArrayList<>(changes);
        Collections.sort(sorted);
        for (MediaSegment segment : segments) {
            CMTimeRange range = segment.getTimeMapping().getGlobalRange();
            long start = toPlaybackTime(sorted, range.getStartTime().getUs());
            long end = toPlaybackTime(sorted, range.getEnd().getUs());
            segment.setTimeRange(new CMTimeRange(new CMTime(start), new CMTime(end - start)));
        }
    }

    /**
     * Adds up each stretch between keyframes multiplied by the value in force there, using 1
     * before the first keyframe. Example in microseconds, with keyframes at 2,000,000 (value 2)
     * and 4,000,000 (value 0.5) and us = 5,000,000: the first 2,000,000 count at 1; the next
     * 2,000,000 count at 2, for a total of 6,000,000; the last 1,000,000 count at 0.5, for
     * 6,500,000. Keyframes at or after us are never reached.
     */
    public static long toPlaybackTime(ArrayList<SpeedKeyframe> sorted, long us) {
        double result = 0;
        long previous = 0;
        float speed = 1f;
        for (SpeedKeyframe keyframe : sorted) {
            long t = keyframe.getTime().getUs();
            if (t >= us) {
                break;
            }
            result += (t - previous) * speed;
            previous = t;
            speed = keyframe.getSpeed();
        }
        result += (us - previous) * speed;
        // The sum is kept in a double and rounded once, to the nearest microsecond.
        return Math.round(result);
    }

    /** Whether a non-empty segment covers pts (microseconds) on the timeline. */
    public boolean isActiveAt(long pts) {
        for (MediaSegment segment : segments) {
            if (segment.isEmpty()) {
                continue;
            }
            CMTimeRange range = segment.getTimeMapping().getTimeRange();
            // The range is half-open: a segment ending exactly at pts does not count, so two
            // adjacent segments never both match.
            if (pts >= range.getStartTime().getUs() && pts < range.getEnd().getUs()) {
                return true;
            }
        }
        return false;
    }

    /** The volume keyframes of this track. */
    public void bindTrack(Track2 track) {
        this.volumeTrack = track;
    }

    public int getTextureId() {
        return textureId;
    }

    public void setTextureId(int textureId) {
        this.textureId = textureId;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public void setSurfaceTexture(SurfaceTexture surfaceTexture) {
        this.surfaceTexture = surfaceTexture;
    }

    public boolean isEnded() {
        return ended;
    }

    public void setEnded(boolean ended) {
        this.ended = ended;
    }

    @Override
    public String toString() {
        return "MediaTrack{" + "trackId=" + trackId + ", mediaType=" + mediaType + ", trackType=" + trackType
                + ", segments=" + segments + '}';
    }
}
