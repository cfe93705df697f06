/*
 * Lists ReserveMessage matches, with an optional header row and footer row around them.
 * onCreateViewHolder picks a header, footer or match holder from the view type, and
 * onBindViewHolder fills only match holders. A match holder shows the title, type, time range,
 * count, prices and deadline. It styles its buttons from the getBallStartCanUse and canShear flags
 * and passes clicks on the apply state, share and join count views to itemChildClickListener, with
 * the row position in each view's tag.
 */
package com.zallenia.reee.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.activity.dorroLix.ShowAppointRuleActivity;
import com.zallenia.reee.model.ReserveMessage;

import app.base2.BaseRecyclerAdapter;
import app.util.ViewUtils;
import app.util.DateUtils;

/**
 * 约球列表
 */
public class AppointBallAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, ReserveMessage> {

    /**
     * Position 0 is skipped during binding unless this is true.
     */
    public boolean forceBindFirst = false;

    public AppointBallAdapter(Context context) {
        super(context);
    }


    public void setForceBindFirst(boolean val) {
        forceBindFirst = val;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 yields a header holder and view type 2 a footer holder, but only when that
        // view is set; every other case inflates a match row.
        if (mHeaderView != null && viewType == 0) {
            return new HeaderFooterViewHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == 2) {
            return new HeaderFooterViewHolder(mFooterView);
        }
        View itemView = mInflater.inflate(2131493197, parent, false);
        return new AppointBallAdapterHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        super.onBindViewHolder(viewHolder, position);
        // Only item rows can be cast to AppointBallAdapterHolder, so header and footer rows are
        // skipped. Set forceBindFirst only when no header is present.
        if ((position > 0 || forceBindFirst) && viewHolder instanceof AppointBallAdapterHolder) {
            ((AppointBallAdapterHolder) viewHolder).bindReserveMessage(position);
        }
    }


    class AppointBallAdapterHolder extends RecyclerView.ViewHolder {
        public TextView mTvAppointName;
        public TextView mTvMatchType;
        public TextView mTvMatchTime;
        public ImageView mIvPlayIntroduce;
        public TextView mTvJoinCount;
        public TextView mTvPrice;
        public TextView mTvOldPrice;
        public TextView mTvApplyState;
        public TextView mTvShare;
        public TextView mTvApplyDeadline;
        public TextView mTvBottomState;

        public AppointBallAdapterHolder(final View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // 原价加删除线
            mTvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            // The image's tag carries the rule image URL set during binding; a null or empty tag
            // makes the tap do nothing.
            mIvPlayIntroduce.setOnClickListener(v -> {
                String imgUrl = (String) v.getTag();
                if (TextUtils.isEmpty(imgUrl)) return;
                ShowAppointRuleActivity.getInstance(getContext(), imgUrl);
            });
        }


        public void bindReserveMessage(final int position) {
            final ReserveMessage reserveMessage = getItem(position);
            ViewUtils.setText(mTvAppointName, reserveMessage.getTitle());
            ViewUtils.setText(mTvMatchType, String.format("赛事类型：%s", reserveMessage.getRuleName()));

            // The start pattern keeps month, day and time while the end pattern keeps only the
            // time, so the row reads as one date with a time range.
            String sDate = DateUtils.format(reserveMessage.getStartTime(), "M月d日 HH:mm");
            String eDate = DateUtils.format(reserveMessage.getEndTime(), "HH:mm");
            ViewUtils.setText(mTvMatchTime, sDate + " - " + eDate);

            // Shows the actual count over the maximum; for example, 3 and 10 give 已报名3/10.
            ViewUtils.setText(mTvJoinCount, "已报名" + reserveMessage.getActualCount() + "/" + reserveMessage.getMaxCount());
            // %1$.2f needs a float or double and prints two decimals in the default locale, so a
            // fee of 25 shows as 25.00¥ /人.
            ViewUtils.setText(mTvPrice, String.format("%1$.2f¥ /人", reserveMessage.getApplyFee()));

            ViewUtils.setText(mTvOldPrice, String.format("%1$.2f¥ /人", reserveMessage.getOriginalPrice()));
            // A negative original price hides the struck-through price with INVISIBLE, which keeps
            // its space so the row does not shift; zero is still shown.
            ViewUtils.setVisibility(mTvOldPrice, reserveMessage.getOriginalPrice() < 0 ? View.INVISIBLE : View.VISIBLE);

            String applyEndTime = DateUtils.format(reserveMessage.getApplyEndTime(), "yyyy-MM-dd   HH:mm");
            ViewUtils.setText(mTvApplyDeadline, String.format("报名截止时间：%1$s", applyEndTime));

            mTvApplyState.setText(reserveMessage.getBallStateStr());
            mTvApplyState.setBackgroundResource(reserveMessage.getBallStartCanUse() ?
                    2131230943 : 2131230924);
            // The click listener receives only the view, so the position in the tag is how it
            // finds the row.
            mTvApplyState.setTag(position);
            // Listeners are replaced on every bind, so the captured reserveMessage matches the row
            // currently shown. Taps are passed on only while getBallStartCanUse is true.
            mTvApplyState.setOnClickListener(v -> {
                if (reserveMessage.getBallStartCanUse() &&
                        itemChildClickListener != null) {
                    itemChildClickListener.onItemChildViewOnClick(v);
                }
            });
            // 分享参加
            mTvShare.setTag(position);
            // 分享参加
            mTvShare.setOnClickListener(v -> {
                if (reserveMessage.getBallStartCanUse() &&
                        itemChildClickListener != null) {
                    itemChildClickListener.onItemChildViewOnClick(v);
                }
            });
            //已报名
            mTvJoinCount.setTag(position);
            //已报名
            mTvJoinCount.setOnClickListener(v -> {
                // Unlike apply state and share, taps on the join count are passed on whatever the
                // match flags say.
                if (itemChildClickListener != null) {
                    itemChildClickListener.onItemChildViewOnClick(v);
                }
            });

            // canShear drives the text colour and background of share and join count, as well as
            // the rule image, so these change together.
            mTvShare.setTextColor(Color.parseColor(reserveMessage.canShear() ? "#F46915" : "#878787"));
            //加入 参加 背景
            mTvShare.setBackgroundResource(reserveMessage.canShear() ? 2131230899 : 2131230897);
            mTvJoinCount.setTextColor(Color.parseColor(reserveMessage.canShear() ? "#F46915" : "#878787"));
            //已报名背景 加入
            mTvJoinCount.setBackgroundResource(reserveMessage.canShear() ? 2131230898 : 2131230896);

            //介绍图片
            mIvPlayIntroduce.setImageResource(reserveMessage.canShear() ? 2131558476 : 2131558477);
            // Leaving a null tag when canShear is false turns a click on the rule image into a
            // no-op.
            mIvPlayIntroduce.setTag(reserveMessage.canShear() ? reserveMessage.getRuleImage() : null);
            ViewUtils.setText(mTvBottomState, reserveMessage.getBottomStr());
            // The bottom state is removed from layout with GONE unless canShowBottomState is true.
            mTvBottomState.setVisibility(!reserveMessage.canShowBottomState() ? View.GONE : View.VISIBLE);
        }


    }

}
