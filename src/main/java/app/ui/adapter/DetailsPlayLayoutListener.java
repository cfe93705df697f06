/*
 * Layout listener that, after the item is laid out, computes a vertical offset for the video
 * player from where the share icon sits in the window. It stores that offset in the adapter and
 * then applies the video layout for this position.
 */
package app.ui.adapter;

import android.view.ViewTreeObserver;

import com.zallenia.reee.adapter.DetailsPlayAdapter;

import app.util.ScreenUtil2;
import app.util.TranscodeUploader;

public class DetailsPlayLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final DetailsPlayAdapter.DetailsPlayAdapterHolder viewHolder;
    private final int position;

    public DetailsPlayLayoutListener(DetailsPlayAdapter.DetailsPlayAdapterHolder viewHolder, int position) {
        this.viewHolder = viewHolder;
        this.position = position;
    }

    @Override
    public void onGlobalLayout() {
        DetailsPlayAdapter adapter = (DetailsPlayAdapter) viewHolder.getBindingAdapter();
        // Once the adapter already holds a value above -1, this returns at once. It does not
        // unregister itself, so it keeps returning early on later layout passes.
        if (DetailsPlayAdapter.getPlayingPosition(adapter) > -1) {
            return;
        }
        // Stores the item view's height through setScreenWidth.
        DetailsPlayAdapter.setScreenWidth(adapter, viewHolder.itemView.getHeight());
        // Removes itself from mIvShare's observer, so the listener must have been registered on
        // that same observer for this to take effect.
        viewHolder.mIvShare.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        final int[] location = new int[2];
        viewHolder.mIvShare.getLocationInWindow(location);
        // Offset = round((shareY + statusBar - screenWidth*9/16) / 2 - toolbar). Example: shareY
        // 1200, status bar 60, width 1080 gives 607.5; (1200+60-607.5)/2 = 326.25; minus a 150
        // toolbar gives 176.25, which rounds to 176.
        DetailsPlayAdapter.setPlayingPosition(adapter, Math.round((location[1] + ScreenUtil2.getInstance(adapter.getContext()).getStatusBarHeight(adapter.getContext()) - ScreenUtil2.getScreenWidth(adapter.getContext()) / 16.0F * 9.0F) / 2.0F - DetailsPlayAdapter.getToolbarHeight(adapter)));
        TranscodeUploader.logInfo("====>", "mVideoItemPlayer.marginTop1=" + DetailsPlayAdapter.getPlayingPosition(adapter));
        DetailsPlayAdapter.applyVideoLayout(viewHolder, position);
    }
}
