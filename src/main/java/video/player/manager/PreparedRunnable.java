/*
 * Posted once the player is prepared: cancels the manager's pending timeout, then calls the
 * listener's onPrepared if a listener is set.
 */
package video.player.manager;

/**
 * 准备就绪后执行
 */
public class PreparedRunnable implements Runnable {
    public final BaseVideoManager manager;

    public PreparedRunnable(BaseVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.cancelTimeout();
        if (manager.listener() != null) {
            manager.listener().onPrepared();
        }
    }
}
