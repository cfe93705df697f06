/*
 * Shows comment and like notifications in a RecyclerView, one row per CommentItem. setComments
 * drops items that have no post, replaces the adapter's list and redraws. onBindViewHolder then
 * fills each row with the avatar, a nickname styled by user type, a member badge and the time. For
 * the "comment" and "zan" action types it also binds the post thumbnail and a fixed action label.
 * bindPostContent calls getPost() with no null check, so binding relies on setComments having
 * filtered out items without a post; each row's click goes to a CommentActionClickListener built
 * from this adapter and the row's item.
 */
package app.ui.adapter;

import android.app.Activity;
import android.text.TextUtils;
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
import app.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When filled through setComments, each entry here has a non-null post.
     */
    public ArrayList<CommentItem> commentItems = new ArrayList<CommentItem>();

    public Activity context;

    /**
     * Compared with "comment" and "zan" while binding; any other value leaves the comment text and
     * post image untouched and hides the action label.
     */
    public String actionType;

    public CommentAdapter2(Activity context, String actionType) {
        this.context = context;
        this.actionType = actionType;
    }

    public static String getActionType(CommentAdapter2 adapter) {
        return adapter.actionType;
    }

    public static Activity getContext(CommentAdapter2 adapter) {
        return adapter.context;
    }

    public OnObjectClickListener listener;

    public void setListener(OnObjectClickListener listener) {
        this.listener = listener;
    }

    public final void applyVipTextColor(TextView textView) {
        textView.setTextColor(this.context.getResources().getColor(R.color.text_color_));
    }
    public final void applyTextColorGray(TextView textView) {
        textView.setTextColor(this.context.getResources().getColor(R.color.color_AA));
    }

    @Override
    public int getItemCount() {
        return commentItems.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates CommentViewHolder instances.
        CommentViewHolder commentViewHolder = (CommentViewHolder) holder;
        {
            CommentItem commentItem = commentItems.get(position);

            ImageLoader.loadWithPlaceholder(commentViewHolder.getUserHead(), commentItem.getAvatar(), R.drawable.default_head_boy);
            // 昵称
            commentViewHolder.getUserName().setText(commentItem.getNickname());
            // 根据userType设置昵称颜色和会员图标
            int userType = commentItem.getUserType();
            // Types 1 and 3 get white text and lose any compound drawables, 2 and 15 use the VIP
            // color, and 4 and 5 use gray. Any other value leaves the name's color as it was.
            switch (userType) {
                case 1: {
                    commentViewHolder.getUserName().setTextColor(this.context.getResources().getColor(com.tencent.qcloud.tim.uikit.R.color.white));
                    commentViewHolder.getUserName().setCompoundDrawables(null, null, null, null);
                    break;
                }
                case 2: {
                    applyVipTextColor(commentViewHolder.getUserName());
                    break;
                }
                case 3: {
                    commentViewHolder.getUserName().setTextColor(this.context.getResources().getColor(com.tencent.qcloud.tim.uikit.R.color.white));
                    commentViewHolder.getUserName().setCompoundDrawables(null, null, null, null);

                    break;
                }
                case 4: {
                    applyTextColorGray(commentViewHolder.getUserName());
                    break;
                }
                case 5: {
                    applyTextColorGray(commentViewHolder.getUserName());
                    break;
                }
                case 15: {
                    applyVipTextColor(commentViewHolder.getUserName());
                    break;
                }
            }
            // Example: type 2 or 15 shows the svip image, 4 or 5 shows the vip image, and every
            // other type hides the icon; the image is still set when the icon is hidden.
            commentViewHolder.getVipIcon().setVisibility(userType == 2||userType == 15||userType ==4||userType ==5? View.VISIBLE : View.GONE);
            commentViewHolder.getVipIcon().setImageResource(userType == 2||userType == 15? R.mipmap.svip: R.mipmap.vip);

            // 时间
            commentViewHolder.getTime().setText(DateUtils.formatCreateTime(commentItem.getCreateTime()));
            String doc = null;
            // Both branches call bindPostContent, which applies the user-type styling from above
            // again and then loads the post thumbnail.
            if (actionType.equals("comment")) {
                commentViewHolder.getCommentText().setText(commentItem.getContent());
                bindPostContent(commentViewHolder, commentItem);
                doc = "评论了你的作品";
            } else if (actionType.equals("zan")) {
                commentViewHolder.getCommentText().setVisibility(View.GONE);
                bindPostContent(commentViewHolder, commentItem);
                doc = "赞了这条动态";
            }
            ViewUtils.setText(commentViewHolder.getActionText(), doc);
            // INVISIBLE rather than GONE keeps the label's space in the row when no label applies.
            ViewUtils.setVisibility(commentViewHolder.getActionText(), (!TextUtils.isEmpty(doc))?(View.VISIBLE): View.INVISIBLE);

            // A new listener is made on each bind so that it holds the item now shown at this
            // position.
            commentViewHolder.itemView.setOnClickListener(new CommentActionClickListener(this, commentItem));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the row the parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.activity_comment_list_item, parent, false);
        return new CommentViewHolder(view);
    }

    /**
     * On null it returns without change and the current rows stay. Items whose post is null are
     * removed from the caller's own list, not a copy, before it is copied into commentItems.
     */
    public void setComments(ArrayList<CommentItem> commentItems) {

        if (commentItems == null) {
            return;
        }

        List<Integer> integerList = new ArrayList<>();
        for (int i = 0; i < commentItems.size(); i++) {
            CommentItem commentItem = commentItems.get(i);
            if (commentItem.getPost() == null) {
                integerList.add(i);
            }
        }

        // 从后往前删除，避免下标错位
        for (int i = integerList.size() - 1; i >= 0; i--) {
            // intValue() selects remove(int index) rather than remove(Object), which would look
            // for an Integer element. Example: null posts at 1 and 2 in [a, b, c] are removed as 2
            // then 1; in the other order, removing 1 leaves [a, c] and index 2 then throws.
            commentItems.remove(integerList.get(i).intValue());
        }

        this.commentItems.clear();
        this.commentItems.addAll(commentItems);

        // Rebinds all rows, since no per-item change is tracked.
        notifyDataSetChanged();
    }

    /**
     * Applies the same user-type color and icon mapping as onBindViewHolder, then loads the post's
     * image with a default placeholder; commentItem.getPost() must not be null.
     */
    public final void bindPostContent(CommentViewHolder vh, CommentItem commentItem) {
        int userType = commentItem.getUserType();
        switch (userType) {
            case 1: {
                vh.getUserName().setTextColor(this.context.getResources().getColor(com.tencent.qcloud.tim.uikit.R.color.white));
                vh.getUserName().setCompoundDrawables(null, null, null, null);
                break;
            }
            case 2: {
                applyVipTextColor(vh.getUserName());
                break;
            }
            case 3: {
                vh.getUserName().setTextColor(this.context.getResources().getColor(com.tencent.qcloud.tim.uikit.R.color.white));
                vh.getUserName().setCompoundDrawables(null, null, null, null);

                break;
            }
            case 4: {
                applyTextColorGray(vh.getUserName());
                break;
            }
            case 5: {
                applyTextColorGray(vh.getUserName());
                break;
            }
            case 15: {
                applyVipTextColor(vh.getUserName());
                break;
            }
        }
        vh.getVipIcon().setVisibility(userType == 2||userType == 15||userType ==4||userType ==5? View.VISIBLE : View.GONE);
        vh.getVipIcon().setImageResource(userType == 2||userType == 15? R.mipmap.svip: R.mipmap.vip);

        String thumbnail = commentItem.getPost().getImage();
        ImageLoader.loadWithPlaceholder(vh.getPostImage(), thumbnail, R.drawable.default_img);
    }

    /**
     * Holds a row's views, looked up once per inflated row so that binding skips findViewById.
     */
    class CommentViewHolder extends RecyclerView.ViewHolder {

        public ImageView user_head;

        public ImageView getUserHead() {
            return user_head;
        }

        public TextView user_name;

        public TextView getUserName() {
            return user_name;
        }

        public ImageView vipIcon;

        public ImageView getVipIcon() {
            return vipIcon;
        }

        public TextView time;

        public TextView getTime() {
            return time;
        }

        public TextView comment_text;

        public TextView getCommentText() {
            return comment_text;
        }

        public ImageView video_img;

        public ImageView getPostImage() {
            return video_img;
        }

        public TextView actionText;

        public TextView getActionText() {
            return actionText;
        }

        public CommentViewHolder(View itemView) {
            super(itemView);

            user_head = itemView.findViewById(R.id.user_head);
            user_name = itemView.findViewById(R.id.user_name);
            time = itemView.findViewById(R.id.time);
            comment_text =  itemView.findViewById(R.id.comment_text);
            // The post image is found by an id from com.kelin.banner's R class, so the row layout
            // must contain a view with that id.
            video_img =  itemView.findViewById(com.kelin.banner.R.id.image);
            actionText = itemView.findViewById(R.id.tv_action_text);
            vipIcon = itemView.findViewById(R.id.vip_img);
        }
    }
}
