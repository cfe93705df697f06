package app.barrage;

import com.zallenia.reee.view.barrage.ReeeBarrageView;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

/**
 * Only prepared reacts, by starting the view; the other callbacks are left empty.
 */
public class BarrageEventAdapter implements DrawHandler.Callback {
    private final ReeeBarrageView barrageView;

    public BarrageEventAdapter(ReeeBarrageView barrageView) {
        this.barrageView = barrageView;
    }

    @Override
    public void prepared() {
        // prepared starts the danmaku view.
        ReeeBarrageView.getDanmakuView(this.barrageView).start();
    }

    @Override
    public void danmakuShown(BaseDanmaku barrageItem) {
    }

    @Override
    public void updateTimer(DanmakuTimer barrageEvent) {
    }

    @Override
    public void drawingFinished() {
    }
}
