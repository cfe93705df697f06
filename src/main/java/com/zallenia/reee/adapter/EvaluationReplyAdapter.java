/*
 * Shows a list of reply entries, each with an avatar, a nickname, a relative post time and the
 * reply text. onCreateViewHolder inflates a row layout, and the holder's constructor binds its
 * view fields through ButterKnife. onBindViewHolder runs the base adapter's binding first and then
 * calls bindView, which reads the item for that position from the enclosing adapter and fills
 * every view. A bottom view is shown only under the last row.
 */
package com.zallenia.reee.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.circleimg.CircleImageView;
import com.zallenia.reee.model.EvaluationReplyBean;

import app.base2.BaseRecyclerAdapter;
import app.util.DateUtils;
import app.util.ViewUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class EvaluationReplyAdapter extends BaseRecyclerAdapter<EvaluationReplyAdapter.EvaluationReplyAdapterHolder, EvaluationReplyBean> {

    @Override
    public void onBindViewHolder(EvaluationReplyAdapterHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // bindView fills every field on each call, because a recycled holder still shows the
        // previous item's values.
        holder.bindView(position);
    }

    public EvaluationReplyAdapter(Context context) {
        super(context);
    }

    @Override
    public EvaluationReplyAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(2131493237, parent, false);
        return new EvaluationReplyAdapter.EvaluationReplyAdapterHolder(view);
    }

    public class EvaluationReplyAdapterHolder extends RecyclerView.ViewHolder {
        public CircleImageView mUserHead;
        public TextView mTvUserName;
        public TextView mTvEvaluationTime;
        public TextView mTvContent;
        public View mBottomView;

        public EvaluationReplyAdapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        public void bindView(int position) {
            // getItem and context belong to the enclosing adapter, which this inner class can
            // reach.
            EvaluationReplyBean item = getItem(position);

            // The same drawable is both the placeholder and the error image, so a failed avatar
            // load looks the same as one still loading.
            Glide.with(context).load(item.getUserInfo().getAvatar())
                    .apply(new RequestOptions().dontAnimate().placeholder(2131231861).error(2131231861))
                    .into(mUserHead);
            ViewUtils.setText(mTvUserName, item.getUserInfo().getNickname());

            String showTime = null;
            try {
                // The create time must match the pattern with milliseconds. The parsed millisecond
                // value is divided by 1000 so formatPostTime receives seconds; for example, 1500
                // ms becomes 1 s.
                long time = DateUtils.parse(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss.SSS").getTime();
                long timeStamp = time / 1000;
                showTime = DateUtils.formatPostTime(timeStamp);
            } catch (Exception e) {
                Log.e("", e.getMessage());
            }
            // A null or empty time is shown as a single space.
            ViewUtils.setText(mTvEvaluationTime, TextUtils.isEmpty(showTime) ? " " : showTime);
            ViewUtils.setText(mTvContent, item.getContent());

            // With 5 items, only position 4 shows the bottom view. Visibility is set in both
            // directions because holders are reused.
            mBottomView.setVisibility(position == getItemCount() - 1 ? View.VISIBLE : View.GONE);

        }
    }
}
