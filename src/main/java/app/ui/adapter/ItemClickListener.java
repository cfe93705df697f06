/*
 * Click handler for one row of `StringChoiceAdapter`: it passes the row's position to the
 * adapter's selection listener.
 */
package app.ui.adapter;

import android.view.View;

public class ItemClickListener implements View.OnClickListener {
    public final StringChoiceAdapter adapter;
    public final int position;

    public ItemClickListener(StringChoiceAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Reads the listener at click time, so one set after binding still receives the event.
        adapter.listener.onItemSelected(position);
    }
}
