/*
 * Posted by DecorateEventHandler.onBarClicked to select a tapped bar after an optional delay. It
 * passes the negation of the helper's hasOverlap result to selectTag. Audio bars also switch the
 * helper's index to match their kind.
 */
package app.timeline.decorate;

import com.jaltetra.videoedit.View.BaseBarView;

/** 延迟切换选中装饰条 */
public class DecorateToggleRunnable implements Runnable {
    public final DecorateEventHandler eventHandler;
    public final BaseBarView barView;

    public DecorateToggleRunnable(DecorateEventHandler eventHandler, BaseBarView barView) {
        this.eventHandler = eventHandler;
        this.barView = barView;
    }

    public void run() {
        // An open bar is left unchanged, so tapping it again does nothing here.
        if (!barView.isOpen()) {
            String tag = (String) barView.getTag();
            boolean isInVni = eventHandler.trackManager.hasOverlap(tag);
            eventHandler.trackManager.selectTag(tag, !isInVni);
            //判断类型
            switch (barView.getDecorateType()) {
                case bgMusic:
                case soundEffect:
                case audioRecord:
                    // The index is 0 for bgMusic, 1 for soundEffect and 2 for audioRecord.
                    int index = 0;
                    if (barView.getDecorateType() == BaseBarView.DecorateType.soundEffect) {
                        index = 1;
                    } else if (barView.getDecorateType() == BaseBarView.DecorateType.audioRecord) {
                        index = 2;
                    }
                    eventHandler.trackManager.onIndexChanged(true, index);
                    break;
                case decoration:
                    break;
                case text:
                    break;
                case sticker:
                    break;
                case special:
                    break;
            }
        }
    }
}
