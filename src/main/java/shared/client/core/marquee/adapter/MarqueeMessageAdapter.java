/*
 * Gives the marquee one row per message. Rows are inflated with the adapter's context and filled
 * from the list the caller passes in, which is stored without a copy. getItemCount and onBindView
 * read that same list, so any change to it shows on the next bind.
 */
package shared.client.core.marquee.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallenia.reee.R;
import com.zallenia.reee.model.dorroLix.DorroLixMessage;

import java.util.List;

import app.util.ViewUtils;
import marquee.widget.flip.adapter.MarqueeAdapter;

/**
 * Scrolls the ball circle messages one row at a time: avatar and content, as in the message list.
 */
public class MarqueeMessageAdapter extends MarqueeAdapter {
    public final Context context;
    public final List<DorroLixMessage> messages;

    public MarqueeMessageAdapter(Context context, List<DorroLixMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the marquee shows no rows instead of failing.
        return messages == null ? 0 : messages.size();
    }

    @Override
    public View onCreateView(ViewGroup parent, int viewType) {
        return LayoutInflater.from(context).inflate(R.layout.item_ball_circle_message, parent, false);
    }

    @Override
    public void onBindView(View view, int position) {
        // Assumes position is below getItemCount, so this line is only reached with a non-null
        // list.
        DorroLixMessage item = messages.get(position);
        ViewUtils.setText((TextView) view.findViewById(R.id.ball_circle_message_content_text), item.getContent());
        // With no avatar URL, Glide is not called and the avatar view is left as it is. Otherwise
        // the placeholder shows while loading and again if the load fails, and the image is
        // cropped to fill without a fade.
        if (!TextUtils.isEmpty(item.getAvatar())) {
            Glide.with(context)
                    .load(item.getAvatar())
                    .apply(new RequestOptions().dontAnimate()
                            .centerCrop()
                            .placeholder(R.drawable.header_placeholder)
                            .error(R.drawable.header_placeholder))
                    .into((ImageView) view.findViewById(R.id.ball_circle_message_avatar));
        }
    }
}
