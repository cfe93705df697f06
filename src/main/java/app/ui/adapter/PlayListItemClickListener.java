/*
 * Click handler shared by several views of a play-list row; it dispatches on the clicked view's
 * id. It first passes the click to the adapter's optional view listener and to the adapter's
 * handleViewClick. It then handles share, avatar or name, comment and location taps itself,
 * logging analytics tagged with the list's page label. The adapter's from-tag decides which id is
 * opened and whether a user page may be opened.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.zallenia.reee.R;
import com.zallenia.reee.adapter.PlayListRcvAdapter;
import com.zallenia.reee.model.VideoItem;
import com.umeng.analytics.MobclickAgent;

import app.util.AnalyticsEvents;
import app.util.Navigator;

import java.util.HashMap;
import java.util.Map;

public class PlayListItemClickListener implements View.OnClickListener {
    public final PlayListRcvAdapter adapter;
    public final VideoItem item;
    public final PlayListRcvAdapter.NormalPlayViewHolder holder;
    public final int position;

    public PlayListItemClickListener(PlayListRcvAdapter adapter, VideoItem item, PlayListRcvAdapter.NormalPlayViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(final View view) {
        // The external listener and the adapter's handler both run for every id, in addition to
        // the cases below.
        if (PlayListRcvAdapter.getOnViewClickListener(adapter) != null) {
            PlayListRcvAdapter.getOnViewClickListener(adapter).onItemClick(view, view.getId(), item);
        }

        PlayListRcvAdapter.handleViewClick(adapter, holder, item, view);

        /*分享*/
        if (view.getId() == R.id.share_lay) {
            String shareTagStr = "";
            String[] tags = item.getTags();
            // Each tag becomes #tag#, and the fixed promotional sentence is appended only when
            // tags exist. For example, tags {"a","b"} give "#a##b#" followed by a space and the
            // sentence, while null tags give an empty string.
            if (tags != null) {
                for (int i = 0; i < tags.length; i++) {
                    shareTagStr += "#" + tags[i] + "#";
                }
                shareTagStr += " 球记让您随时随地观看、编辑制作、分享自己打球的精彩时刻。";
            }else {
                shareTagStr="";
            }

            // A null or empty introduction is sent as an empty string. The page label is derived
            // from the adapter's from-tag, and the item id identifies what is shared.
            Navigator.openShare(PlayListRcvAdapter.getContext(adapter),item.getImage(),"",
                    item.getIntroduction()!=null&&!TextUtils.isEmpty(item.getIntroduction())?item.getIntroduction():""
                    ,PlayListRcvAdapter.getPageLabel(adapter, PlayListRcvAdapter.getFromTag(adapter)),shareTagStr
                    ,"",item.get_id(), 2, item, "post");
        }

        /*头像、名称*/
        if (view.getId() == R.id.user_head || view.getId() == R.id.username) {
            AnalyticsEvents.onEvent(PlayListRcvAdapter.getContext(adapter), AnalyticsEvents.postalAvatar);
            // Inside UserPageActivity the user page is not opened again, but the avatar event and
            // the nameCount event are still logged.
            if (!PlayListRcvAdapter.getFromTag(adapter).equals("UserPageActivity")) {
                Navigator.openUserPage(PlayListRcvAdapter.getContext(adapter), item.getUser(),item.getUserType());
            }
            Map<String, String> map = new HashMap<>();
            map.put("页面", PlayListRcvAdapter.getPageLabel(adapter, PlayListRcvAdapter.getFromTag(adapter)));
            MobclickAgent.onEvent(PlayListRcvAdapter.getContext(adapter),"nameCount",map);
        }

        /*评论*/
        if (view.getId() == R.id.comment_lay) {
            Map<String, String> map = new HashMap<>();
            map.put("页面", PlayListRcvAdapter.getPageLabel(adapter, PlayListRcvAdapter.getFromTag(adapter)));
            MobclickAgent.onEvent(PlayListRcvAdapter.getContext(adapter),"commentCount",map);

            // Same id rule as in CommentClickListener: "MyCollection" items carry the target id in
            // their post field. The context must be an Activity.
            if (PlayListRcvAdapter.getFromTag(adapter).equals("MyCollection")) {
                Navigator.openPlayDetailFromPost((Activity) PlayListRcvAdapter.getContext(adapter), item.getPost(), PlayListRcvAdapter.getFromTag(adapter), item, position);
            } else {
                Navigator.openPlayDetailFromPost((Activity) PlayListRcvAdapter.getContext(adapter), item.get_id(), PlayListRcvAdapter.getFromTag(adapter), item, position);
            }
        }
        /*来源*/
        if (view.getId() == R.id.location) {
            // Stadium takes priority over match, so a row with both opens the stadium info, and
            // only the stadium path logs an event. With neither set, the tap does nothing here.
            if (!TextUtils.isEmpty(item.getStadium())) {
                AnalyticsEvents.onEvent(PlayListRcvAdapter.getContext(adapter), AnalyticsEvents.postSource);
                Navigator.openDorroLixInfo(PlayListRcvAdapter.getContext(adapter), item.getStadium());
            } else if (!TextUtils.isEmpty(item.getMatch())) {
                Navigator.openGreatVideo(PlayListRcvAdapter.getContext(adapter), item.getMatchGroup(), 1);
            }
        }
    }
}
