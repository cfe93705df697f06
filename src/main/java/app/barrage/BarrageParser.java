package app.barrage;

import k.a.a.b.a.l_2;
import k.a.a.b.b.a_2;

/**
 * Returns a new empty e_2 as the item list, so no items come from parsing.
 */
public final class BarrageParser extends a_2 {
    @Override
    public l_2 parse() {
        return new k.a.a.b.a.a.e_2();
    }
}
