/*
 * Posted two seconds after the longest video track ends while other video tracks are still
 * running; when run, it sets the manager's stop code to -1 if video decoding has not finished.
 */
package app.media.encode;

import app.timeline.model.MediaTrack;

/**
 * 最后一个视频轨道结束后延迟执行的检查
 */
public class DelayedStop implements Runnable {
    public final VideoFrameListener frameListener;
    public final MediaTrack track;

    public DelayedStop(final VideoFrameListener outer, MediaTrack delayed) {
        frameListener = outer;
        track = delayed;
    }

    @Override
    public void run() {
        if (!frameListener.manager.isVideoDecodeOver())
            frameListener.manager.setStopCode(-1);
    }
}
