/*
 * Each constant carries an int code, read through getValue: -1 when unknown, 1 for horizontal and
 * 0 for vertical.
 */
package com.zallenia.reee.VideoEditCore.modle.Transition;

/**
 * Orientation of the video frame; the value of a portrait frame is 0.
 */
public enum Origentation {
    kVideo_Unknow(-1),
    kVideo_Horizontal(1),
    kVideo_Vertical(0);

    private final int value;

    Origentation(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
