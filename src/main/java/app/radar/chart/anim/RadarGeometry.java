/*
 * Static geometry helpers for the radar chart, in screen coordinates where y grows downward:
 * quadrant of a point around an origin, slope angle in radians normalized to [0, 2π), the angle
 * difference of two points in the same quadrant, and scaling a width and height so the longer side
 * equals a given size.
 */
package app.radar.chart.anim;

import android.graphics.PointF;

/**
 * 雷达图形的角度
 */
public class RadarGeometry {
    /**
     * 获取两点相对原点的角度差，不在同一象限时返回0
     */
    public static double angleDifference(PointF first, PointF second, PointF origin) {
        // Points on an axis line both get -1, so two such points count as the same quadrant and
        // get a real difference.
        int firstQuadrant = quadrant(first, origin);
        int secondQuadrant = quadrant(second, origin);
        double firstAngle = slopeAngle(first, origin);
        double secondAngle = slopeAngle(second, origin);
        if (firstQuadrant == secondQuadrant) {
            return firstAngle - secondAngle;
        }
        return 0.0d;
    }

    /**
     * 斜线角度
     */
    public static double slopeAngle(PointF point, PointF origin) {
        float dx = point.x - origin.x;
        // dy is origin minus point so that up is positive; e.g. dx 1, dy 1 gives π/4, and dx -1,
        // dy 1 gives atan(-1) = -π/4, normalized to 7π/4.
        float dy = origin.y - point.y;
        // When dx is 0, float division gives ±infinity and atan returns ±π/2, normalized to π/2 or
        // 3π/2; a point equal to the origin gives NaN.
        return normalizeRadians(Math.atan(dy / dx));
    }

    /**
     * Adds 2π until the angle is non-negative, then takes the remainder, so -π/4 becomes 7π/4 and
     * exactly 2π becomes 0.
     */
    public static double normalizeRadians(double d) {
        while (d < 0.0d) {
            d += 6.283185307179586d;
        }
        return d % 6.283185307179586d;
    }

    /**
     * Because y grows downward, above-right is 1, above-left 2, below-left 3 and below-right 4; a
     * point on either axis line returns -1.
     */
    public static int quadrant(PointF point, PointF origin) {
        if (point.x > origin.x && point.y > origin.y) {
            return 4;
        }
        if (point.x > origin.x && point.y < origin.y) {
            return 1;
        }
        if (point.x < origin.x && point.y > origin.y) {
            return 3;
        }
        if (point.x < origin.x && point.y < origin.y) {
            return 2;
        }
        return -1;
    }

    /**
     * Keeps the aspect ratio and truncates to int, e.g. size 100: 400x200 gives {100, 50}, 200x400
     * gives {50, 100}, and equal sides give {100, 100}.
     */
    public static int[] scaleToRatio(int width, int height, float size) {
        int scaledWidth;
        int scaledHeight;

        if (width > height) {
            scaledHeight = (int) (height / ((float) width / size));
            scaledWidth = (int) size;
        } else {
            if (width < height) {
                int tallWidth = (int) (width / ((float) height / size));
                int tallHeight = (int) size;
                return new int[]{tallWidth, tallHeight};
            }
            scaledWidth = (int) size;
            scaledHeight = scaledWidth;
        }

        return new int[]{scaledWidth, scaledHeight};
    }
}
