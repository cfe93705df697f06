/*
 * Steps an image view's zoom on double tap, centred on the tap point. Below 2 it zooms to 2, from
 * 2 up to but not including 4 it zooms to 4, and at 4 or more it returns to the initial scale.
 */
package app.ui.widget;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.zallenia.reee.view.ZoomImageView;

public class ZoomDoubleTapListener extends GestureDetector.SimpleOnGestureListener {
    public final ZoomImageView owner;

    public ZoomDoubleTapListener(ZoomImageView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDoubleTap(MotionEvent event) {
        // While an auto-scale runs, further double taps are consumed and ignored. Each branch
        // below sets the flag, so taps stay ignored until it is cleared.
        if (ZoomImageView.isAutoScaling(owner)) {
            return true;
        }
        float x = event.getX();
        float y = event.getY();
        Log.e("DoubleTap", owner.getScale() + " , " + ZoomImageView.getInitScale(owner));
        if (owner.getScale() < 2.0f) {
            // For example, a scale of 1.0 goes to 2, 3.0 goes to 4, and 4.0 goes back to the
            // initial scale. The runnable starts after 16 ms.
            owner.postDelayed(owner.new AutoScaleRunnable(2f, x, y), 16L);
            ZoomImageView.setAutoScaling(owner, true);
        } else if (owner.getScale() >= 2.0f && owner.getScale() < 4.0f) {
            //在2倍与4倍之间时放大到4倍
            owner.postDelayed(owner.new AutoScaleRunnable(4f, x, y), 16L);
            ZoomImageView.setAutoScaling(owner, true);
        } else {
            //已放大到4倍或以上
            //恢复到初始缩放
            owner.postDelayed(owner.new AutoScaleRunnable(ZoomImageView.getInitScale(owner), x, y), 16L);
            ZoomImageView.setAutoScaling(owner, true);
        }
        // Returning true consumes the double tap.
        return true;
    }
}
