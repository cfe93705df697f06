/*
 * Holds one radar data series and how to draw it: values, text labels, name, line and fill
 * colours, text size, line width and a fill flag. The two-argument constructor sets the default
 * style and builds labels from the values; the one-argument form names the series "data".
 */
package app.radar.chart;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

/**
 * 包含动画数据和样式的类
 */
public class AnimeValueProvider {
    public float mLineWidth;
    public List<String> labels;
    public List<Float> mValue;
    public String name;
    public int color;
    public boolean filled;
    public int fillColor;
    public float textSize;

    public AnimeValueProvider(List<Float> value) {
        this("data", value);
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public List<String> getLabels() {
        return labels;
    }

    public float getTextSize() {
        return textSize;
    }

    public int getFillColor() {
        return fillColor;
    }

    public int getColor() {
        return color;
    }

    public List<Float> getValue() {
        return mValue;
    }

    /**
     * Labels are rebuilt as one string per value via Float.toString, e.g. 3.5f becomes "3.5"; an
     * empty list gives no labels and a null list throws.
     */
    public final void initLabels() {
        labels = new ArrayList<>();
        for (int i = 0; i < mValue.size(); i++) {
            labels.add(mValue.get(i).toString());
        }
    }

    public boolean isFilled() {
        return filled;
    }

    public AnimeValueProvider(String name, List<Float> value) {
        this.name = name;
        this.mValue = value;
        color = (Color.parseColor("#ee5514"));
        // Called only after mValue is assigned, because initLabels reads it.
        initLabels();
        fillColor = (0xff9E9E9E);
        textSize = 30f;
        mLineWidth = 1f;
        filled=false;
    }
}
