/*
 * Routes ZoomView gestures to the progress view. zoom applies the scale except in studio modes 8
 * and 18, and horizontal drags pause playback except in modes 6, 7 and 10. Touch release relayouts
 * all typeset items, then updates them, then seeks, in that order.
 */
package videoedit.chunk;

import com.jaltetra.videoedit.View.CutScrollLayout2.ReeeScrollProgressView;
import com.jaltetra.videoedit.View.CutScrollLayout2.ZoomView;

/**
 * ZoomViewListener：处理触摸释放（onTouchUp）、横向拖拽（onHorizontalScroll）、缩放（zoom）等回调
 */
public class ZoomViewListener implements ZoomView.ZoomViewCallback {
    public ReeeScrollProgressView progressView;

    public ZoomViewListener(ReeeScrollProgressView progressView) {
        this.progressView = progressView;
    }

    @Override
    public void zoom(float value) {
        if (progressView.studioMode == 8 || progressView.studioMode == 18) {
            return;
        }

        progressView.applyScale(value, false);
    }

    @Override
    public void onHorizontalScroll() {
        if (progressView.studioMode != 6 && progressView.studioMode != 7 && progressView.studioMode != 10) {
            progressView.pausePlayback();
        }
    }

    @Override
    public void onTouchUp() {
        progressView.typesetHelper.relayoutAll();
        progressView.typesetHelper.updateAll(false);
        progressView.seekToTransition();
    }

    @Override
    public void onZoomStep(float value) {
    }
}
