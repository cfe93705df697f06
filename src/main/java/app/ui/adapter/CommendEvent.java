/*
 * Click listener that HeaderFooterAdapter attaches to each data row; it forwards the row's
 * data-list index and item to the adapter's OnItemClickListener.
 */
package app.ui.adapter;

import android.view.View;

public class CommendEvent implements View.OnClickListener {
    public final HeaderFooterAdapter adapter;
    public final int position;
    public final Object data;

    public CommendEvent(HeaderFooterAdapter adapter, int position, Object data) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        // The listener is read from the adapter at click time, so the one current at that moment
        // is used.
        HeaderFooterAdapter.getListener(adapter).onItemClick(position, data);
    }
}
