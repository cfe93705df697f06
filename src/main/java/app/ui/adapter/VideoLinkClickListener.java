/*
 * Click listener for a linked video item: it opens the detail screen with only the link, passing
 * null for the id and position and 0 as the last argument. An empty or null link makes the click
 * do nothing.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.zallenia.reee.adapter.PlayListRcvAdapter;
import com.zallenia.reee.model.VideoItem;

import app.util.Navigator;

public class VideoLinkClickListener implements View.OnClickListener {
    public final PlayListRcvAdapter adapter;
    public final VideoItem item;

    public VideoLinkClickListener(PlayListRcvAdapter adapter, VideoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(item.getLink())) {
            Navigator.openDetail(PlayListRcvAdapter.extractContext(adapter), null, item.getLink(), "", null, 0);
        }
    }
}
