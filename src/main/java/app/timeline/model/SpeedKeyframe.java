/*
 * Speed value placed at a CMTime and ordered by that time in seconds, so keyframe lists can be
 * sorted.
 */
package app.timeline.model;

import com.zallenia.reee.VideoEditCore.Time.CMTime;

public class SpeedKeyframe implements Comparable {

    public CMTime time;
    public float  speed;

    public SpeedKeyframe(CMTime _time, float _speed) {
        time = _time;
        speed = _speed;
    }

    public float getSpeed() {
        // Clamps the value into [0.25, 8] and writes it back to the field, so calling this getter
        // changes the stored speed; e.g. 10 becomes 8.
        speed = Math.max(0.25f, speed);
        speed = Math.min(8f, speed);
        return speed;
    }

    public void setSpeed(float s) {
        speed = s;
    }

    @Override
    public int compareTo(Object o) {
        // Throws ClassCastException when compared with any other type.
        SpeedKeyframe other = (SpeedKeyframe) o;
        return Double.compare(position(), other.position());
    }

    public CMTime getTime() {
        return time;
    }

    public double position() {
        return time.getSecond();
    }

    @Override
    public String toString() {
        return "TimeScaleModel{"
                + "timePosition=" + time.getSecond()
                + ", speedScale=" + speed
                + "}";
    }
}
