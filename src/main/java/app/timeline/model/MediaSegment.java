/*
 * Abstract base for a track segment that maps times between a local range and a global timeline
 * range, both held in a TimeMapping. Each conversion subtracts one range's start, scales by the
 * ratio of global to local duration, and adds the other range's start. cloneWithTimeRange rebuilds
 * an audio or video subclass with a new mapping. An empty flag, on by default, forces a scale of 1
 * and a volume of 0.
 */
package app.timeline.model;

import com.zallenia.reee.VideoEditCore.Time.CMTimeRange;
import com.zallenia.reee.VideoEditCore.modle.MediaType;
import app.timeline.time.TimeMapping;

public abstract class MediaSegment {

    /**
     * Starts true, so a segment counts as empty until something clears this flag; getScale and
     * getVolume both check it.
     */
    public boolean     empty = true;
    public int         trackId;
    public MediaType   mediaType;
    public String      trackName;
    public float       volume;
    public TimeMapping timeMapping;

    public MediaSegment() {
        volume = 1f;
    }

    public static boolean isNullOrEmpty(MediaSegment mediaSegment) {
        return mediaSegment == null || mediaSegment.isEmpty();
    }

    /**
     * Works in microseconds. Example: global start 10 s, local start 2 s, scale 2; global 14 s
     * gives (14-10)/2+2 = 4 s. It reads timeMapping directly, so a mapping must be set even on an
     * empty segment.
     */
    public long mapToLocalTime(long globalTime) {
        return Math.round((globalTime - timeMapping.getGlobalRange().getStartTime().getUs()) / getScale()) + timeMapping.getLocalRange().getStartTime().getUs();
    }

    /**
     * Same computation as mapToLocalTime.
     */
    public long mapToLocalTimeCopy(long globalTime) {
        return Math.round((globalTime - timeMapping.getGlobalRange().getStartTime().getUs()) / getScale()) + timeMapping.getLocalRange().getStartTime().getUs();
    }

    /**
     * Same computation as mapToLocalTime; the rounding happens there as well.
     */
    public long mapToLocalTimeRounded(long globalTime) {
        return Math.round((globalTime - timeMapping.getGlobalRange().getStartTime().getUs()) / getScale()) + timeMapping.getLocalRange().getStartTime().getUs();
    }

    /**
     * Inverse of mapToLocalTime: local 4 s with local start 2 s, scale 2 and global start 10 s
     * gives (4-2)*2+10 = 14 s.
     */
    public long mapToGlobalTime(long localTime) {
        return Math.round((localTime - timeMapping.getLocalRange().getStartTime().getUs()) * getScale()) + timeMapping.getGlobalRange().getStartTime().getUs();
    }

    public boolean hasSameName(MediaSegment mediaSegment) {
        if (mediaSegment == null) {
            return false;
        }
        // Compares names without regard to case; this segment's trackName must be non-null.
        return getTrackName().equalsIgnoreCase(mediaSegment.getTrackName());
    }

    public long mapToGlobalTimeCopy(long localTime) {
        return Math.round((localTime - timeMapping.getLocalRange().getStartTime().getUs()) * getScale()) + timeMapping.getGlobalRange().getStartTime().getUs();
    }

    public void setTimeRange(CMTimeRange globalTimeRange) {
        // Keeps the local range and replaces only the global one, so the scale follows the new
        // global duration.
        timeMapping = new TimeMapping(timeMapping.getLocalRange(), globalTimeRange);
    }

    public double getScale() {
        if (isEmpty()) {
            return 1;
        } else {
            // Global duration over local duration, both in microseconds; e.g. 10 s global over 5 s
            // local gives 2.0, meaning local time runs at half speed on the timeline.
            return timeMapping.getGlobalRange().getDuration().getUs() * 1.0 / timeMapping.getLocalRange().getDuration().getUs();
        }
    }

    public int getTrackId() {
        return trackId;
    }

    public float getVolume() {
        if (isEmpty()) {
            // An empty segment is silent whatever the volume field holds.
            return 0f;
        } else {
            return volume;
        }
    }

    public boolean isEmpty() {
        return empty;
    }

    public String getTrackName() {
        return trackName;
    }

    public TimeMapping getTimeMapping() {
        return timeMapping;
    }

    public void setVolume(float v) {
        volume = v;
    }

    /**
     * Builds a new subclass instance from the given local and global starts and durations, keeping
     * the empty flag, file, track id and name. The volume field is not passed on. Any media type
     * other than audio or video gives null.
     */
    public static MediaSegment cloneWithTimeRange(MediaSegment mediaSegment, double lStart, double lDuration, double gStart, double gDuration) {
        if (mediaSegment.mediaType == MediaType.MEDIA_TYPE_Audio) {
            // The cast relies on a segment tagged as audio being an AudioSegment.
            AudioSegment audioSegment = (AudioSegment) mediaSegment;
            return new AudioSegment(mediaSegment.isEmpty(),
                    audioSegment.getAudioFile(),
                    mediaSegment.getTrackId(),
                    new TimeMapping(new CMTimeRange(lStart, lDuration), new CMTimeRange(gStart, gDuration)),
                    audioSegment.getTrackName());
        }
        if (mediaSegment.mediaType == MediaType.MEDIA_TYPE_Video) {
            VideoSegment videoSegment = (VideoSegment) mediaSegment;
            return new VideoSegment(mediaSegment.isEmpty(),
                    videoSegment.getVideoFile(),
                    mediaSegment.getTrackId(),
                    new TimeMapping(new CMTimeRange(lStart, lDuration), new CMTimeRange(gStart, gDuration)),
                    videoSegment.getTrackName());
        }
        return null;
    }
}
