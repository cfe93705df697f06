// Stand-in for Ultra-PTR (load-more fork): the refresh callback plus the load-more callback of a PtrFrameLayout.
package in.srain.cube.views.ptr;

import android.view.View;

public interface PtrHandler2 extends PtrHandler {

    boolean checkCanDoLoadMore(PtrFrameLayout frame, View content, View footer);

    void onLoadMoreBegin(PtrFrameLayout frame);
}
