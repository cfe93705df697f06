/*
 * Shows a list of individual competitions with their sign-up state. onCreateViewHolder inflates a
 * row, and the holder binds its views through ButterKnife; onBindViewHolder then hands each
 * position to bindItem. bindItem reads the bean from getItem and fills the title, venue, sign-up
 * line, state label and background, replay label and rules link. It delegates the time text to
 * bindDate and the avatars to bindSignUpAvatars. Visibility is recomputed on every bind because
 * RecyclerView reuses holders across rows.
 */
package com.zallenia.reee.adapter.competition;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallenia.reee.activity.dorroLix.ShowAppointRuleActivity;
import com.zallenia.reee.model.User;
import com.zallenia.reee.model.network.competition.PersonalRankingBean;

import app.base2.BaseRecyclerAdapter;
import app.image.AvatarTransformation;
import app.util.ScreenUtil2;
import app.util.ViewUtils;
import app.util.DateUtils;

import java.util.ArrayList;

/**
 * Des：个人赛报名列表适配器
 */
public class PersonalRankingAdapter extends BaseRecyclerAdapter<PersonalRankingAdapter.PersonalRankingAdapterHolder,PersonalRankingBean> {

    public PersonalRankingAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PersonalRankingAdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        View view = mInflater.inflate(2131493268, parent, false);
        return new PersonalRankingAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PersonalRankingAdapterHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        holder.bindItem(position);
    }

    public class PersonalRankingAdapterHolder extends RecyclerView.ViewHolder{

        /**
         * Public so the _ViewBinding constructor can assign them; they are null before binding and
         * after unbind.
         */
        public TextView mTvCompetitionName;
        public TextView mTvPlayingMethod;
        public TextView mTvAddress;
        public TextView mTvDate;
        public TextView mTvJoinCount;
        public TextView mTvApplyState;
        public ImageView mImageOne;
        public ImageView mImageTow;
        public ImageView mImageThree;
        public ImageView mImageFour;
        public TextView mMatchBackPlay;

        public PersonalRankingAdapterHolder(View itemView) {
            super(itemView);
            //绑定ButterKnife
            ButterKnife.bind(this, itemView);
        }

        public void bindItem(int index) {
            final PersonalRankingBean item = getItem(index);

            //赛事名称
            ViewUtils.setText(mTvCompetitionName,item.getDisplayTitle());

            //赛事地点
            ViewUtils.setText(mTvAddress,TextUtils.isEmpty(item.getStadium()) ? "" : item.getStadium());
            
            bindDate(item);

            // Example: 8 signed up with a maximum of 10 and canShowSurplus true gives
            // "8人已报名（剩余2个名额）". At 10 or more, "（已报满）" is appended instead, so a negative remaining
            // count is never shown.
            StringBuffer stringBuffer = new StringBuffer();
            //人数已报名
            stringBuffer.append(item.getActualSignUpNum() + "人已报名");
            if (item.canShowSurplus()){//是否满足显示名额条件
                //报名已满剩余名额
                stringBuffer.append(item.getActualSignUpNum() >= item.getSignUpMaxNum() ? "（已报满）" : String.format("（剩余%d个名额）",item.getSignUpMaxNum() - item.getActualSignUpNum()));
            }
            // 报名人数
            ViewUtils.setText(mTvJoinCount,stringBuffer.toString());
            //状态
            ViewUtils.setText(mTvApplyState,item.getStateStr());
            //状态背景
            mTvApplyState.setBackgroundResource(item.getStateDraw());


            bindSignUpAvatars(item.getSignUpList());

            //比赛已结束显示回放
            mMatchBackPlay.setVisibility("已结束".equals(item.getStateStr()) ? View.VISIBLE : View.GONE);

            // The introduction is stored as the view's tag and read back at click time. The
            // listener, replaced on every bind, therefore always uses the most recently bound row.
            // A null or empty introduction makes the click do nothing.
            mTvPlayingMethod.setTag(item.getGameIntroduction());
            mTvPlayingMethod.setOnClickListener(v -> {
                String extraStr = (String) v.getTag();
                if (TextUtils.isEmpty(extraStr)){
                    return;
                }
                ShowAppointRuleActivity.getInstance(getContext(),extraStr);
            });
        }

        /**
         * A null item hides the date with INVISIBLE, which keeps its space, and leaves the old
         * text in place. When start and end format to the same "M月d日", the text is that date, the
         * weekday in "（周…）", then "H:mm - H:mm". Otherwise it is "start date H:mm - end date
         * H:mm", and the end date appears only in that case.
         */
        public final void bindDate(PersonalRankingBean item) {
            //时间
            ViewUtils.setVisibility(mTvDate,item != null ? View.VISIBLE : View.INVISIBLE);
            if (item != null) {
                String start = DateUtils.format(item.getStartTime(), "M月d日");
                String startHourMin = DateUtils.format(item.getStartTime(), "H:mm");
                String end = DateUtils.format(item.getEndTime(), "M月d日");
                String endHourMin = DateUtils.format(item.getEndTime(), "H:mm");
                StringBuffer dataBuffer = new StringBuffer();
                dataBuffer.append(start);
                if (start.equals(end)) {
                    // getWeekday needs numeric year, month and day, so the start is reformatted as
                    // yyyy-MM-dd and split on "-"; Integer.valueOf turns "05" into 5.
                    String data = DateUtils.format(item.getStartTime(), "yyyy-MM-dd");
                    String[] split = data.split("-");
                    String weekday = DateUtils.getWeekday(Integer.valueOf(split[0]), Integer.valueOf(split[1]), Integer.valueOf(split[2]));
                    dataBuffer.append("（周"+weekday+"）");
                }

                dataBuffer.append(" " +startHourMin + " - ");
                if (!start.equals(end)) {
                    dataBuffer.append(end+ " ");
                }
                dataBuffer.append(endHourMin);
                ViewUtils.setText(mTvDate, dataBuffer.toString());
            }
        }


        /**
         * 报名头像
         * @param signUpList 用户列表
         */
        public final void bindSignUpAvatars(ArrayList<User> signUpList) {
            // A null list counts as zero users, so all four slots hide. Slot n (1 to 4) shows only
            // if the list has an n-th user with a non-empty avatar; otherwise it is GONE. For
            // example, two users where the first lacks an avatar show only the second slot. The
            // count check runs first, so get is never called past the end. Users after the fourth
            // are never shown. Each load uses the same placeholder and error resource and an
            // AvatarTransformation sized from 87 dp in pixels.
            int signUpCount = signUpList == null ? 0 : signUpList.size();
            boolean isFirstAvatarShow = signUpCount >= 1 && !TextUtils.isEmpty(signUpList.get(0).getAvatar());
            if (isFirstAvatarShow){
                Glide.with(getContext()).load(signUpList.get(0).getAvatar()).apply(new RequestOptions().dontAnimate().centerCrop().placeholder(2131231861).error(2131231861).transform(new AvatarTransformation(getContext(),ScreenUtil2.dpToPx(getContext(),87)))).into(mImageOne);
            }
            ViewUtils.setVisibility(mImageOne,isFirstAvatarShow ? View.VISIBLE : View.GONE);

            boolean isSecondAvatarShow = signUpCount >= 2 && !TextUtils.isEmpty(signUpList.get(1).getAvatar());
            if (isSecondAvatarShow){
                Glide.with(getContext()).load(signUpList.get(1).getAvatar()).apply(new RequestOptions().dontAnimate().centerCrop().placeholder(2131231861).error(2131231861).transform(new AvatarTransformation(getContext(),ScreenUtil2.dpToPx(getContext(),87)))).into(mImageTow);
            }
            ViewUtils.setVisibility(mImageTow,isSecondAvatarShow ? View.VISIBLE : View.GONE);

            boolean isThirdAvatarShow = signUpCount >= 3 && !TextUtils.isEmpty(signUpList.get(2).getAvatar());
            if (isThirdAvatarShow){
                Glide.with(getContext()).load(signUpList.get(2).getAvatar()).apply(new RequestOptions().dontAnimate().centerCrop().placeholder(2131231861).error(2131231861).transform(new AvatarTransformation(getContext(),ScreenUtil2.dpToPx(getContext(),87)))).into(mImageThree);
            }
            ViewUtils.setVisibility(mImageThree,isThirdAvatarShow ? View.VISIBLE : View.GONE);

            boolean isFourthAvatarShow = signUpCount >= 4 && !TextUtils.isEmpty(signUpList.get(3).getAvatar());
            if (isFourthAvatarShow){
                Glide.with(getContext()).load(signUpList.get(3).getAvatar()).apply(new RequestOptions().dontAnimate().centerCrop().placeholder(2131231861).error(2131231861).transform(new AvatarTransformation(getContext(),ScreenUtil2.dpToPx(getContext(),87)))).into(mImageFour);
            }
            ViewUtils.setVisibility(mImageFour,isFourthAvatarShow ? View.VISIBLE : View.GONE);

        }

    }
}
