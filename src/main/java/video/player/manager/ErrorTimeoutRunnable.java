/*
 * Runs when the manager's timeout expires and reports it to the listener as an error.
 */
package video.player.manager;

import com.shuyu.gsyvideoplayer.utils.Debuger;

/**
 * 超时后通知错误
 */
public class ErrorTimeoutRunnable implements Runnable {
    public final BaseVideoManager manager;

    public ErrorTimeoutRunnable(BaseVideoManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        if (manager.listener != null) {
            Debuger.printfError("time out for error listener");
            // The same -192 goes in both what and extra, so a listener can tell this timeout from
            // errors forwarded by ErrorRunnable by these values.
            manager.listener().onError(-192, -192);
        }
    }
}
