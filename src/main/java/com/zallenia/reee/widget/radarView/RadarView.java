/*
 * Draws a radar chart sized to the view: onDraw takes the vertex count from the titles and the
 * longest data list, leaves a text margin, draws the layered grid and spokes, then each data set
 * as a filled and stroked polygon, then the titles and subtitles. Every setter stores its value
 * and calls invalidate, so the change shows at the next draw; addData also hands the new set to
 * AnimeUtil's zoom animation. angleOf and polygon are shared by grid, spokes, data and labels, so
 * all of them agree on where each vertex lies.
 */
package com.zallenia.reee.widget.radarView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.zallenia.reee.widget.radarView.util.AnimeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.radar.chart.AnimeValueProvider;
import app.radar.chart.LengthComparator;

/**
 * 雷达图：按层画出多边形网格，顶点外写标题和副标题，每组数据画成一个多边形；
 * 加入数据时从中心放大。没有数据时显示空提示。
 */
public class RadarView extends View {

    /**
     * Duration handed to animeUtil.animate for every data set that addData adds.
     */
    public static final int ANIME_DURATION = 800;

    /**
     * Drawn in insertion order, so later sets paint over earlier ones.
     */
    public final List<AnimeValueProvider> dataList = new ArrayList<>();
    public List<String> vertexText = new ArrayList<>();
    public List<String> mVertexTextSub = new ArrayList<>();
    public List<Integer> layerColor = new ArrayList<>();
    /**
     * Value that reaches the outer ring; polygon caps larger values at the ring and puts every
     * data vertex at the centre when this is 0 or less.
     */
    public float maxValue = 1;
    public String emptyHint = "";
    public int vertexTextColor = Color.parseColor("#333333");
    public int vertexSubTextColor = Color.parseColor("#999999");
    public final Paint layerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint dataPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Built in the constructor with this view, so it exists before addData can first run.
     */
    public final AnimeUtil animeUtil;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        animeUtil = new AnimeUtil(this);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Given in scaled pixels, so the labels follow the user's font size setting; at
        // scaledDensity 3 the text is 36 px.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
        invalidate();
    }

    /**
     * One colour per layer, from the outside in.
     */
    public void setLayerColor(List<Integer> layerColor) {
        this.layerColor = layerColor;
        invalidate();
    }

    public void setVertexText(List<String> vertexText) {
        this.vertexText = vertexText;
        invalidate();
    }

    public void setmVertexTextSub(List<String> vertexTextSub) {
        this.mVertexTextSub = vertexTextSub;
        invalidate();
    }

    public void setEmptyHint(String emptyHint) {
        this.emptyHint = emptyHint;
        invalidate();
    }

    public void clearData() {
        dataList.clear();
        invalidate();
    }

    /**
     * Adds a data set and grows it from the centre.
     */
    public void addData(AnimeValueProvider data) {
        dataList.add(data);
        animeUtil.animate(AnimeUtil.AnimeType.ZOOM, ANIME_DURATION, data);
        invalidate();
    }

    /**
     * With 5 titles and one set of 6 values this returns 6, and the sixth vertex is drawn without
     * a title.
     */
    public int getVertexCount() {
        int count = vertexText.size();
        for (AnimeValueProvider data : dataList) {
            count = Math.max(count, data.getValue().size());
        }
        return count;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getVertexCount();
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // A polygon needs at least 3 vertices, so with fewer only the empty hint is drawn at the
        // centre.
        if (count < 3) {
            textPaint.setColor(vertexSubTextColor);
            canvas.drawText(emptyHint, cx, cy, textPaint);
            return;
        }
        // Room is left around the polygon for the widest vertex title.
        List<String> sorted = new ArrayList<>(vertexText);
        Collections.sort(sorted, new LengthComparator(this));
        // The element that sorts last is measured: half its width plus one text height, e.g. a 60
        // px title with 36 px text leaves 30 + 36 = 66 px of margin.
        float textRoom = sorted.isEmpty() ? 0 : textPaint.measureText(sorted.get(sorted.size() - 1)) / 2 + textPaint.getTextSize();
        // Clamped at 0, so a view smaller than the margin draws a collapsed chart instead of using
        // a negative radius.
        float radius = Math.max(0, Math.min(cx, cy) - textRoom);

        // At least one ring is drawn even with no colours; layer 0 is the outermost, e.g. 4 layers
        // give radii of 4/4, 3/4, 2/4 and 1/4 of radius.
        int layers = Math.max(layerColor.size(), 1);
        for (int layer = 0; layer < layers; layer++) {
            float r = radius * (layers - layer) / layers;
            Path path = polygon(cx, cy, r, count, null);
            // Rings beyond the colour list get only an outline; each smaller ring is painted
            // after, and so over, the larger ones.
            if (layer < layerColor.size()) {
                layerPaint.setColor(layerColor.get(layer));
                canvas.drawPath(path, layerPaint);
            }
            canvas.drawPath(path, linePaint);
        }
        for (int i = 0; i < count; i++) {
            double angle = angleOf(i, count);
            canvas.drawLine(cx, cy, (float) (cx + radius * Math.cos(angle)), (float) (cy + radius * Math.sin(angle)), linePaint);
        }

        for (AnimeValueProvider data : dataList) {
            Path path = polygon(cx, cy, radius, count, data.getValue());
            dataPaint.setStyle(Paint.Style.FILL);
            dataPaint.setColor(data.isFilled() ? data.getFillColor() : data.getColor());
            // setAlpha must come after setColor, because setColor replaces the alpha with the
            // colour's own: filled sets are drawn fully opaque, the others at 80 of 255.
            dataPaint.setAlpha(data.isFilled() ? 255 : 80);
            canvas.drawPath(path, dataPaint);
            dataPaint.setStyle(Paint.Style.STROKE);
            // Line width is given in dp and turned into pixels with the display density.
            dataPaint.setStrokeWidth(data.getLineWidth() * getResources().getDisplayMetrics().density);
            dataPaint.setColor(data.getColor());
            canvas.drawPath(path, dataPaint);
        }

        // Each subtitle is drawn 1.2 text heights below its title.
        float lineHeight = textPaint.getTextSize() * 1.2f;
        for (int i = 0; i < count; i++) {
            double angle = angleOf(i, count);
            // Labels are centred on the vertex's spoke, textRoom / 2 beyond the outer ring.
            float x = (float) (cx + (radius + textRoom / 2) * Math.cos(angle));
            float y = (float) (cy + (radius + textRoom / 2) * Math.sin(angle));
            if (i < vertexText.size()) {
                textPaint.setColor(vertexTextColor);
                canvas.drawText(vertexText.get(i), x, y, textPaint);
            }
            if (i < mVertexTextSub.size()) {
                textPaint.setColor(vertexSubTextColor);
                canvas.drawText(mVertexTextSub.get(i), x, y + lineHeight, textPaint);
            }
        }
    }

    /**
     * The first vertex points straight up; the others follow clockwise.
     */
    public double angleOf(int index, int count) {
        // With 4 vertices: index 0 gives -π/2 (up, since y grows downwards), index 1 gives 0
        // (right), index 2 gives π/2 (down).
        return -Math.PI / 2 + 2 * Math.PI * index / count;
    }

    /**
     * The polygon of radius r, or with values, each vertex at value / maxValue of r.
     */
    public Path polygon(float cx, float cy, float r, int count, List<Float> values) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            float fraction = 1f;
            if (values != null) {
                // Missing values collapse to the centre; with maxValue 10 a value of 4 lands at
                // 0.4 of r and 15 is capped at 1.
                fraction = i < values.size() && maxValue > 0 ? Math.min(values.get(i) / maxValue, 1f) : 0f;
            }
            double angle = angleOf(i, count);
            float x = (float) (cx + r * fraction * Math.cos(angle));
            float y = (float) (cy + r * fraction * Math.sin(angle));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        // close joins the last vertex back to the first.
        path.close();
        return path;
    }
}
