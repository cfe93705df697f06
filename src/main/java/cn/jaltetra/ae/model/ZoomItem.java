/*
 * Records one zoom keyframe: an x offset, a y offset and a scale rate, tied to a frame index in a
 * channel and a time in seconds in the file. All fields are primitive, so both clone and the copy
 * constructor give an independent object. They differ in one field, since only clone carries
 * frameIndexInFile over.
 */
package cn.jaltetra.ae.model;

import java.io.Serializable;

public class ZoomItem implements Cloneable, Serializable {

    public static final long serialVersionUID = -1408103760211613940L;

    /**
     * No constructor or accessor here sets this field; it changes only through direct field access
     * and otherwise stays 0.
     */
    public int frameIndexInFile;
    public int frameIndexInChannel;
    public float timeSecInFile;
    public float xOffset;
    public float yOffset;
    public float scaleRate;

    /**
     * frameIndexInFile is not a parameter and stays 0.
     */
    public ZoomItem(float xOffset, float yOffset, float scaleRate,
            int frameIndexInChannel, float timeSecInFile) {
        super();
        this.xOffset = xOffset;
        this.yOffset = yOffset;
        this.scaleRate = scaleRate;
        this.frameIndexInChannel = frameIndexInChannel;
        this.timeSecInFile = timeSecInFile;
    }

    public int getFrameIndexInChannel() {
        return frameIndexInChannel;
    }

    public float getScaleRate() {
        return scaleRate;
    }

    public float getTimeSecInFile() {
        return timeSecInFile;
    }

    public float getxOffset() {
        return xOffset;
    }

    public float getyOffset() {
        return yOffset;
    }

    public void setFrameIndexInChannel(int frameIndexInChannel) {
        this.frameIndexInChannel = frameIndexInChannel;
    }

    public void setScaleRate(float scaleRate) {
        this.scaleRate = scaleRate;
    }

    public void setTimeSecInFile(float timeSecInFile) {
        this.timeSecInFile = timeSecInFile;
    }

    public void setxOffset(float xOffset) {
        this.xOffset = xOffset;
    }

    public void setyOffset(float yOffset) {
        this.yOffset = yOffset;
    }

    @Override
    public String toString() {
        return "ZoomItem [frameIndexInChannel=" + frameIndexInChannel
                + ", timeSecInFile=" + timeSecInFile + ", xOffset=" + xOffset
                + ", yOffset=" + yOffset + ", scaleRate=" + scaleRate + "]";
    }

    @Override
    public ZoomItem clone() throws CloneNotSupportedException {
        try {
            return (ZoomItem) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);

        }
    }

    /**
     * Copies every field except frameIndexInFile, which stays 0 in the new item.
     */
    public ZoomItem(ZoomItem item) {
        super();
        this.xOffset = item.xOffset;
        this.yOffset = item.yOffset;
        this.scaleRate = item.scaleRate;
        this.frameIndexInChannel = item.frameIndexInChannel;
        this.timeSecInFile = item.timeSecInFile;
    }
}
