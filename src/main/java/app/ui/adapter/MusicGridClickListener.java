/*
 * Click handler for one music grid cell. It forwards the clicked view, the position captured at
 * bind and the item to the adapter's current listener, and does nothing while no listener is set.
 */
package app.ui.adapter;

import android.view.View;

import com.zallenia.reee.model.MusicItem;

public class MusicGridClickListener implements View.OnClickListener {
    public final MusicGridAdapter adapter;
    public final int position;
    public final MusicItem item;

    public MusicGridClickListener(MusicGridAdapter adapter, int position, MusicItem item) {
        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (MusicGridAdapter.getListener(adapter) != null) {
            MusicGridAdapter.getListener(adapter).onItemClick(view, position, item);
        }
    }
}
