/*
 * Draws a looping wave animation made of five stacked sine curves. Each frame builds one Path per
 * layer from points spaced step px across the width, shaped by a parabola that pins the wave to
 * the centre line at both edges. Layer 0 is stroked with the opaque primary paint and the others
 * with the thinner secondary paint at falling alpha. onDraw then shifts phase and calls
 * invalidate, so it redraws continuously while the view is drawn.
 */
package com.jaltetra.videoedit.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class WaveformView extends View {
    public Paint primaryPaint;
    public Paint secondaryPaint;
    public Path wavePath;

    public float primaryStrokeWidth = 1.0f;   // 主线条宽度
    public float secondaryStrokeWidth = 0.5f; // 次要线条宽度

    public float amplitude = 0.0575f;         // 振幅（波峰高度比例）
    public int waveColor = Color.DKGRAY;      // 波形线条颜色

    public int step = 2;                      // 波形点之间的 X 轴步长
    public int layerCount = 5;                // 多层级波浪数量

    public float frequency = 0.1875f;         // 正弦波频率
    public float phaseStep = -0.1875f;        // 相位步进（每帧更新量）
    public float phase = phaseStep;           // 当前相位

    /**
     * Hold the last point placed, which after onDraw is the right end of the last layer.
     */
    public float lastX, lastY;

    public WaveformView(Context context) {
        this(context, null);
    }

    public WaveformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize();
    }

    /**
     * 初始化画笔和路径对象。
     */
    public final void initialize() {
        // 主线条画笔
        primaryPaint = new Paint();
        primaryPaint.setStrokeWidth(primaryStrokeWidth);
        primaryPaint.setAntiAlias(true);
        primaryPaint.setStyle(Paint.Style.STROKE);
        primaryPaint.setColor(waveColor);

        // 次辅助线画笔
        secondaryPaint = new Paint();
        secondaryPaint.setStrokeWidth(secondaryStrokeWidth);
        secondaryPaint.setAntiAlias(true);
        secondaryPaint.setStyle(Paint.Style.STROKE);
        secondaryPaint.setColor(waveColor);

        // 绘制路径
        wavePath = new Path();
    }

    /**
     * 绘制波形。
     */
    @Override
    public void onDraw(Canvas canvas) {
        int vWidth = getWidth();
        int vHeight = getHeight();

        for (int i = 0; i < layerCount; i++) { // 遍历每层波（循环绘制更多层，增加动态效果）
            float vHalfHeight = vHeight / 2f;
            float vHalfWidth = vWidth / 2f;
            // With a view height of 200, maxWaveHeight is 200/4 - 4 = 46 px.
            float maxWaveHeight = (vHalfHeight / 2) - 4;
            // For layers 0 to 4 this is 1, 0.8, 0.6, 0.4 and 0.2.
            float alphaFactor = 1f - 1f * i / layerCount;
            // Gives 1, 0.7, 0.4, 0.1 and -0.2 times amplitude; the negative last layer is drawn
            // upside down.
            float amp = (1.5f * alphaFactor - 0.5f) * amplitude;

            // Alpha is 2/3 of alphaFactor plus 1/3: 0.867 (221) for layer 1 down to 0.467 (119)
            // for layer 4.
            float alpha = (float) Math.min(1.0, alphaFactor / 3f * 2f + 0.33333334f);

            // Layer 0 uses primaryPaint, whose alpha is never changed.
            if (i != 0) {
                secondaryPaint.setAlpha((int) (255 * alpha));
            }

            wavePath.reset();
            // Going to width + step puts the last point at or past the right edge.
            for (int x = 0; x < vWidth + step; x += step) {
                // t runs from -1 at the left edge to 1 at the right, so the envelope 1 - t² is 0
                // at both edges and 1 in the middle.
                float t = 1f / vHalfWidth * (x - vHalfWidth);
                float envelope = 1 - (float) Math.pow(t, 2);
                // Across the full width the angle grows by 180 × 0.1875 / π ≈ 10.74 rad, about 1.7
                // cycles, for every layer alike.
                float y = envelope * maxWaveHeight * amp * (float) Math.sin((180 * x * frequency) /
                        (vWidth * Math.PI) + phase) + vHalfHeight;
                if (x == 0) {
                    wavePath.moveTo(x, y);
                } else {
                    wavePath.lineTo(x, y);
                }
                lastX = x;
                lastY = y;
            }

            if (i == 0) {
                canvas.drawPath(wavePath, primaryPaint);
            } else {
                canvas.drawPath(wavePath, secondaryPaint);
            }
        }

        // Calling invalidate from onDraw schedules another frame, each with phase 0.1875 rad
        // lower.
        phase += phaseStep; // 更新相位，左右滚动效果
        invalidate();       // 请求重绘以实现动画效果
    }
}
