/*
 * Click handler for a music list row's status area. It passes the view, the bound position and the
 * item to the list adapter's listener, which is read at click time, so a listener set later is
 * still used.
 */
package app.ui.adapter;

import android.view.View;

import com.zallenia.reee.model.MusicItem;

public class MusicItemClickListener implements View.OnClickListener {
    public final MusicListAdapter adapter;
    public final int position;
    public final MusicItem data;

    public MusicItemClickListener(MusicListAdapter adapter, int position, MusicItem data) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener!= null) {
            adapter.listener.onItemClick(v, position, data);
        }
    }
}
