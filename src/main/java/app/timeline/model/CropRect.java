/*
 * Describes a crop region as fractions of the source frame, using left, top, right and bottom
 * edges; a new instance covers the whole frame from 0 to 1 on both axes.
 */
package app.timeline.model;

public class CropRect {
    public float left;
    public  float right;
    public float top;
    public  float bottom;

    public CropRect() {
        this.right = 1;
        this.bottom = 1;
        this.left = 0;
        this.top = 0;
    }

    public float getBottom() {
        return bottom;
    }

    public float getLeft() {
        return left;
    }

    public float getRight() {
        return right;
    }

    public float getTop() {
        return top;
    }

    /**
     * This is an exact float comparison, so it is true only when the span is exactly 1; for
     * example, both 0 to 1 and 0.25 to 1.25 pass.
     */
    public boolean isFullWidth() {
        return  (right - left) == 1f;
    }

    public boolean isFullHeight() {
        return (bottom - top) == 1f;
    }


}
