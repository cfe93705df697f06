/*
 * Posted when the video size changes; it calls the listener's onVideoSizeChanged if one is set and
 * leaves the timeout untouched.
 */
package video.player.manager;

/**
 * 尺寸改变
 */
public class VideoSizeChangedRunnable implements Runnable {
    public final BaseVideoManager manager;

    public VideoSizeChangedRunnable(BaseVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.listener() != null) {
            manager.listener().onVideoSizeChanged();
        }
    }
}
