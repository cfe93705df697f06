/*
 * Shows a list of stadium notices, one row per StadiumNotice. onCreateViewHolder inflates the row
 * layout, and the holder fills its fields with ButterKnife. onBindViewHolder calls the base class
 * first and then bindNotice, which fills the row for its position. The clear and edit buttons
 * carry their position in the view tag, and onClickView forwards clicks on them to
 * itemChildClickListener when one is set.
 */
package com.zallenia.reee.adapter.dorroLix;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.R;
import com.zallenia.reee.model.dorroLix.StadiumNotice;

import app.base2.BaseRecyclerAdapter;
import app.util.ViewUtils;

/**
 * 球馆公告列表
 */
public class BallParkNoticeAdapter extends BaseRecyclerAdapter<BallParkNoticeAdapter.BallParkNoticeAdapterHolder, StadiumNotice> {

    public BallParkNoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(BallParkNoticeAdapterHolder holderNew, int position) {
        // The base class binding runs first, and bindNotice runs after it.
        super.onBindViewHolder(holderNew, position);
        holderNew.bindNotice(position);
    }

    @Override
    public BallParkNoticeAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(2131493206, parent, false);
        return new BallParkNoticeAdapterHolder(view);
    }

    public class BallParkNoticeAdapterHolder extends RecyclerView.ViewHolder {
        public TextView mTvNoticeTitle;
        public TextView mTvNoticeContent;
        public Button mTvClearNotice;
        public Button mTvEditNotice;
        public View mTopMargin;

        public BallParkNoticeAdapterHolder(View view) {
            super(view);
            // Fills the public fields below from the matching view binding. They stay null until
            // this returns.
            ButterKnife.bind(this, view);
        }

        public void bindNotice(int position) {
            StadiumNotice item = getItem(position);
            // Only the first row shows the top margin spacer.
            mTopMargin.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            // Titles count from one: position 0 gives "公告" followed by formatNumber("1").
            ViewUtils.setText(mTvNoticeTitle, String.format("公告%s", ViewUtils.formatNumber(String.valueOf(position + 1))));
            String content = ViewUtils.formatText(item.getContent());
            // Emptiness is tested after formatText, so whether the placeholder shows depends on
            // the formatted content.
            boolean noContent = TextUtils.isEmpty(content);
            ViewUtils.setText(mTvNoticeContent,noContent ? "暂无公告内容～" : content);
            // The placeholder is centred in grey #4E4E4E, while real content is left-aligned in
            // #DDDDDD.
            mTvNoticeContent.setGravity(noContent ? Gravity.CENTER : Gravity.LEFT);
            mTvNoticeContent.setTextColor(Color.parseColor(noContent ? "#4E4E4E" : "#DDDDDD"));
            // The tags tell a click handler which notice was clicked. They are set again on every
            // bind, so a reused row carries its current position.
            mTvClearNotice.setTag(position);
            mTvEditNotice.setTag(position);
        }

        public void onClickView(View v) {
            if (v.getId() == R.id.tv_clear_notice || v.getId() == R.id.tv_edit_notice) {
                // With no listener set, clicks on either button do nothing.
                if (itemChildClickListener == null) return;
                itemChildClickListener.onItemChildViewOnClick(v);
            }
        }

    }
}
