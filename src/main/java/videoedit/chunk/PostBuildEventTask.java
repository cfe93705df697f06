/*
 * When run, first posts a build event with flags false and true on the default EventBus. It then
 * asks the progress view's typeset helper to refresh bean timing, passing an empty string and two
 * false flags.
 */
package videoedit.chunk;

import com.jaltetra.videoedit.View.CutScrollLayout2.ReeeScrollProgressView;
import com.jaltetra.videoedit.modle.VideoEditBusEvent;

import de.greenrobot.event.EventBus;

/**
 * 发送构建事件并刷新排版
 */
public class PostBuildEventTask implements Runnable {
    public final ReeeScrollProgressView reeeScrollProgressView;

    public PostBuildEventTask(ReeeScrollProgressView reeeScrollProgressView) {
        this.reeeScrollProgressView = reeeScrollProgressView;
    }

    @Override
    public void run() {
        EventBus.getDefault().post(VideoEditBusEvent.getBuildEvent(false, true));
        reeeScrollProgressView.typesetHelper.refreshBeanTiming("", false, false);
    }
}
