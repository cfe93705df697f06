/*
 * Reports an ad impression each time this bare View is attached to a window. The caller puts a
 * VideoItem in the view's tag; on attach the tag is checked and, if it describes an ad, the ad is
 * passed to StatProxy.
 */
package app.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zallenia.reee.adapter.PlayListRcvAdapter;
import com.zallenia.reee.model.Ad;
import com.zallenia.reee.model.VideoItem;
import com.zallenia.reee.statistic.StatProxy;

public class AdStatView extends View {
    public final PlayListRcvAdapter.ImageTitleViewHolder holder;
    public final PlayListRcvAdapter adapter;


    public AdStatView(PlayListRcvAdapter.ImageTitleViewHolder holder, Context context, PlayListRcvAdapter adapter) {
        super(context);
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        /* 广告(type 3)统计 */
        if (getTag() instanceof VideoItem) {
            VideoItem videoItem = (VideoItem) getTag();
            // Only items of type 3 with a non-empty id are reported. A fresh Ad carrying just that
            // id is sent under the "adv" and "hDefineIndex" keys, once per attach.
            if (videoItem.getType() == 3 && !TextUtils.isEmpty(videoItem.get_id())){
                com.zallenia.reee.model.Ad  ad = new com.zallenia.reee.model.Ad();
                ad.set_id(videoItem.get_id());
                StatProxy.statisticAd("adv","hDefineIndex",ad);
            }
        }
    }
}
