/*
 * Binds recommended-user entries into a BaseQuickAdapter list. Each row shows the user's nickname
 * and a Glide-loaded avatar, with one drawable serving as both placeholder and error image.
 */
package app.ui.adapter;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zallenia.reee.R;
import com.zallenia.reee.model.AvatarListBean;

import java.util.List;

public class AvatarListAdapter extends BaseQuickAdapter<AvatarListBean.CommendUserListBean, BaseViewHolder> {
    public AvatarListAdapter(int layoutResId, List<AvatarListBean.CommendUserListBean> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, AvatarListBean.CommendUserListBean item) {
        // Both views are found by id on every bind, so the layout passed to the constructor must
        // contain these ids.
        ImageView imgHeader = (ImageView) helper.itemView.findViewById(R.id.iv_item_avatar_circle_item_aty_courses_details_style2);
        TextView leaderAvatarClubName = (TextView) helper.itemView.findViewById(R.id.tv_name_item_avatar_circle_item_aty_courses_details_style2);
        leaderAvatarClubName.setText(item.getNickname());
        // With an empty avatar URL no load is started, so the row is cleared and shows the
        // placeholder.
        if (!TextUtils.isEmpty(item.getAvatar()))
            Glide.with(mContext).load(item.getAvatar()).apply(new RequestOptions().dontAnimate().placeholder(R.drawable.zhanweitu).error(R.drawable.zhanweitu)).into(imgHeader);
        else {
            // Clearing cancels any earlier Glide load still bound to this recycled ImageView, so a
            // late result meant for a previous row cannot replace the placeholder.
            Glide.with(mContext).clear(imgHeader);
            imgHeader.setImageResource(R.drawable.zhanweitu);
        }
    }
}
