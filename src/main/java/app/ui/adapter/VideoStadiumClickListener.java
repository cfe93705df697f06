/*
 * Click listener for a video item that opens either its stadium or its match videos. A non-empty
 * stadium wins and opens the stadium info screen. Otherwise, a non-empty match opens the
 * match-video screen with the item's match group and 1. With neither, the click does nothing.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.zallenia.reee.adapter.PlayListRcvAdapter;
import com.zallenia.reee.model.VideoItem;

import app.util.Navigator;

public class VideoStadiumClickListener implements View.OnClickListener {
    public final PlayListRcvAdapter adapter;
    public final VideoItem item;

    public VideoStadiumClickListener(PlayListRcvAdapter adapter, VideoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(item.getStadium())) {
            Navigator.openDorroLixInfo(PlayListRcvAdapter.extractContext(adapter), item.getStadium());
        } else if (!TextUtils.isEmpty(item.getMatch())) {
            Navigator.openGreatVideo(PlayListRcvAdapter.extractContext(adapter), item.getMatchGroup(), 1);
        }

    }
}
