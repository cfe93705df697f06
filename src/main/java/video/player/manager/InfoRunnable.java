package video.player.manager;

/**
 * 播放信息回调，处理缓冲开始与结束
 */
public class InfoRunnable implements Runnable {
    public final int what;
    public final int extra;
    public final BaseVideoManager manager;

    public InfoRunnable(BaseVideoManager manager, int what, int extra) {
        this.manager = manager;
        this.what = what;
        this.extra = extra;
    }

    @Override
    public void run() {
        // 701 and 702 are MediaPlayer's buffering start and end codes. They affect the timeout
        // only when bufferingEnabled, while every code still reaches the listener.
        if (manager.bufferingEnabled) {
            if (what == 701) {
                //开始缓冲
                manager.onBufferingStart();
            } else if (what == 702) {
                //缓冲结束
                manager.cancelTimeout();
            }

        }
        if (manager.listener() != null) {
            manager.listener().onInfo(what, extra);
        }
    }
}
