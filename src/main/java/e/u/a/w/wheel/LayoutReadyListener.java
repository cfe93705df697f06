/*
 * Passes the wheel's height to onViewHeightReady after a global layout pass.
 */
package e.u.a.w.wheel;

import android.view.ViewTreeObserver;

import com.zallenia.reee.view.ReeeWheelView.WheelView;

/**
 * Hands the laid-out height to the wheel once, then unregisters itself.
 */
public class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final WheelView wheelView;

    public LayoutReadyListener(WheelView wheelView) {
        this.wheelView = wheelView;
    }

    @Override
    public void onGlobalLayout() {
        wheelView.onViewHeightReady(wheelView.getHeight());
        // Without this removal, every later layout pass would report the height again.
        wheelView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
