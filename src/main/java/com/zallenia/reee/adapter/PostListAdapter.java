/*
 * Feeds a RecyclerView with post cards and picks, for each item, between two card layouts from the
 * post's width and height, while header and footer rows stay with the base adapter.
 * getItemViewType maps each content row to the wide or narrow type, and onCreateViewHolder
 * inflates the matching layout. onBindViewHolder skips header and footer rows and hands content
 * rows to the holder's bindData. bindData reads the post at that position and sets the cover,
 * texts, avatars, icons and visibilities. It switches between a regular user-info block and a
 * column block when the post's recommend type is 2.
 */
package com.zallenia.reee.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.zallenia.reee.R;
import com.zallenia.reee.circleimg.CircleImageView;
import com.zallenia.reee.model.PostBean;
import com.squareup.picasso.Picasso;

import app.base2.BaseRecyclerAdapter;
import app.ui.adapter.PostCoverLoadListener;
import app.image.AvatarTransformation;
import app.util.ScreenUtil2;
import app.util.ViewUtils;

public class PostListAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, PostBean> {

    //narrow:窄Card, wide:宽Card
    public int narrowViewType = 3;
    /**
     * Must stay distinct from 0 and 2, which onBindViewHolder and onCreateViewHolder treat as
     * header and footer; content rows are reported with one of these two values instead of the
     * base type 1.
     */
    public int wideViewType = 4;

    /**
     * Stays an empty string when the one-argument constructor is used.
     */
    public String pageType = "";

    /**
     * 专栏模式下前两项显示顶部间距
     */
    public boolean columnMode;

    public PostListAdapter(Context context) {
        super(context);
    }

    public PostListAdapter(Context context,String pageType){
        super(context);
        this.pageType =  pageType;
    }

