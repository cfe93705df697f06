/*
 * Click handler for a photo picker cell. It hands the adapter's whole list, including the null add
 * slot when present, and the bound position to the adapter's click listener, if one is set.
 */
package app.ui.adapter;

import android.view.View;

public class PhotoClickListener implements View.OnClickListener {
    public final PhotoPickerAdapter adapter;
    public final int position;

    public PhotoClickListener(PhotoPickerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.onItemClickListener != null) {
            adapter.onItemClickListener.onPhotoClick(adapter.mList, position);
        }
    }
}
