/*
 * Stores a time as a rational value over timeScale, and does all arithmetic, comparison and
 * equality in whole microseconds taken from getUs. Constructors replace a non-positive timeScale
 * with microseconds, and every factory or operator except convertTimeScale returns a result scaled
 * in microseconds.
 */
package com.zallenia.reee.VideoEditCore.Time;

import java.io.Serializable;

/**
 * A time value as value / timeScale seconds. new CMTime(long) takes microseconds,
 * new CMTime(double) takes seconds.
 */
public class CMTime implements Serializable {

    public static final long US_TIMESCALE = 1000000L;

    public long value;
    public long timeScale;

    public CMTime() {
        this(0L, US_TIMESCALE);
    }

    public CMTime(long us) {
        this(us, US_TIMESCALE);
    }

    public CMTime(double second) {
        this(Math.round(second * US_TIMESCALE), US_TIMESCALE);
    }

    public CMTime(long value, long timeScale) {
        this.value = value;
        // A zero scale would divide by zero in the getters, so a zero or negative scale falls back
        // to microseconds.
        this.timeScale = timeScale <= 0 ? US_TIMESCALE : timeScale;
    }

    /** A fractional value in units of 1/timeScale second, kept in microseconds. */
    public CMTime(double value, long timeScale) {
        // E.g. value 3.0 at timeScale 600 is 3 × 1,000,000 / 600 = 5000 µs, rounded to the nearest
        // microsecond.
        this(Math.round(value * US_TIMESCALE / timeScale), US_TIMESCALE);
    }

    public static CMTime zeroTime() {
        return new CMTime(0L);
    }

    public long getValue() {
        return value;
    }

    public long getTimeScale() {
        return timeScale;
    }

    public float getSecond() {
        return (float) ((double) value / timeScale);
    }

    public long getUs() {
        // Integer division truncates: value 1 at timeScale 3 gives 333,333 µs.
        return value * US_TIMESCALE / timeScale;
    }

    public long getMs() {
        // Also truncates, so 1,999,999 µs gives 1999 ms.
        return value * 1000L / timeScale;
    }

    public static float getSecond(CMTime time) {
        return time.getSecond();
    }

    public static CMTime addTime(CMTime t1, CMTime t2) {
        // Adds microseconds, so operands with different scales mix freely, but detail finer than 1
        // µs is lost.
        return new CMTime(t1.getUs() + t2.getUs());
    }

    public static CMTime subTime(CMTime t1, CMTime t2) {
        return new CMTime(t1.getUs() - t2.getUs());
    }

    public static CMTime multiply(CMTime time, float factor) {
        return new CMTime(Math.round(time.getUs() * (double) factor));
    }

    public static CMTime convertTimeScale(CMTime time, long timeScale) {
        // Rounds to the new scale; e.g. 1/3 s converted to scale 1000 gives 333/1000.
        return new CMTime(Math.round((double) time.value * timeScale / time.timeScale), timeScale);
    }

    /** -1, 0 or 1 as t1 is before, at or after t2. */
    public static int compare(CMTime t1, CMTime t2) {
        long us1 = t1.getUs();
        long us2 = t2.getUs();
        return us1 < us2 ? -1 : (us1 == us2 ? 0 : 1);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CMTime)) return false;
        // Compares microseconds, so 1/2 and 500000/1000000 are equal; hashCode hashes the same
        // number to stay consistent with this.
        return getUs() == ((CMTime) o).getUs();
    }

    @Override
    public int hashCode() {
        return (int) (getUs() ^ (getUs() >>> 32));
    }

    @Override
    public String toString() {
        return "CMTime{" + value + "/" + timeScale + "}";
    }
}
