/*
 * Drives the collapsing header from the app bar offset, which is 0 when fully expanded and grows
 * negative while collapsing, down to minus the total scroll range.
 */
package app.ui;

import com.google.android.material.appbar.AppBarLayout;
import com.zallenia.reee.fragment.DorroLixFragment;

public class DorroLixOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    public final DorroLixFragment fragment;

    public DorroLixOffsetListener(DorroLixFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        DorroLixFragment.isFirstLoad = (verticalOffset == 0);
        // True once the bar is fully collapsed, e.g. range 600 and offset -600.
        DorroLixFragment.isBarrageEnabled = (Math.abs(verticalOffset) >= fragment.mAppBarLayout.getTotalScrollRange());
        // Fades the top background in, e.g. range 600, height 200, offset -200 gives 200/400 =
        // 0.5.
        fragment.mTopBg.setAlpha((Math.abs(verticalOffset)) / (float)(fragment.mAppBarLayout.getTotalScrollRange() - fragment.mTopBg.getHeight()));
    }
}
