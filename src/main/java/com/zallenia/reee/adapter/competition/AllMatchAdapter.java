/*
 * Lists matches as rows of MatchInfoNew, grouped by day, with team names, scores and a state
 * label. onCreateViewHolder inflates the row, and bindData fills it in three steps. bindDate
 * decides whether the row opens a new day group, the score block compares the two scores, and
 * bindState styles the state label by whether it can be tapped. Taps on the state label are passed
 * to the base adapter's itemChildClickListener only when the item at that row allows it.
 */
package com.zallenia.reee.adapter.competition;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.model.competition.MatchInfoNew;

import app.base2.BaseRecyclerAdapter;
import app.util.DateUtils;
import app.util.ViewUtils;

/**
 * @class describe 比赛汇总 全部赛事列表
 */
public class AllMatchAdapter extends BaseRecyclerAdapter<AllMatchAdapter.AllMatchAdapterHolder, MatchInfoNew> {
    public AllMatchAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(final AllMatchAdapterHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindData(position);
    }

    @Override
    public AllMatchAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(2131493193, parent, false);
        return new AllMatchAdapterHolder(itemView);
    }

    public class AllMatchAdapterHolder extends RecyclerView.ViewHolder {

        //当前日期
        public TextView mTvDate;
        //赛事名称
        public TextView mTvMatchName;
        //主场得分
        public TextView mTvHomeTeamScore;
        //主场名称
        public TextView mTvHomeTeamName;
        //客场得分
        public TextView mTvVisitingTeamScore;
        //客场名称
        public TextView mTvVisitingTeamName;
        //赛事状态
        public TextView mTvState;

        public AllMatchAdapterHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


        public void bindData(final int i) {
            MatchInfoNew item = getItem(i);
            bindDate(i, item);
            ViewUtils.setText(mTvMatchName, item.getStageName());
            // A null score is treated as 0 both for display and for the comparison below.
            int homeTeamScore = item.getHomeTeamScore() == null ? 0 : item.getHomeTeamScore();
            int visitingTeamScore = item.getVisitTeamScore() == null ? 0 : item.getVisitTeamScore();
            ViewUtils.setText(mTvHomeTeamScore, String.valueOf(homeTeamScore));
            ViewUtils.setText(mTvHomeTeamName, item.getHomeTeamName());
            ViewUtils.setText(mTvVisitingTeamScore, String.valueOf(visitingTeamScore));
            ViewUtils.setText(mTvVisitingTeamName, item.getVisitTeamName());
            // Only the higher score is drawn white; with 3 to 1 the home score is white and the
            // visiting score grey, and with 2 to 2 both are grey.
            mTvHomeTeamScore.setTextColor(Color.parseColor(homeTeamScore > visitingTeamScore ? "#ffffff" : "#666666"));
            mTvVisitingTeamScore.setTextColor(Color.parseColor(visitingTeamScore > homeTeamScore ? "#ffffff" : "#666666"));
            // The row index is kept on the view so the shared listener can look the item up again
            // when tapped.
            mTvState.setTag(i);
            mTvState.setOnClickListener(v -> {
                int index = (int) v.getTag();
                // The click is forwarded only when a listener is set and the item at the stored
                // index reports stateCanTouch(), so non-touchable states ignore taps.
                if (itemChildClickListener != null && getItem(index).stateCanTouch()){
                    itemChildClickListener.onItemChildViewOnClick(v);
                }
            });
            // bindState runs after the listener is set, so a reused row is restyled for its
            // current item.
            bindState(item);
        }

        // 日期只在每组同日比赛的第一项显示
        public final void bindDate(int currentPosition, MatchInfoNew item) {
            // A match today gets the 今日 prefix here and an orange date colour below.
            boolean flag = DateUtils.isToday(item.getMatchTime());
            String date = (flag ? "今日 " : "") + DateUtils.format(item.getMatchTime(), "M月d日");
            ViewUtils.setText(mTvDate, date);
            boolean isVisibilityDate = false;
            // For dates D, D, E at positions 0, 1 and 2, the header is shown at 0, hidden at 1
            // because it matches position 0, and shown at 2 because the day changes.
            if (currentPosition == 0) {
                isVisibilityDate = true;
            } else if (currentPosition > 0) {
                // The comparison uses the month-day text without the year or the 今日 prefix.
                String itemDate = DateUtils.format(item.getMatchTime(), "M月d日");
                String lastItemDate = DateUtils.format(getItem(currentPosition - 1).getMatchTime(), "M月d日");
                if (!itemDate.equals(lastItemDate)) {
                    isVisibilityDate = true;
                }
            }
            ViewUtils.setVisibility(mTvDate, isVisibilityDate ? View.VISIBLE : View.GONE);
            mTvDate.setTextColor(Color.parseColor(flag ? "#F46915" : "#ffffff"));
        }

        /**
         * A state label that can be tapped is drawn as a button, with its own background, padding
         * 10 and text size 15. Other states get padding 0 and size 13.
         */
        public final void bindState(MatchInfoNew item) {
            String matchState = item.getMatchState();
            ViewUtils.setText(mTvState, matchState);
            // An empty or null state hides the label entirely.
            ViewUtils.setVisibility(mTvState, TextUtils.isEmpty(matchState) ? View.GONE : View.VISIBLE);
            // getStateTextColor must return a string Color.parseColor accepts, such as #RRGGBB, or
            // binding this row throws.
            mTvState.setTextColor(Color.parseColor(item.getStateTextColor()));
            mTvState.setBackgroundResource(item.stateCanTouch() ? 2131230943 : 2131230994);
            int padding = item.stateCanTouch() ? 10 : 0;
            int textSize = item.stateCanTouch() ? 15 : 13;
            // setTextSize with one argument uses scaled pixels, while setPadding takes raw pixels.
            mTvState.setTextSize(textSize);
            mTvState.setPadding(padding, padding, padding, padding);
        }
    }
}
