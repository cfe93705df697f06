/*
 * Carries six int measurements set through one constructor and exposed again by public fields and
 * plain accessors. It computes nothing itself.
 */
package com.zallenia.reee.model;

/**
 * 视频显示尺寸信息
 */

public class TransitionVideoInfo {
    /**
     * All six parameters are ints, so the order oWidth, oHeight, rWidth, rHeight, screenWidth,
     * offSet must be kept. A swapped pair compiles without any warning.
     */
    public TransitionVideoInfo(int oWidth, int oHeight, int rWidth, int rHeight, int screenWidth, int offSet) {
        this.oWidth = oWidth;
        this.oHeight = oHeight;
        this.rWidth = rWidth;
        this.rHeight = rHeight;
        this.screenWidth = screenWidth;
        this.offSet = offSet;
    }

    public int oWidth;//原视频的宽
    public int oHeight;//原视频的高

    public int rWidth;//要显示视频的宽
    public int rHeight;//要显示视频的高

    public int screenWidth;//屏幕宽度
    public int offSet;

    public int getOffSet() {
        return offSet;
    }

    public void setOffSet(int offSet) {
        this.offSet = offSet;
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    /**
     * Accessor names keep the field's lowercase second letter, as in getoHeight and setrWidth.
     */
    public int getoHeight() {
        return oHeight;
    }

    public void setoHeight(int oHeight) {
        this.oHeight = oHeight;
    }

    public int getoWidth() {
        return oWidth;
    }

    public void setoWidth(int oWidth) {
        this.oWidth = oWidth;
    }

    public int getrHeight() {
        return rHeight;
    }

    public void setrHeight(int rHeight) {
        this.rHeight = rHeight;
    }

    public int getrWidth() {
        return rWidth;
    }

    public void setrWidth(int rWidth) {
        this.rWidth = rWidth;
    }
}
