/*
 * Opens the play detail screen for a play-list item, passing the source list's tag, the item and
 * its position.
 */
package app.ui.adapter;

import android.app.Activity;
import android.view.View;

import com.zallenia.reee.adapter.PlayListRcvAdapter;
import com.zallenia.reee.model.VideoItem;

import app.util.Navigator;

public class CommentClickListener implements View.OnClickListener {
    public final PlayListRcvAdapter adapter;
    public final VideoItem item;
    public final int position;

    public CommentClickListener(PlayListRcvAdapter adapter, VideoItem item, int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // In the "MyCollection" list the item's post field holds the id to open; elsewhere the
        // item's own id is used. The adapter's context must be an Activity for the cast below.
        String postId = PlayListRcvAdapter.getFromTag(adapter).equals("MyCollection") ? item.getPost() : item.get_id();
        Navigator.openPlayDetailFromPost((Activity) PlayListRcvAdapter.getContext(adapter), postId, PlayListRcvAdapter.getFromTag(adapter), item,position);
    }
}
