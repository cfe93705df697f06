/*
 * Lists notices. Each row's title and content come from the StadiumNotice at its position, and the
 * title is hidden when the notice has none.
 */
package com.zallenia.reee.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.model.dorroLix.StadiumNotice;

import app.base2.BaseRecyclerAdapter;
import app.util.ViewUtils;

/**
 * 球圈公告
 */
public class DorroLixNoticeAdapter extends BaseRecyclerAdapter<DorroLixNoticeAdapter.DorroLixNoticeAdapterHolder, StadiumNotice> {

    public DorroLixNoticeAdapter(Context context) {
        super(context);
    }

    @Override
    public DorroLixNoticeAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout, and viewType is not consulted.
        View itemView = mInflater.inflate(2131493205, parent, false);
        return new DorroLixNoticeAdapterHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final DorroLixNoticeAdapterHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        viewHolder.bindNotice(position);
    }


    class DorroLixNoticeAdapterHolder extends RecyclerView.ViewHolder {
        public TextView mTvNoticeTitle;
        public TextView mTvNoticeContent;
        public View mRightMarginView;


        public DorroLixNoticeAdapterHolder(View itemView) {
            super(itemView);
            // This fills the three view fields before any bindNotice call uses them.
            ButterKnife.bind(this, itemView);
        }

        /*
           公告
         */
        public void bindNotice(final int position) {
            StadiumNotice notice = getItem(position);
            ViewUtils.setText(mTvNoticeContent, notice.getContent());
            ViewUtils.setText(mTvNoticeTitle, notice.getTitle());
            // TextUtils.isEmpty treats null and empty titles alike, and GONE removes the title
            // from layout instead of leaving a blank gap.
            ViewUtils.setVisibility(mTvNoticeTitle, TextUtils.isEmpty(notice.getTitle()) ? View.GONE : View.VISIBLE);
        }


    }

}
