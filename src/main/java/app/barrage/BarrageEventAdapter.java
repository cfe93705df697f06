package app.barrage;

import com.zallenia.reee.view.barrage.ReeeBarrageView;

import k.a.a.a.o_2;
import k.a.a.b.a.d_2;
import k.a.a.b.a.f_2;

/**
 * Only Ih reacts, by starting the view; the other callbacks are left empty.
 */
public class BarrageEventAdapter implements o_2.a_2 {
    private final ReeeBarrageView barrageView;

    public BarrageEventAdapter(ReeeBarrageView barrageView) {
        this.barrageView = barrageView;
    }

    @Override
    public void Ih() {
        // Ih starts the danmaku view.
        ReeeBarrageView.getDanmakuView(this.barrageView).start();
    }

    @Override
    public void i(d_2 barrageItem) {
    }

    @Override
    public void a(f_2 barrageEvent) {
    }

    @Override
    public void wc() {
    }
}
