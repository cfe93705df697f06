package app.videoedit.adjust.order;

import androidx.recyclerview.widget.RecyclerView;

import b.r.a.x;

public class AdjustOrderTouchCallback extends x.a_2 {
    public AdjustOrderListener mAdapter;

    public AdjustOrderTouchCallback(AdjustOrderListener adapter) {
        this.mAdapter = adapter;
    }

    @Override
    public boolean mI() {
        return false;
    }

    @Override
    public boolean nI() {
        return true;
    }

    @Override
    public void a(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.a(viewHolder, actionState);
        // 0 is the idle action state
        if (actionState != 0) {
            mAdapter.onItemSelected(viewHolder);
        }
    }

    @Override
    public boolean b(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Always returns true, and the adapter alone decides whether the move is applied.
        mAdapter.onItemMove(viewHolder, target);
        return true;
    }

    @Override
    public void b(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public int c(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // up, down, left and right
        final int dragFlags = 15;
        final int swipeFlags = 0;
        return x.a_2.cb(dragFlags, swipeFlags);
    }

    @Override
    public void a(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.a(recyclerView, viewHolder);
        // While RecyclerView is computing layout the scale reset is skipped.
        if (!recyclerView.isComputingLayout()) {
            mAdapter.onItemClear(viewHolder);
        }
    }
}
