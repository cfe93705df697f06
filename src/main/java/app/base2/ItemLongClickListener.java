/*
 * Long-press counterpart of ItemClickListener: it forwards the stored adapter position, the view
 * and getItem's result to the adapter's long-click listener when one is set.
 */
package app.base2;

import android.view.View;

public class ItemLongClickListener implements View.OnLongClickListener {

    public final BaseRecyclerAdapter adapter;
    public final int position;

    public ItemLongClickListener(final BaseRecyclerAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public boolean onLongClick(View v) {
        if (BaseRecyclerAdapter.getLongClickListener(this.adapter) != null) {
            BaseRecyclerAdapter.getLongClickListener(this.adapter).onItemLongClick(this.position, v, this.adapter.getItem(this.position));
        }
        // Returns true even with no listener, so the long press is always consumed and no ordinary
        // click follows it.
        return true;
    }
}
