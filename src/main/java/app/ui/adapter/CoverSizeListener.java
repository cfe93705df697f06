/*
 * Global layout callback that sizes a holder's action view to match its thumbnail view. On each
 * layout pass it runs for, it copies the thumbnail's measured width and height into the action
 * view's layout params.
 */
package app.ui.adapter;

import android.view.ViewTreeObserver;

public class CoverSizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final VideoListAdapter2.VideoHolder holder;
    public final VideoListAdapter2 adapter;

    public CoverSizeListener(VideoListAdapter2 adapter, VideoListAdapter2.VideoHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onGlobalLayout() {
        // 让 actionView 与 thumbView 的尺寸一致
        holder.actionView.getLayoutParams().width = holder.thumbView.getWidth();
        holder.actionView.getLayoutParams().height = holder.thumbView.getHeight();
        // Handing back the same params object makes the view request a new layout; changing the
        // fields alone would not redraw it at the new size.
        holder.actionView.setLayoutParams(holder.actionView.getLayoutParams());

    }
}
