/*
 * Binds the flat row list built by CommentDialog.buildItems to four row layouts chosen by item
 * type: 1 a top-level comment, 2 a reply, 3 the expand-replies row and 4 a default layout. convert
 * dispatches on getItemType to one bind method per type, casting types 1 and 2 to CommentBean and
 * type 3 to ExpandRepliesItem. Reply rows draw the author, an optional reply target, the content
 * and the post time as one SpannableString from buildCommentSpan or buildReplySpan. Clickable
 * roots are registered with addOnClickListener, so taps reach the adapter's item-child click
 * listener, and each root carries its item type as a tag.
 */
package app.dorrolix.dialog;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallenia.reee.R;
import com.zallenia.reee.circleimg.CircleImageView;
import com.zallenia.reee.model.comment.CommentBean;

import app.util.DateUtils;
import app.util.ViewUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class CommentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public CommentAdapter(List data) {
        super(data);
        // Each type id must match what the rows report from getItemType: ExpandRepliesItem returns
        // 3, and buildItems marks replies with setCommentType(2).
        addItemType(1, R.layout.layout_comment_dialog_com_user);
        addItemType(2, R.layout.layout_comment_dialog_child_comment);
        addItemType(3, R.layout.layout_comment_dialog_expand);
        addItemType(4, R.layout.layout_dialog_comment_item_default_view);
    }

    @Override
    public void convert(BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case 1:
                convertUserItem(helper, (CommentBean) item);
                break;
            case 2:
                convertReplyItem(helper, (CommentBean) item);
                break;
            case 3:
                convertExpandItem(helper, item);
                break;
            // Type 4 and any other type land here; convertDefault binds nothing, so that row shows
            // its layout as inflated.
            default:
                convertDefault(helper, item);
                break;
        }
    }


    public final void convertDefault(BaseViewHolder helper, MultiItemEntity item) {

    }

    public final void convertUserItem(BaseViewHolder helper, CommentBean item) {
        RelativeLayout root = (RelativeLayout) helper.getView(R.id.rlUserRoot);
        CircleImageView imgvAvatar = (CircleImageView) helper.getView(R.id.imgvAvatar);
        TextView mTvContent = (TextView) helper.getView(R.id.contentTv);
        // Tags the root with the row's item type (1 here), so the shared child-click handler can
        // read which kind of row was tapped.
        root.setTag(item.getItemType());
        helper.addOnClickListener(R.id.rlUserRoot);
        // TextUtils.isEmpty is true for null as well as "", so a missing nickname shows as a
        // single space.
        helper.setText(R.id.nicknameTv, TextUtils.isEmpty(item.getUser().getNickname()) ? " " : item.getUser().getNickname());
        // getUserNameColor must be a string Color.parseColor accepts, otherwise binding this row
        // throws.
        helper.setTextColor(R.id.nicknameTv, Color.parseColor(item.getUser().getUserNameColor()));

        // Content and creation time are merged into one styled text by ViewUtils.buildContentText.
        CharSequence contentText = app.util.ViewUtils.buildContentText(mContext,item.getContent(),item.getCreateTime());

        mTvContent.setText(contentText);
        ((RequestBuilder) Glide.with(mContext).load(item.getUser().getAvatar()).error(R.mipmap.app_default_icon)).into(imgvAvatar);

        // The badge is visible only when getVIcon() is above 0, and that value is then used as its
        // drawable resource id; 0 or below hides the view and skips loading.
        helper.setGone(R.id.ivTag,item.getUser().getVIcon()>0);
        if(item.getUser().getVIcon()>0){
            helper.setImageResource(R.id.ivTag, item.getUser().getVIcon());
        }
    }

    public final void convertReplyItem(BaseViewHolder helper, CommentBean item) {
        FrameLayout root = (FrameLayout) helper.getView(R.id.rlUserRoot);
        TextView mTvContent = (TextView) helper.getView(R.id.contentTv);
        root.setTag(item.getItemType());
        helper.addOnClickListener(R.id.rlUserRoot);
        SpannableString commentSpan;
        // Without a reply target the line reads "author : content   time"; with one it reads
        // "author 回复 target : content   time".
        if (item.getReplyUser() == null) {
            commentSpan = buildCommentSpan(
                    item.getUser().getNickname(),
                    item.getUser().getId(),
                    item.getContent(),
                    item.getCreateTime()
            );
        } else {
            commentSpan = buildReplySpan(
                    item.getUser().getNickname(),
                    item.getReplyUser().getNickname(),
                    item.getReplyUser().getId(),
                    item.getContent(),
                    item.getCreateTime()
            );
        }
        mTvContent.setText(commentSpan);
        // The text view takes its own clicks, so a tap on the text is forwarded to the root and
        // reaches the same child-click path as a tap on the row.
        mTvContent.setOnClickListener(v -> {
            helper.getView(R.id.rlUserRoot).performClick();
        });
        // The first child's background comes from the bean's bgDrawableColor, which buildItems
        // sets from the reply's place in its group.
        root.getChildAt(0).setBackgroundResource(item.getBgDrawableColor());
    }

    public SpannableString buildCommentSpan(String firstUserName, String firstUserId,
                                            String fullContent, long createTime) {
        // Example: name "Ann", content "hi" and time "3m" give "Ann : hi   3m"; the first span
        // covers indices 0 to 5, that is "Ann :".
        fullContent = app.util.ViewUtils.formatContent(fullContent);
        // createTime is in milliseconds (addComment stores System.currentTimeMillis()), so it is
        // divided by 1000 before formatting.
        String timeText = app.util.DateUtils.formatPostTime(createTime / 1000);
        String fullText = String.format("%s : %s   %s", firstUserName, fullContent, timeText);
        SpannableString teamDesSpan = new SpannableString(fullText);
        teamDesSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FCBA92")),
                0,
                firstUserName.length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The last timeText.length() characters are exactly the time, because the format ends with
        // it; they get a grey colour and a 34-pixel size.
        teamDesSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#989898")),
                teamDesSpan.length() - timeText.length(),
                teamDesSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        teamDesSpan.setSpan(new AbsoluteSizeSpan(34), teamDesSpan.length() - timeText.length(), teamDesSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return teamDesSpan;
    }

    /**
     * Despite its name, fullText first holds the replying author's name and firstUserName holds
     * the reply target's name; fullText is then reused for the whole line.
     */
    public SpannableString buildReplySpan(String fullText, String firstUserName,
                                          String firstUserId, String fullContent, long createTime) {
        fullContent = app.util.ViewUtils.formatContent(fullContent);
        String timeText = DateUtils.formatPostTime(createTime / 1000);
        // Taken before fullText is reformatted, so it is the author name's length.
        int userNameLength = fullText.length();
        fullText = String.format("%s 回复 %s : %s   %s", fullText, firstUserName, fullContent, timeText);
        SpannableString teamDesSpan = new SpannableString(fullText);
        teamDesSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FCBA92")),
                0,
                userNameLength,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The separator " 回复 " is 4 characters, so the target's name starts at userNameLength + 4;
        // e.g. author "Ann" and target "Bo" colour indices 0 to 3 and 7 to 9.
        teamDesSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FCBA92")),
                userNameLength + 4,
                userNameLength + 4 + firstUserName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        teamDesSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#989898")),
                teamDesSpan.length() - timeText.length(),
                teamDesSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        teamDesSpan.setSpan(new AbsoluteSizeSpan(34), teamDesSpan.length() - timeText.length(), teamDesSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return teamDesSpan;
    }

    public final void convertExpandItem(BaseViewHolder helper, MultiItemEntity item) {
        FrameLayout root = (FrameLayout) helper.getView(R.id.flLoadAllParentComment);
        root.setTag(item.getItemType());
        helper.addOnClickListener(R.id.flLoadAllParentComment);
        // getTotalCount is the number of hidden replies, shown in the expand label; the cast
        // assumes every type-3 row is an ExpandRepliesItem.
        helper.setText(R.id.tvShowCount,
                String.format("展开全部 %d 条回复", ((ExpandRepliesItem) item).getTotalCount()));
    }
}
