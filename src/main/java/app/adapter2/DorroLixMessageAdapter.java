/*
 * Fills AbsListView rows with messages through CommonAdapter, whose convert callback gets a holder
 * for the already inflated message layout. Each row shows the message text and a centre-cropped
 * avatar loaded with Glide. The placeholder shows while loading, after a failed load and when the
 * URL is empty.
 */
package app.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.dorroLix.DorroLixMessage;

import app.util.ViewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.zhy.adapter.abslistview.CommonAdapter;
import com.zhy.adapter.abslistview.ViewHolder;

import java.util.List;

public class DorroLixMessageAdapter extends CommonAdapter<DorroLixMessage> {
    public DorroLixMessageAdapter(Context context, List<DorroLixMessage> datas) {
        super(context, R.layout.item_ball_circle_message, datas);
    }

    @Override
    public void convert(ViewHolder helper, DorroLixMessage item, int position) {
        // Content
        TextView contentTextView = (TextView) helper.getView(R.id.ball_circle_message_content_text);
        ViewUtils.setText(contentTextView, item.getContent());

        // Avatar
        String avatar = item.getAvatar();
        // With no avatar URL no load is started; the row is reset to the placeholder instead.
        if (!TextUtils.isEmpty(avatar)) {
            // The Glide request is tied to the row view's context, taken from the content text
            // view.
            Glide.with(contentTextView.getContext())
                    .load(avatar)
                    .apply(new RequestOptions().dontAnimate()
                            .centerCrop()
                            .placeholder(R.drawable.header_placeholder)
                            .error(R.drawable.header_placeholder))
                    .into((ImageView) helper.getView(R.id.ball_circle_message_avatar));
        } else {
            // The same avatar view is looked up here because the load branch fetches it only
            // inline.
            ImageView avatarView = (ImageView) helper.getView(R.id.ball_circle_message_avatar);
            // Clearing the view cancels a load still running for the row's previous message, so
            // the placeholder set next stays in place.
            Glide.with(contentTextView.getContext()).clear(avatarView);
            avatarView.setImageResource(R.drawable.header_placeholder);
        }
    }
}
