/*
 * Click handler for one row: it keeps the adapter and the row's adapter position and, on click,
 * passes them with the view and the row's data item to the adapter's item-click listener when one
 * is set.
 */
package app.base2;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {

    public final BaseRecyclerAdapter adapter;
    public final int position;


    public ItemClickListener(final BaseRecyclerAdapter adapter, final int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (BaseRecyclerAdapter.getClickListener(this.adapter) != null) {
            BaseRecyclerAdapter.getClickListener(this.adapter).onItemClick(this.position, v, this.adapter.getItem(this.position));
        }
    }
}
