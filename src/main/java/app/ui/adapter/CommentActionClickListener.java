/*
 * Handles a tap on an entry in a like or comment list. It logs a "videolinkCount" Umeng event
 * tagged with the page, then opens the related content. The adapter's action type chooses the
 * branch; in "comment" mode the item's type picks between the native post detail screen and a
 * Flutter page.
 */
package app.ui.adapter;

import android.view.View;

import com.zallenia.reee.activity.post.DetailsPlayActivity;
import com.zallenia.reee.model.CommentItem;
import com.umeng.analytics.MobclickAgent;

import com.idlefish.flutterboost.FlutterBoost;

import java.util.HashMap;
import java.util.Map;

public class CommentActionClickListener implements View.OnClickListener {
    public final CommentAdapter2 adapter;
    public final CommentItem item;

    public CommentActionClickListener(CommentAdapter2 adapter, CommentItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Map<String, String> map = new HashMap<>();
        item.getType();
        // In "zan" mode every item opens the post detail, whatever its type. An action type other
        // than these two does nothing, not even logging.
        if (CommentAdapter2.getActionType(adapter).equals("zan")) {
            map.put("页面", "赞");
            MobclickAgent.onEvent(CommentAdapter2.getContext(adapter),"videolinkCount",map);
            //跳转到post详情
            DetailsPlayActivity.launchByPostId(CommentAdapter2.getContext(adapter), "comment", item.getPost().get_id());
        } else if (CommentAdapter2.getActionType(adapter).equals("comment")) {
            map.put("页面", "评论");
            MobclickAgent.onEvent(CommentAdapter2.getContext(adapter),"videolinkCount",map);
            // Type 1 opens the native post detail. Type 2 opens the Flutter "videoDetailsPage"
            // with the post id passed as videoId. Any other type is only logged.
            if (item.getType() == 1) {
                //跳转到post详情
                DetailsPlayActivity.launchByPostId(CommentAdapter2.getContext(adapter), "comment", item.getPost().get_id());
            } else if (item.getType() == 2) {
                //跳转到云播详情
                Map<String, Object> m = new HashMap<>();
                m.put("videoId", item.getPost().get_id());
                FlutterBoost.instance().platform().openContainer(CommentAdapter2.getContext(adapter), "videoDetailsPage", m, 0, null);
            }
        }
    }
}
