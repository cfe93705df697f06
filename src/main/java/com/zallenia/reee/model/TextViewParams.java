/*
 * Everything needed to draw one caption: text, font name, text and background colors, size and
 * position, all set by the constructor and read through getters.
 */
package com.zallenia.reee.model;

/**
 * 字幕文字参数：内容、字体、颜色、字号和位置
 */
public class TextViewParams {

    public String content;
    public String font;//字体名
    public int textColor;
    public int textBgColor;
    public float textSize;
    public float x;
    public float y;

    /**
     * Argument order matters: textColor comes before textBgColor and both are ints, so swapping
     * them still compiles and silently swaps the colors; the same holds for x before y.
     */
    public TextViewParams(String content, String font, int textColor, int textBgColor, float textSize, float x, float y) {
        this.content = content;
        this.font = font;
        this.textColor = textColor;
        this.textBgColor = textBgColor;
        this.textSize = textSize;
        this.x = x;
        this.y = y;
    }

    public String getContent() {
        return content;
    }

    public String getFont() {
        return font;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getTextBgColor() {
        return textBgColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
