/*
 * Pairs a SpeedKeyframe with a scale and an index; speed and time in seconds are read straight
 * from the keyframe. Ordering compares keyframe seconds, which the sort in SpeedController relies
 * on. equals is not overridden, so two nodes at the same time stay distinct.
 */
package videoedit.chunk;

import app.timeline.model.SpeedKeyframe;

public class SpeedNode implements Comparable<SpeedNode> {

    public float scale;
    public SpeedKeyframe segment;
    public int index = 12;

    public float getSpeed() {
        return segment.getSpeed();
    }

    public SpeedKeyframe getSegment() {
        return segment;
    }

    public void setSegment(SpeedKeyframe segment) {
        this.segment = segment;
    }

    public double getTime() {
        return segment.getTime().getSecond();
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    @Override
    public int compareTo(SpeedNode o) {
        return Double.compare(getSegment().getTime().getSecond(), o.getSegment().getTime().getSecond());
    }
}
