/*
 * Pairs a source range with the timeline range it plays in. Both fields are public and hold their
 * ranges by reference.
 */
package app.timeline.time;

import com.zallenia.reee.VideoEditCore.Time.CMTimeRange;

/**
 * Maps a range of the source (local) onto a range of the timeline (global).
 */
public class TimeMapping {

    public CMTimeRange localRange;
    public CMTimeRange globalRange;

    public TimeMapping(CMTimeRange localRange, CMTimeRange globalRange) {
        this.localRange = localRange;
        this.globalRange = globalRange;
    }

    public CMTimeRange getLocalRange() {
        return localRange;
    }

    public CMTimeRange getGlobalRange() {
        return globalRange;
    }

    /** The range the segment takes on the timeline. */
    public CMTimeRange getTimeRange() {
        // Returns the same object as getGlobalRange. MediaTrack reads this one for length and
        // activity checks, and getGlobalRange for speed changes.
        return globalRange;
    }

    @Override
    public String toString() {
        return "TimeMapping{local=" + localRange + ", global=" + globalRange + "}";
    }
}
