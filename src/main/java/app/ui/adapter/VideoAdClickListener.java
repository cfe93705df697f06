/*
 * Click listener for an ad entry in the video playlist. It acts only when the item has a non-empty
 * link. It reports an ad statistic with position "hDefineIndex", then opens the detail screen with
 * the item's id, link, that position and flag 1. A missing or empty link makes the click do
 * nothing.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.zallenia.reee.adapter.PlayListRcvAdapter;
import com.zallenia.reee.model.Ad;
import com.zallenia.reee.model.VideoItem;
import com.zallenia.reee.statistic.StatProxy;

import app.util.Navigator;

public class VideoAdClickListener implements View.OnClickListener {
    public final PlayListRcvAdapter adapter;
    public final VideoItem item;

    public VideoAdClickListener(PlayListRcvAdapter adapter, VideoItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (item.getLink() != null && !TextUtils.isEmpty(item.getLink())) {
            // Builds an `Ad` from the item's id and link so the statistics call can record which
            // ad was tapped.
            Ad ad = new Ad();
            ad.set_id(item.get_id());
            ad.setLink(item.getLink());
            String position = "hDefineIndex";
            StatProxy.statisticAd("ada", position, ad);
            Navigator.openDetail(PlayListRcvAdapter.extractContext(adapter), item.get_id(), item.getLink(), "", position, 1);
        }
    }
}
