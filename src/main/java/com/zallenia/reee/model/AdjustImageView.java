/*
 * Holds one image adjustment as a plain value: the offset moveX and moveY, zoomRatio, the original
 * size and adjustWhere. Offset and zoom have setters for change in place, while the original size
 * and adjustWhere are set by the constructor and only have getters.
 */
package com.zallenia.reee.model;

/**
 * 图片调整参数：平移、缩放、原始宽高和调整的对象
 */
public class AdjustImageView {

    public float moveX;
    public float moveY;
    public int oWidth;//原始宽
    public int oHeight;//原始高
    public float zoomRatio;
    public int adjustWhere;

    public AdjustImageView(float moveX, float moveY, int oWidth, int oHeight, float zoomRatio, int adjustWhere) {
        this.moveX = moveX;
        this.moveY = moveY;
        this.oWidth = oWidth;
        this.oHeight = oHeight;
        this.zoomRatio = zoomRatio;
        this.adjustWhere = adjustWhere;
    }

    public float getMoveX() {
        return moveX;
    }

    public void setMoveX(float moveX) {
        this.moveX = moveX;
    }

    public float getMoveY() {
        return moveY;
    }

    public void setMoveY(float moveY) {
        this.moveY = moveY;
    }

    public int getoWidth() {
        return oWidth;
    }

    public int getoHeight() {
        return oHeight;
    }

    public float getZoomRatio() {
        return zoomRatio;
    }

    public void setZoomRatio(float zoomRatio) {
        this.zoomRatio = zoomRatio;
    }

    public int getAdjustWhere() {
        return adjustWhere;
    }
}
