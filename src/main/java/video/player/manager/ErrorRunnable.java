/*
 * Posted on a player error: cancels the manager's pending timeout first, then passes the what and
 * extra codes unchanged to the listener if one is set.
 */
package video.player.manager;

/**
 * 播放出错后执行
 */
public class ErrorRunnable implements Runnable {
    public final int what;
    public final int extra;
    public final BaseVideoManager manager;

    public ErrorRunnable(BaseVideoManager manager, int what, int extra) {
        this.manager = manager;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public void run() {
        manager.cancelTimeout();
        if (manager.listener() != null) {
            manager.listener().onError(what, extra);
        }
    }
}
