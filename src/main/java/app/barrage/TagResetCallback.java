/*
 * Drawing needs no preparation here. Releasing a danmaku sets its tag to null, dropping its
 * reference to the tag map and the bitmap that ImageTagStyle reads from it.
 */
package app.barrage;

import com.zallenia.reee.view.barrage.ReeeBarrageView;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;

public class TagResetCallback extends BaseCacheStuffer.Proxy {
    private final ReeeBarrageView barrageView;

    public TagResetCallback(ReeeBarrageView barrageView) {
        this.barrageView = barrageView;
    }

    @Override
    public void prepareDrawing(BaseDanmaku barrageItem, boolean b) {
    }

    @Override
    public void releaseResource(BaseDanmaku barrageItem) {
        barrageItem.tag = null;
    }
}
