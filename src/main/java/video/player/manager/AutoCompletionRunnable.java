/*
 * Posted when playback finishes: cancels the manager's pending timeout, then reports auto
 * completion to the current listener if one is set.
 */
package video.player.manager;

/**
 * 播放完成后执行
 */
public class AutoCompletionRunnable implements Runnable {
    public final BaseVideoManager manager;

    public AutoCompletionRunnable(BaseVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.cancelTimeout();
        if (manager.listener() != null) {
            manager.listener().onAutoCompletion();
        }
    }
}
