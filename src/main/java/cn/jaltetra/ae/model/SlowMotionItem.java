/*
 * Holds one speed segment: a speed factor, a begin/end pair stored as longs and a
 * beginTime/endTime pair stored as floats. All fields are public and also reachable through plain
 * getters and setters. validate checks only the long bounds and the speed, and logs the item when
 * they fail. Instances can be serialized or cloned.
 */
package cn.jaltetra.ae.model;

import android.util.Log;

import java.io.Serializable;

public class SlowMotionItem implements Cloneable, Serializable {

    public static final long serialVersionUID = 7565588302182604104L;

    public float speed;
    public long begin;
    public long end;
    public float beginTime;
    public float endTime;

    public SlowMotionItem() {
    }

    public SlowMotionItem(float speed, long begin, long end, float beginTime, float endTime) {
        super();
        this.speed = speed;
        this.begin = begin;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.end = end;
    }

    /**
     * This form fixes speed at 1.5, so items built this way always pass the speed >= 1.0 part of
     * validate.
     */
    public SlowMotionItem(long begin, long end, float beginTime, float endTime) {
        super();
        this.speed = 1.5f;
        this.begin = begin;
        this.end = end;
        this.beginTime = beginTime;
        this.endTime = endTime;
    }

    public long getBegin() {
        return begin;
    }

    public float getBeginTime() {
        return beginTime;
    }

    public long getEnd() {
        return end;
    }

    public float getEndTime() {
        return endTime;
    }

    public float getSpeed() {
        return speed;
    }

    public void setBegin(long begin) {
        this.begin = begin;
    }

    public void setBeginTime(float beginTime) {
        this.beginTime = beginTime;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public void setEndTime(float endTime) {
        this.endTime = endTime;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public String toString() {
        return "SlowMotionItem [speed=" + speed + ", begin=" + begin + ", end=" + end + "]";
    }

    public boolean validate() {
        // beginTime and endTime are not checked. Example: begin 0 fails because begin must be
        // strictly positive, end equal to begin fails because end must be strictly greater, and a
        // speed of 0.5 fails because speed must be at least 1.0.
        boolean ret = (begin > 0 && speed >= 1.0 && end > begin);
        if (!ret) {
            Log.e("AE_COMMON", "invalidate speedItem. " + this.toString());
        }
        return ret;
    }

    @Override
    public SlowMotionItem clone() throws CloneNotSupportedException {
        try {
            return (SlowMotionItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);

        }
    }

}
