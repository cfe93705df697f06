package app.adapter2;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.dorroLix.DorroLixMessage;

import app.util.ViewUtils;

import e.c.a.c_2;
import e.c.a.g.h_2;

import e.z.a.a.b_2;
import e.z.a.a.g_2;

import java.util.List;

/**
 * Builds one ball circle message row from the item layout and the given list.
 */
public class DorroLixMessageAdapter extends b_2<DorroLixMessage> {
    public DorroLixMessageAdapter(Context context, List<DorroLixMessage> datas) {
        super(context, R.layout.item_ball_circle_message, datas);
    }

    @Override
    public void a(g_2 helper, DorroLixMessage item, int position) {
        // Content
        TextView contentTextView = (TextView) helper.nh(R.id.ball_circle_message_content_text);
        ViewUtils.setText(contentTextView, item.getContent());

        // Avatar
        String avatar = item.getAvatar();
        // With no avatar URL no load is started, so a recycled row keeps the image it showed
        // before.
        if (!TextUtils.isEmpty(avatar)) {
            c_2.with(contentTextView.getContext())
                    .load(avatar)
                    .a(new h_2().fR()
                            .centerCrop()
                            .placeholder(R.drawable.header_placeholder)
                            .error(R.drawable.header_placeholder))
                    .into((ImageView) helper.nh(R.id.ball_circle_message_avatar));
        }
    }
}
