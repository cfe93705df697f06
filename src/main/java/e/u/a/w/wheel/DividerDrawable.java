/*
 * Draws the two borders of a WheelView's selected area as horizontal lines across the wheel's
 * width, using the wheel's paint. Alpha and color filter calls are ignored, and the opacity is
 * reported as unknown.
 */
package e.u.a.w.wheel;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.zallenia.reee.view.ReeeWheelView.WheelView;

public class DividerDrawable extends Drawable {

    public final WheelView wheelView;

    public DividerDrawable(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void draw(Canvas canvas) {
        // Index 0 holds one border's y and index 1 the other's. Both are read again on every draw,
        // so the lines follow any change the wheel makes to them.
        canvas.drawLine(0, WheelView.getSelectedAreaBorder(wheelView)[0], wheelView.viewWidth, WheelView.getSelectedAreaBorder(wheelView)[0], wheelView.paint);
        canvas.drawLine(0, WheelView.getSelectedAreaBorder(wheelView)[1], wheelView.viewWidth, WheelView.getSelectedAreaBorder(wheelView)[1], wheelView.paint);
    }

    @Override
    public void setAlpha(int alpha) {

    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
