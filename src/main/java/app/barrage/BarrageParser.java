/*
 * Parsing always yields a new empty Danmakus collection, so the danmaku view starts with no
 * preloaded items.
 */
package app.barrage;

import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public final class BarrageParser extends BaseDanmakuParser {
    @Override
    public IDanmakus parse() {
        return new Danmakus();
    }
}
