/*
 * Handles taps on a grid item's remove button: it gives the holder's current file to the adapter's
 * listener through onFileAdded, if a listener is set.
 */
package app.adapter;

import android.view.View;

class ThumbClickListener implements View.OnClickListener{

    private final FileGridAdapter.FileGridViewHolder viewHolder;
    private final FileGridAdapter adapter;

    public ThumbClickListener(FileGridAdapter.FileGridViewHolder viewHolder, FileGridAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        // The listener is read from the adapter at tap time, so one set after the holders were
        // created still gets taps.
        if (adapter.getListener() != null){
            adapter.getListener().onFileAdded(viewHolder.getFile());
        }
    }
}
