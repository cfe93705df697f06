/*
 * Holds one x, y point; Ad keeps one for the trailer name text and one for the time text.
 */
package com.zallenia.reee.model;

import java.io.Serializable;

/**
 * 广告文字坐标
 */
public class AdCoordinatePosition implements Serializable {

    public float x;
    public float y;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }
}
