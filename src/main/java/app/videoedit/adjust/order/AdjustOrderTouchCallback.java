/*
 * Lets list items be dragged, after a long press, in any direction but not swiped, and passes each
 * drag event on to an AdjustOrderListener.
 */
package app.videoedit.adjust.order;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.ItemTouchHelper;

public class AdjustOrderTouchCallback extends ItemTouchHelper.Callback {
    public AdjustOrderListener mAdapter;

    public AdjustOrderTouchCallback(AdjustOrderListener adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        // 0 is the idle action state
        if (actionState != 0) {
            // Selection is reported only while a drag or swipe is in progress; the idle state is
            // left to clearView.
            mAdapter.onItemSelected(viewHolder);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(viewHolder, target);
        // Returning true tells ItemTouchHelper that the move was done, so it keeps dragging from
        // the new position.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // up, down, left and right
        final int dragFlags = 15;
        final int swipeFlags = 0;
        // Swipe flags of 0 together with isItemViewSwipeEnabled returning false mean onSwiped is
        // never needed.
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The listener is not called while the RecyclerView is computing its layout.
        if (!recyclerView.isComputingLayout()) {
            mAdapter.onItemClear(viewHolder);
        }
    }
}
