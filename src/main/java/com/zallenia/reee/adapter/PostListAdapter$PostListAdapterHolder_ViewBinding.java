/*
 * Wires a post-list holder to the views of an inflated post card, and releases them again. Both
 * card layouts that PostListAdapter inflates build the same holder class, and ButterKnife.bind
 * resolves that class to this binder. Every one of the nineteen ids must therefore exist in both
 * layouts, or binding throws and names the missing field. unbind nulls each field and the holder
 * reference, and a repeated call throws.
 */
package com.zallenia.reee.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import butterknife.internal.Utils;

import com.zallenia.reee.R;
import com.zallenia.reee.circleimg.CircleImageView;

public class PostListAdapter$PostListAdapterHolder_ViewBinding implements Unbinder {
    public PostListAdapter.PostListAdapterHolder target;

    public PostListAdapter$PostListAdapterHolder_ViewBinding(PostListAdapter.PostListAdapterHolder target, View source) {
        this.target = target;

        // Plain View with no type check, because the adapter only toggles its visibility, for the
        // first two positions in column mode.
        target.mTopMarginView = Utils.findRequiredView(source, R.id.top_margin_view, "field 'mTopMarginView'");
        target.mPostCover = Utils.findRequiredViewAsType(source, R.id.post_cover, "field 'mPostCover'", ImageView.class);
        target.mIvPostType = Utils.findRequiredViewAsType(source, R.id.iv_post_type, "field 'mIvPostType'", ImageView.class);
        target.mTvIntroduction = Utils.findRequiredViewAsType(source, R.id.tv_introduction, "field 'mTvIntroduction'", TextView.class);
        target.mUserAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'mUserAvatar'", CircleImageView.class);
        // mIvv and mIvvColumn both receive the same image resource from the post's getVIcon value,
        // one in each user-info block.
        target.mIvv = Utils.findRequiredViewAsType(source, R.id.ivv, "field 'mIvv'", ImageView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mIvHeart = Utils.findRequiredViewAsType(source, R.id.iv_heart, "field 'mIvHeart'", ImageView.class);
        target.mTvCommendCount = Utils.findRequiredViewAsType(source, R.id.tv_commend_count, "field 'mTvCommendCount'", TextView.class);
        // These plain Views are only shown or hidden by the adapter, depending on whether the item
        // is a column item, so no view type is enforced for them.
        target.mBottomStealth = Utils.findRequiredView(source, R.id.bottom_stealth, "field 'mBottomStealth'");
        target.mUserInfoLayout = Utils.findRequiredView(source, R.id.user_info_layout, "field 'mUserInfoLayout'");
        target.mUserInfoLayoutColumn = Utils.findRequiredView(source, R.id.user_info_layout_column, "field 'mUserInfoLayoutColumn'");
        target.mColumnBlockCover = Utils.findRequiredView(source, R.id.column_block_cover, "field 'mColumnBlockCover'");
        target.mColumnDivider = Utils.findRequiredView(source, R.id.column_divider, "field 'mColumnDivider'");
        // The column block has its own avatar, icon and nickname views. bindData fills them with
        // the same data as the regular block, so whichever block is visible is already populated.
        target.mUserAvatarColumn = Utils.findRequiredViewAsType(source, R.id.user_avatar_column, "field 'mUserAvatarColumn'", CircleImageView.class);
        target.mIvvColumn = Utils.findRequiredViewAsType(source, R.id.ivv_column, "field 'mIvvColumn'", ImageView.class);
        target.mTvNicknameColumn = Utils.findRequiredViewAsType(source, R.id.tv_nickname_column, "field 'mTvNicknameColumn'", TextView.class);
        target.mTvInstructActionName = Utils.findRequiredViewAsType(source, R.id.tv_instuct_action_name, "field 'mTvInstructActionName'", TextView.class);
        target.mTvInstructType = Utils.findRequiredViewAsType(source, R.id.tv_instuct_type, "field 'mTvInstructType'", TextView.class);
    }

    @Override
    public void unbind() {
        PostListAdapter.PostListAdapterHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopMarginView = null;
        target.mPostCover = null;
        target.mIvPostType = null;
        target.mTvIntroduction = null;
        target.mUserAvatar = null;
        target.mIvv = null;
        target.mTvNickname = null;
        target.mIvHeart = null;
        target.mTvCommendCount = null;
        target.mBottomStealth = null;
        target.mUserInfoLayout = null;
        target.mUserInfoLayoutColumn = null;
        target.mColumnBlockCover = null;
        target.mColumnDivider = null;
        target.mUserAvatarColumn = null;
        target.mIvvColumn = null;
        target.mTvNicknameColumn = null;
        target.mTvInstructActionName = null;
        target.mTvInstructType = null;
    }
}
