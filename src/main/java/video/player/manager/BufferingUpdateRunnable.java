/*
 * Forwards a buffering percentage to the manager's listener, but reports the manager's
 * lastBufferPercent instead whenever the new value is not higher.
 */
package video.player.manager;

/**
 * 缓冲数据更新
 */
public class BufferingUpdateRunnable implements Runnable {
    public final int percent;
    public final BaseVideoManager manager;

    public BufferingUpdateRunnable(BaseVideoManager manager, int percent) {
        this.manager = manager;
        this.percent = percent;
    }

    @Override
    public void run() {
        if (manager.listener() != null) {
            // E.g. last 60 and new 40 reports 60, while new 75 reports 75; lastBufferPercent
            // itself is not updated here.
            if (percent > manager.lastBufferPercent) {
                manager.listener().onBufferingUpdate(percent);
            } else {
                manager.listener().onBufferingUpdate(manager.lastBufferPercent);
            }
        }
    }
}
