/*
 * Runs on each global layout of the share list and, once the list is taller than ShareFragment's
 * maxHeight while holding more than 3 items, sets its height to maxHeight; afterwards the height
 * equals the cap and nothing changes.
 */
package app.ui;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

/**
 * Caps the RecyclerView height at the fragment's maximum once it has been laid out.
 */
public class RecyclerHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final ShareFragment shareFragment;

    public RecyclerHeightListener(ShareFragment host) {
        this.shareFragment = host;
    }

    @Override
    public void onGlobalLayout() {
        if (shareFragment.mRecyclerView.getHeight() > shareFragment.getMaxHeight()
                && shareFragment.mAdapter.getItemCount() > 3) {
            // The cast requires the RecyclerView's parent to hand out LinearLayout.LayoutParams,
            // or it throws.
            LinearLayout.LayoutParams layoutParams
                    = (LinearLayout.LayoutParams) shareFragment.mRecyclerView.getLayoutParams();
            layoutParams.height = shareFragment.getMaxHeight();
            shareFragment.mRecyclerView.setLayoutParams(layoutParams);
        }
    }
}
