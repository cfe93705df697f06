/*
 * The calls that AdjustOrderTouchCallback makes into an adapter: one drag step between two
 * holders, the start of a drag, and the end of a drag.
 */
package app.videoedit.adjust.order;

import androidx.recyclerview.widget.RecyclerView;

public interface AdjustOrderListener {
    void onItemMove(RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

    void onItemSelected(RecyclerView.ViewHolder viewHolder);

    void onItemClear(RecyclerView.ViewHolder viewHolder);
}
