package app.barrage;

import com.zallenia.reee.view.barrage.ReeeBarrageView;

import k.a.a.b.a.d_2;
import k.a.a.b.a.a.b_2;

/**
 * Clears each item's tag in s so the item no longer holds its map and bitmap.
 */
public class TagResetCallback extends b_2.a_2 {
    private final ReeeBarrageView barrageView;

    public TagResetCallback(ReeeBarrageView barrageView) {
        this.barrageView = barrageView;
    }

    @Override
    public void e(d_2 barrageItem, boolean b) {
    }

    @Override
    public void s(d_2 barrageItem) {
        // After this, ImageTagStyle.a returns early for the item because its data is null.
        barrageItem.tag = null;
    }
}
