/*
 * Binds a list of posts into timeline cards, with optional header and footer views that use view
 * types 0 and 2. The display flags set on the adapter (dark mode, source visibility, page type,
 * current user id) are read during each bind and click, so changing a flag only affects cards
 * bound afterwards. Each card holder stores its adapter position as a tag on three clickable
 * views. One onClick then routes clicks from those views to source, user or Teaching pages.
 */
package com.zallenia.reee.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zallenia.reee.R;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.circleimg.CircleImageView;
import com.zallenia.reee.model.PostBean;
import com.squareup.picasso.Picasso;

import router.Router;
import app.image.AvatarTransformation;
import app.base2.BaseRecyclerAdapter;
import app.util.Navigator;
import app.util.ScreenUtil2;
import app.util.ViewUtils;
import app.util.DateUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 时光轴
 */
public class TimeLineAdapter extends BaseRecyclerAdapter<RecyclerView.ViewHolder, PostBean> {

    /**
     * Compared with the post's user on avatar or nickname clicks, and consulted only when pageType
     * is "UserPageActivity".
     */
    public String currentUserId;
    public boolean darkMode = false;
    /**
     * Matters only in dark mode, where a qualifying source row is shown only when this flag is
     * true.
     */
    public boolean sourceVisible = false;
    /**
     * Switches behaviour by page: "MyDynamic" picks the creation time, while "UserPageActivity"
     * and "BallParkDynamicFragment" suppress certain clicks. The value is also handed to
     * ViewUtils.setIntroduction.
     */
    public String pageType = "";

    public TimeLineAdapter(Context context) {
        super(context);
    }

