package video.player.manager;

import tv.danmaku.ijk.media.player.IMediaPlayer;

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
        // Buffering start and end affect the timeout only when bufferingEnabled, while every code
        // still reaches the listener.
        if (manager.bufferingEnabled) {
            if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                //开始缓冲
                manager.onBufferingStart();
            } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                //缓冲结束
                manager.cancelTimeout();
            }

        }
        if (manager.listener() != null) {
            manager.listener().onInfo(what, extra);
        }
    }
}
