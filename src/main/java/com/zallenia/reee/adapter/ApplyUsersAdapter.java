/*
 * Shows users as a row of avatars with nicknames. Each holder fixes its item width once, when it
 * is created, so every row shares one width. Binding then loads the avatar through Glide and sets
 * the nickname for the item at that position.
 */
package com.zallenia.reee.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.model.User;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.base2.BaseRecyclerAdapter;
import app.util.ScreenUtil2;
import app.util.ViewUtils;

/**
 * 报名用户头像列表
 */
public class ApplyUsersAdapter extends BaseRecyclerAdapter<ApplyUsersAdapter.ApplyUsersAdapterHolder, User> {

    public ApplyUsersAdapter(Context context) {
        super(context);
    }

    @Override
    public ApplyUsersAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row layout params from the parent,
        // which the holder constructor then resizes; without a parent, getLayoutParams would be
        // null.
        View itemView = mInflater.inflate(2131493196, parent, false);
        return new ApplyUsersAdapterHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ApplyUsersAdapterHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        viewHolder.bindUser(position);
    }

    class ApplyUsersAdapterHolder extends RecyclerView.ViewHolder {
        public ImageView mIvUserAvatar;
        public TextView mTvAvatar;

        public ApplyUsersAdapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The width is the screen width minus 100 times the width scale, split four ways. A
            // 1080-pixel screen with scale 1.0 gives (1080 - 100) / 4 = 245 pixels.
            float width = (ScreenUtil2.getScreenWidth(getContext()) -
                    ScreenUtil2.getInstance(getContext()).getWidthScale() * 100) / 4;
            itemView.getLayoutParams().width = (int) width;
        }

        public void bindUser(int position) {
            User user = getItem(position);
            Glide.with(context)
                    .load(user.getAvatar())
                    .apply(new RequestOptions().dontAnimate().centerCrop().placeholder(2131231071).error(2131231071))
                    .into(mIvUserAvatar);
            ViewUtils.setText(mTvAvatar, user.getNickname());

        }


    }

}
