/*
 * Each message advances the view's current index by one, wrapping to 0 at the message list size,
 * then triggers adding a danmaku. With three messages, index 2 becomes 3, wraps to 0, and the
 * first message comes next.
 */
package app.barrage;

import android.os.Handler;
import android.os.Message;

import com.zallenia.reee.view.barrage.ReeeBarrageView;

public class BarrageHandler extends Handler {
    private final ReeeBarrageView barrageView;

    public BarrageHandler(ReeeBarrageView view) {
        this.barrageView = view;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        ReeeBarrageView.setCurrentIndex(this.barrageView, ReeeBarrageView.getCurrentIndex(this.barrageView) + 1);
        if (ReeeBarrageView.getCurrentIndex(this.barrageView) >= ReeeBarrageView.getMessages(this.barrageView).size()) {
            ReeeBarrageView.setCurrentIndex(this.barrageView,0);
        }
        ReeeBarrageView.triggerAddDanmaku(this.barrageView);
    }
}