    public TimeLineAdapter(Context context, String pageType) {
        super(context);
        this.pageType = pageType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View type 0 with a header set, or type 2 with a footer set, wraps that view directly;
        // any other type inflates a post card.
        if (mHeaderView != null && viewType == 0) {
            return new HeaderFooterViewHolder(mHeaderView);
        }
        if (mFooterView != null && viewType == 2) {
            return new HeaderFooterViewHolder(mFooterView);
        }
        View view = mInflater.inflate(R.layout.time_line_layout, parent, false);
        return new TimeLineAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer positions return before the cast below, which would fail for a
        // HeaderFooterViewHolder.
        if (getItemViewType(position) == 0 || getItemViewType(position) == 2) {
            return;
        }
        super.onBindViewHolder(holder, position);
        TimeLineAdapterHolder timeLineAdapterHolder = (TimeLineAdapterHolder) holder;
        timeLineAdapterHolder.bindPost(position);
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public boolean isSourceVisible() {
        return sourceVisible;
    }

    public void setSourceVisible(boolean sourceVisible) {
        this.sourceVisible = sourceVisible;
    }

    public boolean isDarkMode() {
        return darkMode;
    }

    public void setDarkMode(boolean darkMode) {
        this.darkMode = darkMode;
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
        public ImageView mIvComment;
        public ImageView mIvPlayCount;
        public View mBottomLine;

        /**
         * True only until the first bind.
         */
        public boolean firstBind = false;
        /**
         * The screen width scale is read once per holder, and every cover size below is multiplied
         * by it.
         */
        public float scale = 1.0f;
        public AvatarTransformation transformation;

        public TimeLineAdapterHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            firstBind = true;
            ScreenUtil2 screenUtil2 = ScreenUtil2.getInstance(MyApplication.getAppContext());
            scale = screenUtil2.getWidthScale();

            // Built once here and reused for every cover load of this holder.
            transformation = new AvatarTransformation(context, ScreenUtil2.dpToPx(context, 5));

            // The holder listens on these three views itself; onClick tells them apart by id and
            // reads the position from each view's tag.
            mSourceLayout.setOnClickListener(this);
            mUserAvatar.setOnClickListener(this);
            mTvNickname.setOnClickListener(this);
        }

        public void bindPost(int position) {
            PostBean postBean = getItem(position);

            // A post counts as portrait only when both width and height are known and the width is
            // smaller; missing dimensions or a square image fall back to landscape.
            boolean isLandscape = !(postBean.getWidth() != null && postBean.getHeight() != null && postBean.getWidth() < postBean.getHeight());

            ViewGroup.LayoutParams layoutParams = mPostCover.getLayoutParams();
            // Base sizes are 320 landscape or 396 portrait, multiplied by the screen width scale;
            // with a scale of 0.5 a landscape cover is 160 high.
            layoutParams.height = Math.round((isLandscape ? 320 : 396) * scale);
            // Widths keep a fixed ratio to the heights: 320 × 16/9 ≈ 568.89 for landscape and 396
            // × 9/16 = 222.75 for portrait, so at scale 1.0 a portrait cover is 223 wide and 396
            // high.
            mPostCover.getLayoutParams().width = Math.round((isLandscape ? 568.8889f : 222.75f) * scale);
            mPostCover.setBackgroundResource(isDarkMode() ? R.drawable.bg_dark_theme_post_cover_shape : R.drawable.bg_tr_10_b_2_shape);
            firstBind = false;
            // With an empty cover path no load is started and the placeholder is shown instead.
            if (!!!TextUtils.isEmpty(postBean.getPostCoverPath())) {
                Glide.with(context)
                        .load(postBean.getPostCoverPath())
                        .apply(new RequestOptions().dontAnimate().centerCrop().placeholder(R.drawable.default_pic1_rect).error(R.drawable.default_pic1_rect).transform(transformation))
                        .into(mPostCover);
            } else {
                // Clearing cancels any load still pending from an earlier bind of this recycled
                // view, so that load cannot replace the placeholder afterwards.
                Glide.with(context).clear(mPostCover);
                mPostCover.setImageResource(R.drawable.default_pic1_rect);
            }

            Picasso.with(getContext()).load(postBean.getAvatar()).into(mUserAvatar);
            // The tags hold the adapter position for onClick and are refreshed on every bind,
            // because the holder may now show a different post.
            mUserAvatar.setTag(position);

            // A VIcon of -1 means no badge, and INVISIBLE rather than GONE keeps the badge's space
            // in the layout; any other value is used as a drawable resource.
            mIvV.setVisibility(postBean.getVIcon() != -1 ? View.VISIBLE : View.INVISIBLE);
            if (postBean.getVIcon() != -1) {
                mIvV.setImageResource(postBean.getVIcon());
            }

            ViewUtils.setText(mTvNickname, TextUtils.isEmpty(postBean.getNickname()) ? "" : postBean.getNickname());
            mTvNickname.setVisibility(TextUtils.isEmpty(postBean.getNickname()) ? View.INVISIBLE : View.VISIBLE);
            String userNameColor = postBean.getUserNameColor();
            if (isDarkMode() && userNameColor.equals("#999999")) {//暗黑模式，灰色名字改为白色
                userNameColor = "#ffffff";
            }
            mTvNickname.setTextColor(Color.parseColor(userNameColor));
            mTvNickname.setTag(position);

            // "MyDynamic" pages show createTime and all other pages show pushTime; either value is
            // divided by 1000 before DateUtils.formatPostTime formats it.
            ViewUtils.setText(mTvTimeLineTime, DateUtils.formatPostTime((("MyDynamic".equals(pageType) ? postBean.getCreateTime() : postBean.getPushTime()) / 1000)));
            mTvTimeLineTime.setTextColor(Color.parseColor(isDarkMode() ? "#ffffff" : "#ff989898"));

            boolean isIntroductionEmpty = !(postBean.getIntroduction() != null && !TextUtils.isEmpty(postBean.getIntroduction()));
            boolean isTagsEmpty = !(postBean.getTags() != null && !postBean.getTags().isEmpty());
            // setIntroduction runs only when there is text or at least one tag; otherwise the view
            // is hidden with GONE below, so its old text is never seen.
            if (!isIntroductionEmpty || !isTagsEmpty) {
                ViewUtils.setIntroduction(context, mTvIntroduction, postBean.getIntroduction(), postBean.getTags(), pageType, null);
            }

            mTvIntroduction.setVisibility(!isIntroductionEmpty || !isTagsEmpty ? View.VISIBLE : View.GONE);
            mTvIntroduction.setTextColor(Color.parseColor(isDarkMode() ? "#ffffff" : "#ff333333"));

            boolean isSourceVisible = !(postBean.getIsUgc() != 0 || TextUtils.isEmpty(postBean.getSource())
                    || "本地".equals(postBean.getSource()) || "本地视频".equals(postBean.getSource()) || "拍摄".equals(postBean.getSource()));

            // The source row shows only for non-UGC posts whose source is non-empty and not one of
            // the three listed literals, and in dark mode it also needs sourceVisible. For
            // example, a qualifying post in dark mode with sourceVisible false gets INVISIBLE.
            mSourceLayout.setVisibility(isSourceVisible && !(darkMode && isSourceVisible() == false) ? View.VISIBLE : View.INVISIBLE);
            mSourceLayout.setTag(position);

            //source
            ViewUtils.setText(mTvSourceName, String.valueOf(postBean.getSource()));

            //评论
            ViewUtils.setText(mTvCommentCount, String.valueOf(postBean.getCommentCount()));
            mTvCommentCount.setTextColor(Color.parseColor(isDarkMode() ? "#ffffff" : "#ff333333"));

            //喜欢
            mIvHeart.setImageResource(postBean.getIsCommend() > 0 ? R.mipmap.heart_select : isDarkMode() ? R.mipmap.heart_unselece_white : R.mipmap.heart_unselect);
            ViewUtils.setText(mTvCommendCount, String.valueOf(postBean.getCommendCount()));
            mTvCommendCount.setTextColor(Color.parseColor(isDarkMode() ? "#ffffff" : "#ff333333"));

            //播放量
            ViewUtils.setText(mTvPlayCount, ViewUtils.formatCount(postBean.getPlayCount()));
            mTvPlayCount.setTextColor(Color.parseColor(isDarkMode() ? "#ffffff" : "#ff333333"));

            //时长
            long durationMs = (long) (postBean.getDuration() * 1000.0f);
            String playTime = DateUtils.formatTime(durationMs);
            ViewUtils.setText(mTvDuration, playTime);

            mIvComment.setImageResource(isDarkMode() ? R.mipmap.comment_icon_dark : R.drawable.comment_icon_light);
            mIvPlayCount.setImageResource(isDarkMode() ? R.mipmap.playcount_icon_dark : R.mipmap.play_count_icon);
            mBottomLine.setBackgroundColor(Color.parseColor(isDarkMode() ? "#3D3D3D" : "#E4E4E4"));
        }

        @Override
        public void onClick(View v) {
            int position = (int) v.getTag();
            // Positions outside the current item count are ignored, which covers tags left over
            // from an earlier, longer list.
            if (position < 0 || position >= getItemCount()) {
                return;
            }
            PostBean postBean = getItem(position);

            if (v.getId() == R.id.source_layout) {
                if (!!!TextUtils.isEmpty(postBean.getMatchGroup())) {
                    Navigator.openGreatVideo(context, postBean.getMatchGroup(), 0);
                }

                // Both branches can run on one click, so a post with a match group and a stadium
                // opens two pages. The stadium page is skipped when pageType is
                // "BallParkDynamicFragment".
                if (!!!TextUtils.isEmpty(postBean.getStadium()) && !"BallParkDynamicFragment".equals(pageType)) {
                    Navigator.openDorroLixInfo(context, postBean.getStadium());
                }
            }
            if (v.getId() == R.id.user_avatar || v.getId() == R.id.tv_nickname) {
                // On a user page, clicking the avatar or name of a post by currentUserId does
                // nothing.
                if ("UserPageActivity".equals(pageType) && postBean.getUser().equals(currentUserId)) {
                    return;
                }

                //用户类型15跳转 Teaching 页面
                if (postBean.getUserType().intValue() == 15) {
                    Map<String, Object> data = new HashMap<>();
                    data.put("id", postBean.getUser());
                    data.put("sourceType", "user");
                    // The Teaching route gets the post's user id and sourceType "user"; the return
                    // keeps the generic user page from opening as well.
                    Router.getInstance().getNavigator().navigate(getContext(), "Teaching", data, 0, null);
                    return;
                }
                //用户跳转
                Navigator.openUserPage(context, postBean.getUser(), postBean.getUserType());
            }
        }
    }
}
