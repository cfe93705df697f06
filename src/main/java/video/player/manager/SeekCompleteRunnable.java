/*
 * Posted when a seek completes: cancels the manager's pending timeout, then calls the listener's
 * onSeekComplete if a listener is set.
 */
package video.player.manager;

/**
 * 改变进度完成后执行
 */
public class SeekCompleteRunnable implements Runnable {
    public final BaseVideoManager manager;

    public SeekCompleteRunnable(BaseVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.cancelTimeout();
        if (manager.listener() != null) {
            manager.listener().onSeekComplete();
        }
    }
}
