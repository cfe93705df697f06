/*
 * Abstract RecyclerView adapter over PostBean items for a timeline page. Its view holder routes
 * taps by view id: the user-info area opens match-group and stadium screens, and the avatar or
 * nickname opens a user page. The public userId and pageType fields, set by the caller, decide
 * which targets are skipped.
 */
package com.zallenia.reee.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zallenia.reee.R;
import com.zallenia.reee.circleimg.CircleImageView;
import com.zallenia.reee.model.PostBean;

import app.base2.BaseRecyclerAdapter;
import app.util.Navigator;

import java.util.HashMap;
import java.util.Map;

/**
 * 动态页 adapter
 */
public abstract class TimeLineAdapterTest extends BaseRecyclerAdapter<RecyclerView.ViewHolder, PostBean> {
    /**
     * Compared with the post's user only when pageType is "UserPageActivity", so a tap on one's
     * own avatar there does nothing.
     */
    public String userId;
    public String pageType;

    protected TimeLineAdapterTest(Context context) {
        super(context);
    }

    class TimeLineAdapterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public CircleImageView mUserAvatar;
        public ImageView mIvV;
        public TextView mTvTimeLineTime;
        public TextView mTvNickname;
        public TextView mTvIntroduction;
        public ImageView mPostCover;
        public ImageView mIvSourceType;
        public TextView mTvSourceName;
        public TextView mTvCommentCount;
        public TextView mTvCommendCount;
        public TextView mTvPlayCount;
        public ImageView mIvHeart;
        public TextView mTvDuration;
        public View mSourceLayout;

        @Override
        public void onClick(View view) {
            // The clicked view's tag must hold its adapter position as an Integer, or the cast
            // throws. The bounds check drops positions that are stale after the list changed.
            int position = (int) view.getTag();
            if (position < 0 || position >= getItemCount()) return;
            PostBean item = getItem(position);
            // Both checks can fire on one tap, opening the match group first and then the stadium.
            // The stadium is skipped when pageType is "BallParkDynamicFragment".
            if (view.getId() == R.id.ll_useinfo_click) {
                if (!TextUtils.isEmpty(item.getMatchGroup())) {
                    Navigator.openGreatVideo(context, item.getMatchGroup(), 0);
                }
                if (!TextUtils.isEmpty(item.getStadium()) && !"BallParkDynamicFragment".equals(pageType)) {
                    Navigator.openDorroLixInfo(context, item.getStadium());
                }
            }

            if (view.getId() == R.id.iv_user_avatar || view.getId() == R.id.tv_nickname) {
                // getUser() must not be null here, since equals is called on it.
                if ("UserPageActivity".equals(pageType) && item.getUser().equals(userId)) {
                    //如果来源是个人主页，点击的是自己，不跳转
                } else {
                    // User type 15 opens the Flutter "Teaching" container with the user id and
                    // sourceType "user". Every other type goes to the native user page.
                    if (item.getUserType() == 15) {
                        Map<String, Object> params = new HashMap<>();
                        params.put("id", item.getUser());
                        params.put("sourceType", "user");
                        com.idlefish.flutterboost.FlutterBoost.instance()
                                .platform()
                                .openContainer(getContext(), "Teaching", params, 0, null);
                    } else {
                        Navigator.openUserPage(context, item.getUser(), item.getUserType());
                    }

                }
            }
        }

        /**
         * Only stores the view; binding code must fill the fields and attach this holder as the
         * click listener.
         */
        protected TimeLineAdapterHolder(View view) {
            super(view);
        }
    }
}
