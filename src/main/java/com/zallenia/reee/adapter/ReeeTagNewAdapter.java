/*
 * Lists tags with their play counts, each row inflated from one layout; this class has no header
 * or footer branch. onBindViewHolder delegates to the holder's bindData. bindData writes the tag
 * text, hides the count when it is zero, and shows the add-tag control only for tags whose
 * isInSrvice is false. Clicks on that control go to itemChildClickListener, with the row position
 * stored as the view's tag.
 */
package com.zallenia.reee.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.R;
import com.zallenia.reee.model.ReeeTagNew;

import app.base2.BaseRecyclerAdapter;
import app.util.ViewUtils;

public class ReeeTagNewAdapter extends BaseRecyclerAdapter<ReeeTagNewAdapter.ReeeTagNewAdapterHolder,ReeeTagNew> {

    public String searchKeyword;

    public ReeeTagNewAdapter(Context context) {
        super(context);
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    @Override
    public void onBindViewHolder(ReeeTagNewAdapterHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindData(position);
    }

    @Override
    public ReeeTagNewAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.reee_tag_new_item, parent, false);
        return new ReeeTagNewAdapterHolder(view);
    }

    class ReeeTagNewAdapterHolder extends RecyclerView.ViewHolder {
        public TextView mTvTagName;
        public TextView mTvParticipateIn;
        public View mAddTagLayout;

        public ReeeTagNewAdapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        public void bindData(int position) {
            ReeeTagNew rtn = getItem(position);
            ViewUtils.setText(mTvTagName, "# " + rtn.getTag());
            // The count is joined with the suffix, so 12 becomes "12次播放"; a count of 0 is written
            // too but hidden by the next line.
            ViewUtils.setText(mTvParticipateIn, rtn.getCount() + "次播放");
            mTvParticipateIn.setVisibility(rtn.getCount() == 0 ? View.GONE : View.VISIBLE);
            mAddTagLayout.setVisibility(rtn.isInSrvice() ? View.GONE : View.VISIBLE);
            // Refreshed on every bind because holders are reused, so the tag read by the click
            // listener always matches the row's current position.
            mAddTagLayout.setTag(position);
            mAddTagLayout.setOnClickListener(v -> {
                // With no listener set, clicks on the add-tag control are ignored.
                if (itemChildClickListener != null)
                    itemChildClickListener.onItemChildViewOnClick(v);
            });
        }
    }
}
