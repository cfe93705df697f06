/*
 * Describes a span by a start CMTime and a duration CMTime, and computes the end on demand as
 * start plus duration in microseconds. The constructors keep the CMTime objects they are given
 * rather than copies, while offset and resize replace them with new ones.
 */
package com.zallenia.reee.VideoEditCore.Time;

import java.io.Serializable;

/**
 * A time range given by its start and its duration.
 */
public class CMTimeRange implements Serializable {

    public CMTime startTime;
    public CMTime duration;

    public CMTimeRange() {
        this(CMTime.zeroTime(), CMTime.zeroTime());
    }

    public CMTimeRange(CMTime startTime, CMTime duration) {
        this.startTime = startTime;
        this.duration = duration;
    }

    /** A range given in seconds. */
    public CMTimeRange(double startSecond, double durationSecond) {
        this(new CMTime(startSecond), new CMTime(durationSecond));
    }

    /** The range from start to end. */
    public static CMTimeRange CMTimeRangeTimeToTime(CMTime start, CMTime end) {
        // E.g. start 2 s and end 5 s give a duration of 3 s; an end before the start gives a
        // negative duration.
        return new CMTimeRange(start, CMTime.subTime(end, start));
    }

    public CMTime getStartTime() {
        return startTime;
    }

    public void setStartTime(CMTime startTime) {
        this.startTime = startTime;
    }

    public CMTime getDuration() {
        return duration;
    }

    public void setDuration(CMTime duration) {
        this.duration = duration;
    }

    public CMTime getEnd() {
        return CMTime.addTime(startTime, duration);
    }

    /** Moves the start later by us microseconds, keeping the duration. */
    public void offset(long us) {
        // Builds a new start instead of changing the old object, so a CMTime shared with another
        // range is left alone; a negative us moves the start earlier.
        startTime = new CMTime(startTime.getUs() + us);
    }

    /** Sets the duration to us microseconds. */
    public void resize(long us) {
        duration = new CMTime(us);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CMTimeRange)) return false;
        CMTimeRange r = (CMTimeRange) o;
        // Equal when both the start and the duration match in microseconds, whatever their scales.
        return startTime.equals(r.startTime) && duration.equals(r.duration);
    }

    @Override
    public int hashCode() {
        return 31 * startTime.hashCode() + duration.hashCode();
    }

    @Override
    public String toString() {
        return "CMTimeRange{" + startTime + ", " + duration + "}";
    }
}
