/*
 * Sends the zoom view's currentX to its callback's onZoomStep, and does nothing when no callback
 * is set.
 */
package videoedit.chunk;

import com.jaltetra.videoedit.View.CutScrollLayout2.ZoomView;

/**
 * 把 ZoomView 的当前位置通知给回调
 */
public class ZoomViewTask implements Runnable {
    public final ZoomView zoomView;

    public ZoomViewTask(ZoomView zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public void run() {
        if (ZoomView.getCallBack(zoomView) != null) {
            ZoomView.getCallBack(zoomView).onZoomStep(zoomView.currentX);
        }
    }
}
