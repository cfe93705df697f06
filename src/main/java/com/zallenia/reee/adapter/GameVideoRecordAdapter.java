/*
 * Lists game records, showing the half-court name, session number, both teams with scores, a video
 * button, a goal button and the current user's avatar beside the team they joined.
 * onBindViewHolder fills the row through the holder's bind. It shows the half-court header only on
 * the first row or when the name differs from the previous row's. Same-named records therefore
 * form one group only when they are adjacent in the list. Clicks on the goal and video views go to
 * one shared listener. That listener can tell rows apart by the position stored in each view's
 * tag.
 */
package com.zallenia.reee.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.circleimg.CircleImageView;
import com.zallenia.reee.model.GameVideoRecordModel;

import app.base2.BaseRecyclerAdapter;
import app.user.UserStore;
import app.util.ImageLoader;
import app.util.ViewUtils;

@Deprecated
public class GameVideoRecordAdapter extends BaseRecyclerAdapter<GameVideoRecordAdapter.GameVideoRecordHolder, GameVideoRecordModel> {

    /**
     * One listener shared by all rows. Holders read it when they are constructed, so it must be
     * set before rows are created, and a later change does not reach existing holders.
     */
    public View.OnClickListener clickListener;

    public GameVideoRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public void onBindViewHolder(GameVideoRecordHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bind(position);
        // Example: half-court names A, A, B show headers at positions 0 and 2 and hide the header
        // at 1.
        if (position == 0) {
            holder.setHalfNameVisible(true);
        } else {
            // Visibility is set in both branches because a recycled holder may carry the previous
            // row's header state.
            String currentHalfName = getItem(position - 1).getHalfCourtName();
            String nextHalfName = getItem(position).getHalfCourtName();
            if (currentHalfName.equals(nextHalfName)) {
                holder.setHalfNameVisible(false);
            } else {
                holder.setHalfNameVisible(true);
            }
        }
    }

    @Override
    public GameVideoRecordHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(2131493242, parent, false);
        return new GameVideoRecordHolder(view);
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public class GameVideoRecordHolder extends RecyclerView.ViewHolder {


        /**
         * Stays -1 until the first bind. After that it holds the position last bound, which is
         * used as the click tag.
         */
        public int mCurrentPosition = -1;
        public TextView mTvHalfName;
        public TextView mTvSession;
        public TextView mTvTeamNameTop;
        public TextView mTvTeamNameBottom;
        public TextView mvScoreTop;
        public TextView mvScoreBottom;
        public TextView mTvVideoState;
        public TextView mTvGoalBall;
        public CircleImageView mIvUserAvatarsBottom;
        public CircleImageView mIvUserAvatarsTop;

        public GameVideoRecordHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The current listener value is captured here. Null leaves these views without a click
            // handler.
            mTvGoalBall.setOnClickListener(clickListener);
            mTvVideoState.setOnClickListener(clickListener);
        }

        public void bind(int position) {
            this.mCurrentPosition = position;

            GameVideoRecordModel item = getItem(position);

            ViewUtils.setText(mTvHalfName, item.getHalfCourtName());
            // For example, sequence 3 produces the label 第3场.
            String session = "第".concat(String.valueOf(item.getSequence())).concat("场");
            ViewUtils.setText(mTvSession, session);
            ViewUtils.setText(mTvTeamNameTop, item.getHomeTeamName());
            ViewUtils.setText(mTvTeamNameBottom, item.getVisitTeamName());

            ViewUtils.setText(mvScoreTop, item.getHomeTeamScore() + "");
            ViewUtils.setText(mvScoreBottom, item.getVisitTeamScore() + "");

            // The home side counts as the winner only when its score is strictly higher. On a tie,
            // such as 2:2, the visiting row gets the dark bold styling.
            boolean isWin = item.getHomeTeamScore() > item.getVisitTeamScore();
            // The winning side's name and score are dark and the losing side's are grey. The two
            // rows always take opposite colors.
            mTvTeamNameTop.setTextColor(Color.parseColor(isWin ? "#333333" : "#999999"));
            mTvTeamNameBottom.setTextColor(Color.parseColor(isWin ? "#999999" : "#333333"));

            mvScoreTop.setTextColor(Color.parseColor(isWin ? "#333333" : "#999999"));
            mvScoreBottom.setTextColor(Color.parseColor(isWin ? "#999999" : "#333333"));

            mvScoreTop.setTypeface(Typeface.defaultFromStyle(isWin ? Typeface.BOLD : Typeface.NORMAL));
            mvScoreBottom.setTypeface(Typeface.defaultFromStyle(!isWin ? Typeface.BOLD : Typeface.NORMAL));


            // The video view is white and enabled only when videoState is 1. Any other value gives
            // a grey, disabled view.
            mTvVideoState.setTextColor(Color.parseColor(item.getVideoState() == 1 ? "#FFFFFF" : "#999999"));
            mTvVideoState.setEnabled(item.getVideoState() == 1);

            // The goal view is enabled and orange only when the record has a post id. A null or
            // empty id makes it grey and disabled.
            mTvGoalBall.setEnabled(!TextUtils.isEmpty(item.getPostId()));
            mTvGoalBall.setTextColor(Color.parseColor(!TextUtils.isEmpty(item.getPostId()) ? "#EE5716" : "#CCCCCC"));

            // Both avatar slots load the current user's avatar. When that avatar is empty nothing
            // is loaded, and the views keep whatever image they already held.
            if (!TextUtils.isEmpty(UserStore.getUser().getAvatar())) {
                ImageLoader.loadWithPlaceholder(mIvUserAvatarsTop, UserStore.getUser().getAvatar(), 2131231861);
                ImageLoader.loadWithPlaceholder(mIvUserAvatarsBottom, UserStore.getUser().getAvatar(), 2131231861);
            }

            // For entries, the avatar appears beside the team the user joined. The value hostTeam
            // selects the top row, and any other value selects the bottom.
            if (item.isEntry()) {
                boolean isTop = "hostTeam".equals(item.getTeam());
                mIvUserAvatarsTop.setVisibility(isTop ? View.VISIBLE : View.INVISIBLE);
                mIvUserAvatarsBottom.setVisibility(!isTop ? View.VISIBLE : View.INVISIBLE);
            } else {
                // INVISIBLE rather than GONE keeps the avatar space, so the row layout does not
                // shift.
                mIvUserAvatarsTop.setVisibility(View.INVISIBLE);
                mIvUserAvatarsBottom.setVisibility(View.INVISIBLE);
            }
            // The shared listener can read the row position back from the clicked view's tag.
            mTvGoalBall.setTag(mCurrentPosition);
            mTvVideoState.setTag(mCurrentPosition);
        }

        /**
         * GONE removes the header's space entirely, collapsing repeated group headers.
         */
        public void setHalfNameVisible(boolean visible) {
            this.mTvHalfName.setVisibility(visible ? View.VISIBLE : View.GONE);
        }

    }

}