    @Override
    public int getItemViewType(int position) {
        int realType = super.getItemViewType(position); //0.header,1:content,2:footer,
        if(realType == 1) {

            //宽小于高为窄Card, 否则为宽Card
            PostBean post = getItem(position);
            // Defaults to wide when either dimension is missing, so posts without size data get
            // the wide type.
            boolean compared = true;
            if(post.getWidth() != null && post.getHeight() != null){
               // Square posts count as wide: 1080 by 1080 gives true, while 720 by 1280 gives
               // false and the narrow type.
               compared = post.getWidth() >= post.getHeight();
            }
            realType = compared ? wideViewType : narrowViewType;
        }
        return realType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows return early, so only content rows reach the cast below, which
        // assumes every other type was created as a PostListAdapterHolder.
        if(getItemViewType(position) == 0 ||
            getItemViewType(position) == 2)
            return ;
        super.onBindViewHolder(holder, position);
        PostListAdapterHolder localHolder = (PostListAdapterHolder) holder;
        localHolder.bindData(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer holders are made only when those views exist; with none set, type 0 or
        // 2 falls through and inflates the landscape post card.
        if (mHeaderView != null && viewType == 0)
            return new BaseRecyclerAdapter.HeaderFooterViewHolder(mHeaderView);
        if (mFooterView != null && viewType == 2)
            return new BaseRecyclerAdapter.HeaderFooterViewHolder(mFooterView);

        // The wide type inflates the portrait layout, and every other type, narrow included,
        // inflates the landscape one.
        View view = viewType == wideViewType ?
                mInflater.inflate(R.layout.post_list_item_portrait, parent, false) :
                mInflater.inflate(R.layout.post_list_item_landscape, parent, false);
        return new PostListAdapterHolder(view);
    }

    public void setColumnMode(boolean columnMode) {
        this.columnMode = columnMode;
    }

    public class PostListAdapterHolder extends RecyclerView.ViewHolder {
        public View mTopMarginView;
        public ImageView mPostCover;
        public ImageView mIvPostType;
        public TextView mTvIntroduction;
        public CircleImageView mUserAvatar;
        public ImageView mIvv;
        public TextView mTvNickname;
        public ImageView mIvHeart;
        public TextView mTvCommendCount;
        public View mBottomStealth;
        public View mUserInfoLayout;
        public View mUserInfoLayoutColumn;
        public View mColumnBlockCover;
        public View mColumnDivider;
        public CircleImageView mUserAvatarColumn;
        public ImageView mIvvColumn;
        public TextView mTvNicknameColumn;

        public AvatarTransformation cornerTransform;
        public AvatarTransformation columnCornerTransform;

        public TextView mTvInstructActionName;
        public TextView mTvInstructType;

        /**
         * Column items are posts whose recommend type is 2; bindData uses this to pick the cover
         * transform, the type icon and which user-info block to show.
         */
        public boolean isColumnItem(int position){
            PostBean post = getItem(position);
            return post.getRecommendType() == 2;
        }

        public PostListAdapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Both transforms get the same 5 dp value converted to pixels; only the regular one is
            // then changed by setExceptCorner, so the two differ just in that call.
            cornerTransform = new AvatarTransformation(
                    PostListAdapter.this.context,
                    ScreenUtil2.dpToPx(PostListAdapter.this.context,5));
            columnCornerTransform= new AvatarTransformation(
                    PostListAdapter.this.context,
                    ScreenUtil2.dpToPx(PostListAdapter.this.context,5));
            cornerTransform.setExceptCorner(false,false,true,true);
        }

        /**
         * bind `post` to holder
         * @param position
         */
        public void bindData(int position) {
            PostBean post = getItem(position);

            // Evaluated on every bind because holders are recycled across positions, so the spacer
            // is hidden again when a holder moves past positions 0 and 1.
            mTopMarginView.setVisibility(columnMode && (position == 0 || position == 1) ? View.VISIBLE : View.GONE);

            boolean columnItem = isColumnItem(position);
            //set PostCover
            if(!TextUtils.isEmpty(post.getPostCoverPath())) {
                // Placeholder and error both use the default picture; the transform follows the
                // column flag, and PostCoverLoadListener receives this holder for the load's
                // callbacks.
                RequestBuilder<Drawable> builder = Glide.with(PostListAdapter.this.context)
                        .load(post.getPostCoverPath())
                        .apply(new RequestOptions()
                                .dontAnimate()
                                .centerCrop()
                                .placeholder(R.drawable.picture_default)
                                .error(R.drawable.picture_default)
                                .transform(columnItem ? columnCornerTransform : cornerTransform));
                builder.listener(new PostCoverLoadListener(this));
                builder.into(mPostCover);
            } else {
                // Clearing first cancels any Glide load started for a previous post on this
                // recycled holder, so it cannot overwrite the default picture set next.
                Glide.with(PostListAdapter.this.context).clear(mPostCover);
                mPostCover.setImageResource(R.drawable.picture_default);
            }

            //set Introduction
            ViewUtils.setText(mTvIntroduction, TextUtils.isEmpty(post.getIntroduction()) ? "" : post.getIntroduction());
            // This visibility is provisional: the column check further down hides the introduction
            // for column items regardless.
            mTvIntroduction.setVisibility(TextUtils.isEmpty(post.getIntroduction()) ? View.GONE : View.VISIBLE);

            //set user avatar
            Picasso.with(PostListAdapter.this.getContext())
                    .load(post.getAvatar())
                    .into(mUserAvatar);
            // The avatar is loaded into both user-info blocks, since both exist in the layout and
            // either one may be shown.
            Picasso.with(PostListAdapter.this.getContext())
                    .load(post.getAvatar())
                    .into(mUserAvatarColumn);
            //set vIcon
            mIvv.setVisibility(post.getVIcon() == -1 ? View.INVISIBLE : View.VISIBLE);
            mIvvColumn.setVisibility(post.getVIcon() == -1 ? View.INVISIBLE : View.VISIBLE);
            if(post.getVIcon() != -1) {
                mIvv.setImageResource(post.getVIcon());
                mIvvColumn.setImageResource(post.getVIcon());
            }

            //set nickname
            ViewUtils.setText(mTvNickname, TextUtils.isEmpty(post.getNickname()) ? "" : post.getNickname());
            mTvNickname.setVisibility(TextUtils.isEmpty(post.getNickname()) ? View.INVISIBLE : View.VISIBLE);
            // Color.parseColor throws when the string is null or not a recognized color, so every
            // post must carry a parseable value such as "#FF3366".
            mTvNickname.setTextColor(Color.parseColor(post.getUserNameColor()));
            ViewUtils.setText(mTvNicknameColumn, TextUtils.isEmpty(post.getNickname()) ? "" : post.getNickname());
            mTvNicknameColumn.setVisibility(TextUtils.isEmpty(post.getNickname()) ? View.INVISIBLE : View.VISIBLE);
            mTvNicknameColumn.setTextColor(Color.parseColor(post.getUserNameColor()));

            //set heart and count
            mIvHeart.setImageResource(post.getIsCommend() > 0 ? 2131558454 : 2131558457);
            ViewUtils.setText(mTvCommendCount, String.valueOf(post.getCommendCount()));

            //set post type icon
            mIvPostType.setImageResource(columnItem ? 2131558533 : 2131558534);

            //set layout
            mUserInfoLayout.setVisibility(columnItem ? View.GONE : View.VISIBLE);
            // Column items hide the regular user-info block, the bottom strip and the
            // introduction, and show the column block, the cover overlay and the divider; regular
            // items get the reverse.
            mBottomStealth.setVisibility(columnItem ? View.GONE : View.VISIBLE);
            // Reads back the visibility set from the introduction text above, so a regular item
            // with an empty introduction stays GONE instead of being forced visible.
            mTvIntroduction.setVisibility(columnItem ? View.GONE : mTvIntroduction.getVisibility());
            mUserInfoLayoutColumn.setVisibility(columnItem ? View.VISIBLE : View.GONE);
            mColumnBlockCover.setVisibility(columnItem ? View.VISIBLE : View.GONE);
            mColumnDivider.setVisibility(columnItem ? View.VISIBLE : View.GONE);

            ViewUtils.setText(mTvInstructActionName, TextUtils.isEmpty(post.getInstructActionName()) ? "" : post.getInstructActionName());
            ViewUtils.setText(mTvInstructType, TextUtils.isEmpty(post.getInstructType()) ? "" : post.getInstructType());

        }
    }
}
