/*
 * Shows one card per team, each with the team name and a statistics table built at bind time by
 * inflating one row layout per player into the card's content layout. onBindViewHolder hands the
 * position to the holder, which reads the team through the adapter's getItem and getItemCount and
 * reaches the adapter's inflater through the static getInflater helper. The player at index 0
 * becomes the header row: column labels in gray (#666666), rank shown, number and name hidden.
 * Every later row shows that player's numbers, coloured orange (#F46915) when the player's user id
 * matches the logged-in user's.
 */
package app.competition.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base2.BaseRecyclerAdapter;
import app.user.UserStore;
import app.util.ViewUtils;

import com.huawei.updatesdk.R;
import com.zallenia.reee.model.competition.CompetitionUserStatisticsNew;
import com.zallenia.reee.model.competition.TeamInfo;

public class TeamStatsAdapter extends BaseRecyclerAdapter<TeamStatsAdapter.TeamViewHolder,TeamInfo> {


    public TeamStatsAdapter(@androidx.annotation.NonNull Context context) {
        super(context);
    }

    /**
     * Static accessor for the inherited mInflater, which the inner holder uses to inflate each
     * player row.
     */
    public static LayoutInflater getInflater(TeamStatsAdapter adapter) {
        return adapter.mInflater;
    }

    @Override
    public TeamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach set to false gives the card the RecyclerView's layout
        // params without adding it; RecyclerView attaches it itself.
        View view = mInflater.inflate(R.layout.item_stats_team,parent, false);
        return new TeamViewHolder(view);
    }


    /**
     * Non-static inner class so it can call the adapter's getItem and getItemCount while building
     * rows.
     */
    public class TeamViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mContentLayout;
        public View mBottomLine;
        public TextView mTvTeamName;

        /**
         * The three card-level views are looked up once per holder; the per-player row views are
         * looked up again on every bind.
         */
        public TeamViewHolder(@androidx.annotation.NonNull View itemView) {
            super(itemView);
            mContentLayout = itemView.findViewById(R.id.content_layout);
            mBottomLine = itemView.findViewById(R.id.line_bottom);
            mTvTeamName = itemView.findViewById(R.id.tv_team_name);
        }

        public void bindPosition(int position) {
            renderTeamRows(position);
        }

        // The first row is the header row; the current user's row is highlighted
        public final void renderTeamRows(int position) {
            // Holders are recycled, so rows from the team bound earlier must be removed or they
            // would pile up under the new team's rows.
            mContentLayout.removeAllViews();
            // The divider is hidden only under the last card; with 3 teams, position 2 gets GONE
            // and positions 0 and 1 get VISIBLE.
            mBottomLine.setVisibility(position != getItemCount() - 1 ? View.VISIBLE : View.GONE);
            TeamInfo info = getItem(position);
            ViewUtils.setText(mTvTeamName,info.getName());
            View view = null;
            for (int i = 0; i < info.getPlayers().size(); i++) {
                CompetitionUserStatisticsNew player = info.getPlayers().get(i);
                // Identity is decided by comparing the logged-in user's id with the player's user
                // id; the header row ignores the result because every colour check tests i == 0
                // first.
                boolean isMy = UserStore.getUser().getId().equals(player.getUserId());
                // Inflated with no parent, so the row gets no layout params from the XML root;
                // addView then gives it the content layout's default params.
                view = getInflater(TeamStatsAdapter.this).inflate(R.layout.item_stats_column,null,false);
               TextView mTvRank = view.findViewById(R.id.tv_rank);
               TextView mTvNum = view.findViewById(R.id.tv_num);
               TextView mTvName = view.findViewById(R.id.tv_name);
               TextView mTvScore = view.findViewById(R.id.tv_score);
               TextView mTvRebound = view.findViewById(R.id.tv_rebound);
               TextView mTvAssist = view.findViewById(R.id.tv_assist);
               TextView mTvIntercept = view.findViewById(R.id.tv_intercept);
               TextView mTvCover = view.findViewById(R.id.tv_cover);
               TextView mTvMistake = view.findViewById(R.id.tv_mistake);
               TextView mTvFoul = view.findViewById(R.id.tv_violation);
               TextView mTvOneShot = view.findViewById(R.id.tv_one_shot);
               TextView mTvTwoShot = view.findViewById(R.id.tv_two_shot);
               TextView mTvThreeShot = view.findViewById(R.id.tv_three_shot);
               TextView mTvtTotalShot = view.findViewById(R.id.tv_total_shot);
               // Rank appears only in the header row, while number and name appear only in player
               // rows, so each row keeps the same column count.
               mTvRank.setVisibility(i == 0 ? View.VISIBLE : View.GONE);

               mTvNum.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
               mTvName.setVisibility(i == 0 ? View.GONE : View.VISIBLE);
               // Name and the stat columns use white for other players, but the number column uses
               // #999999 for them.
               mTvName.setTextColor(Color.parseColor(i == 0 ? "#666666" : (isMy ? "#F46915" : "#ffffff")));
               mTvNum.setTextColor(Color.parseColor(i == 0 ? "#666666" : (isMy ? "#F46915" : "#999999")));
               ViewUtils.setText(mTvName,player.getName());
               ViewUtils.setText(mTvNum,String.valueOf(player.getNum()));
               // In the header row each stat column shows its label instead of a value, so the
               // statistics of the player at index 0 are never displayed.
               ViewUtils.setText(mTvScore,i == 0 ? "得分" : String.valueOf(player.getTotalScore()));
               mTvScore.setTextColor(Color.parseColor(i == 0 ? "#666666" : (isMy ? "#F46915" : "#ffffff")));

               ViewUtils.setText(mTvRebound,i == 0 ? "篮板" : String.valueOf(player.getTotalRebound()));
               mTvRebound.setTextColor(Color.parseColor(i == 0 ? "#666666" : (isMy ? "#F46915" : "#ffffff")));

               ViewUtils.setText(mTvAssist,i == 0 ? "助攻" : String.valueOf(player.getTotalAssist()));
               mTvAssist.setTextColor(Color.parseColor(i == 0 ? "#666666" : (isMy ?  "#F46915" : "#ffffff")));

               ViewUtils.setText(mTvIntercept,i == 0 ? "抢断" : String.valueOf(player.getTotalSteal()));
               mTvIntercept.setTextColor(Color.parseColor(i == 0 ? "#666666" : (isMy ? "#F46915" : "#ffffff")));

               ViewUtils.setText(mTvCover,i == 0 ? "盖帽" : String.valueOf(player.getTotalBlock()));
               mTvCover.setTextColor(Color.parseColor(i == 0 ? "#666666" : (isMy ? "#F46915" : "#ffffff")));

               ViewUtils.setText(mTvMistake,i == 0 ? "失误" : String.valueOf(player.getTotalTurnover()));
               mTvMistake.setTextColor(Color.parseColor(i == 0 ? "#666666" : (isMy ? "#F46915" : "#ffffff")));

               ViewUtils.setText(mTvFoul,i == 0 ? "犯规" : String.valueOf(player.getTotalFoul()));
               mTvFoul.setTextColor(Color.parseColor(i == 0 ?  "#666666" : (isMy ?  "#F46915" : "#ffffff" )));

               // Each shooting column shows hits over attempts; a player with 3 of 5 one-pointers
               // made shows "3/5".
               ViewUtils.setText(mTvOneShot,i == 0 ? "一分" : String.format("%d/%d",player.getTotalOnePointHit(),player.getTotalOnePoint()));
               mTvOneShot.setTextColor(Color.parseColor(i == 0 ?  "#666666" : (isMy ? "#F46915" : "#ffffff")));

               ViewUtils.setText(mTvTwoShot,i == 0 ? "二分" : String.format("%d/%d",player.getTotalTwoPointHit(),player.getTotalTwoPoint()));
               mTvTwoShot.setTextColor(Color.parseColor(i == 0 ? "#666666" : (isMy ? "#F46915" : "#ffffff")));

               ViewUtils.setText(mTvThreeShot,i == 0 ? "三分" : String.format("%d/%d",(player.getTotalThreePointHit()),player.getTotalThreePoint()));
               mTvThreeShot.setTextColor(Color.parseColor(i == 0 ? "#666666" : (isMy ? "#F46915" : "#ffffff")));

               // The total-shot column builds the same "hits/attempts" text by concatenation
               // instead of String.format.
               ViewUtils.setText(mTvtTotalShot,i == 0 ? "投篮" : player.getTotalPointHit()+"/"+player.getTotalPoint());
               mTvtTotalShot.setTextColor(Color.parseColor(i == 0 ? "#666666" : (isMy ? "#F46915" : "#ffffff")));
               mContentLayout.addView(view);
            }
        }
    }

    /**
     * The base adapter's binding runs first, then the holder rebuilds the team's rows for this
     * position.
     */
    @Override
    public void onBindViewHolder(@androidx.annotation.NonNull TeamViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindPosition(position);
    }
}
