/*
 * Binds comments into a list: avatar, nickname styled by user type, formatted creation time, and
 * content. When the comment answers another, the content is prefixed with the reply label and the
 * replied-to nickname. `createDataViewHolder` stores the parent's context, and `bindItemView`,
 * both style methods and `CommentAvatarClickListener` all read it. A holder must therefore be
 * created before anything is bound or clicked. Tapping an avatar opens that user's page.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.model.CommentItem;

import app.util.DateUtils;
import app.util.ImageLoader;
import app.util.ScreenUtil;

public class CommentAdapter extends HeaderFooterAdapter<CommentItem> {
    /**
     * Set only in `createDataViewHolder`. It stays null until the first holder is created.
     */
    public Context context;

    /**
     * Static accessor used by `CommentAvatarClickListener` to get the context at click time.
     */
    public static Context extractContext(CommentAdapter adapter) {
        return adapter.context;
    }

    @Override
    public CommentViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
        // Captures the context here because there is no constructor to receive one.
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_view, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder holder, int position, CommentItem t) {
        // Holders of other types, such as header or footer rows, are silently left unbound.
        if (holder instanceof CommentViewHolder) {
            CommentViewHolder vh = (CommentViewHolder) holder;
            ImageLoader.loadWithPlaceholder(vh.user_head, t.getAvatar(), R.drawable.default_avatar);
            vh.name.setText(t.getNickname());

            int userType = t.getUserType();
            // Types 1 and 3 get the comment-user color with no icon, 2 the highlight style, 4 and
            // 5 the orange style. Other values keep whatever styling the recycled holder already
            // had.
            if (userType == 1) {
                vh.name.setTextColor(context.getResources().getColor(R.color.comment_user));
                vh.name.setCompoundDrawables(null, null, null, null);
            } else if (userType == 2) {
                this.styleHighlightName(vh.name);
            } else if (userType == 3) {
                vh.name.setTextColor(context.getResources().getColor(R.color.comment_user));
                vh.name.setCompoundDrawables(null, null, null, null);
            } else if (userType == 4) {
                this.styleSpecialName(vh.name);
            } else if (userType == 5) {
                this.styleSpecialName(vh.name);
            }

            String createTime = t.getCreateTime();
            vh.time.setText(DateUtils.formatCreateTime(createTime));
            String replyComment = t.getReplyComment();
            // A reply renders as the label, then the colored nickname, then ":" and the content.
            // For nickname N and content C, it shows the label followed by N:C.
            if (replyComment != null && !TextUtils.isEmpty(replyComment)) {
                SpannableString spannableString = null;
                if (!TextUtils.isEmpty(t.getReplyNickname())) {
                    spannableString = new SpannableString(t.getReplyNickname());
                    // The color span covers the whole nickname. When the nickname is empty, no
                    // span is built and only the label and ":content" appear.
                    spannableString.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.comment_reply_user)), 0, spannableString.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                vh.content.setText("回复");
                if (spannableString!=null) {
                    vh.content.append(spannableString);
                }
                vh.content.append((":" + t.getContent()));
            } else {
                vh.content.setText(t.getContent());
            }
            // A new listener per bind captures this row's comment, so the recycled avatar view
            // never opens a stale user.
            vh.user_head.setOnClickListener(new CommentAvatarClickListener(this, t));
        }
    }

    /**
     * Orange text with the `icon_v_new1` icon on the right. The bounds must be set for
     * `setCompoundDrawables` to draw it.
     */
    public final void styleSpecialName(TextView nameView) {
        //橙色字体
        nameView.setTextColor(context.getResources().getColor(R.color.orange));
        //添加图标
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_v_new1);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        nameView.setCompoundDrawables(null, null, drawable, null);
        nameView.setCompoundDrawablePadding(ScreenUtil.dpToPx(context, 5));
    }

    /**
     * Reply-user color with the `icon_v_new` icon on the right, sized to its intrinsic dimensions.
     */
    public final void styleHighlightName(TextView nameView) {
        nameView.setTextColor(context.getResources().getColor(R.color.comment_reply_user));
        //添加图标
        Drawable drawable = context.getResources().getDrawable(R.drawable.icon_v_new);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        nameView.setCompoundDrawables(null, null, drawable, null);
        nameView.setCompoundDrawablePadding(ScreenUtil.dpToPx(context, 5));
    }

    /**
     * Looks up the row's subviews once, and `bindItemView` reads them directly as fields.
     */
    class CommentViewHolder extends HeaderFooterViewHolder {
        public TextView name;
        public TextView content;
        public TextView time;
        public ImageView user_head;

        public CommentViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            time = view.findViewById(R.id.time);
            content = view.findViewById(R.id.content);
            user_head = view.findViewById(R.id.user_head);
        }
    }
}
