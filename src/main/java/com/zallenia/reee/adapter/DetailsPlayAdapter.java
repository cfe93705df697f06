/*
 * Binds PostBean items to video-playing view holders. onCreateViewHolder inflates one item layout
 * for every position. Each bind fills author, cover, source, counts and like-user avatars, places
 * the player frame, and stores the adapter position in clickable views' tags so the holder's
 * onClick can find the post again. Follow and collection clicks call presenters through adapter
 * methods that change the post's flag locally before any result callback; results return through
 * onConcernLoaded and onAddOrRemoveCollection. An optional full-screen RelativeLayout mirrors
 * progress, time and the play button while in full screen, and static accessors read and write
 * adapter fields for the holder.
 */
package com.zallenia.reee.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.ButterKnife;

import com.zallenia.reee.circleimg.CircleImageView;
import com.zallenia.reee.model.AvatarListBean;
import com.zallenia.reee.model.PostBean;
import com.zallenia.reee.view.DoubleClickLove.DoubleclickLike;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import app.media.video.ToastUtil2;
import app.ui.adapter.DetailsSeekBarListener;
import app.ui.adapter.DetailsPlayLayoutListener;
import app.ui.adapter.DetailsPlayClickListener;
import app.ui.adapter.PlayProgressListener;
import app.base2.BaseRecyclerAdapter;
import app.event.CommendUserEvent;
import app.event.FollowEvent2;
import app.event.TagResultEvent;
import app.presenter.CollectionPresenter;
import app.presenter.CommendUserListPresenter;
import app.presenter.ConcernPresenter2;
import app.presenter.view.CollectionView;
import app.presenter.view.CommendUserListView;
import app.presenter.view.ConcernView;
import app.util.TranscodeUploader;
import app.util.Navigator;
import app.util.ScreenUtil2;
import app.util.ViewUtils;
import app.util.DateUtils;
import app.user.UserStore;
import player.gsy.adapter.PlayerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class DetailsPlayAdapter extends BaseRecyclerAdapter<DetailsPlayAdapter.DetailsPlayAdapterHolder, PostBean> implements ConcernView, CollectionView {

    /**
     * Created lazily by followPostAt and set back to null by onConcernLoaded when its result
     * arrives, so a follow after a finished one builds a fresh presenter.
     */
    public ConcernPresenter2 concernPresenter;
    /**
     * Created lazily by collectPostAt and then reused; it is paused and resumed before each
     * request but never cleared.
     */
    public CollectionPresenter collectionPresenter;
    /**
     * One presenter shared by all holders for loading like-user lists; loadCommendUsers creates or
     * pauses and reuses it, and commendUserListCallBack pauses it on every reply.
     */
    public CommendUserListPresenter commendPresenter;
    public int toolbarHeight = 0;

    /**
     * -1 means not yet set; while it stays -1, layoutWhenReady defers layout. Once set through
     * setPlayingPosition, layoutVideoItem uses it directly as the top margin of landscape players
     * and as the base offset for the full-screen bar and play button.
     */
    public int playingPosition = -1;
    public FullScreenListener fullScreenListener;
    /**
     * Set only through setScreenWidth and stays 0 until then; layoutVideoItem subtracts the 16:9
     * portrait player height from it.
     */
    public int screenWidth;
    /**
     * Width scale from ScreenUtil2, multiplied into the fixed sizes 80, 30 and 62 in
     * layoutVideoItem.
     */
    public float density = 1;
    /**
     * The holder's full-screen helpers return early or yield null while this is null.
     */
    public RelativeLayout mPostFullScreenContent;

    /**
     * toolbarHeight is 88 times the width scale plus the status bar height; a scale of 1.5 and a
     * status bar of 72 give round(132 + 72) = 204.
     */
    public DetailsPlayAdapter(Context context) {
        super(context);
        float widthScale = ScreenUtil2.getInstance(getContext()).getWidthScale();
        density = widthScale;
        int statusBarHeight = ScreenUtil2.getInstance(getContext()).getStatusBarHeight(getContext());
        toolbarHeight = Math.round((widthScale * 88) + statusBarHeight);
    }

    @Override
    public DetailsPlayAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every position inflates the same layout.
        View itemView = mInflater.inflate(2131493232, parent, false);

        return new DetailsPlayAdapterHolder(itemView);
    }


    @Override
    public void onBindViewHolder(DetailsPlayAdapterHolder holder, int position) {
        // The base class binds first, then the holder fills its views from the item at this
        // position.
        super.onBindViewHolder(holder, position);
        holder.bindData(position);
    }

    /**
     * Only the reference is kept; full-screen progress mirroring, the full-screen panel and the
     * full-screen play button all read it later.
     */
    public void setPostFullScreenContent(RelativeLayout mPostFullScreenContent) {
        this.mPostFullScreenContent = mPostFullScreenContent;

    }

    // Accessors for the view holders (static members cannot live in inner classes).
    public static String getLogTag(DetailsPlayAdapterHolder holder) {
        return holder.TAG;
    }

    public static void applyVideoLayout(DetailsPlayAdapterHolder holder, int position) {
        holder.layoutVideoItem(position);
    }

    public static void commendClickFrom(DetailsPlayAdapterHolder holder, View v) {
        holder.onCommendClick(v);
    }

    /**
     * Holds one post's views and player; it implements CommendUserListView so the like-user
     * request can report back to a holder.
     */
    public class DetailsPlayAdapterHolder extends PlayerViewHolder implements CommendUserListView {
        public String TAG = DetailsPlayAdapterHolder.class.getSimpleName();
        public TextView mTvCurrentTime;
        public TextView mTvTotalTime;

        public SeekBar mVideoSeekBar;

        public FrameLayout mFullScreenLayout;
        public FrameLayout mVideoPlayerLayout;
        public LinearLayout mLLAvatar;
        public ImageView mFullScreen;
        public TextView mTvCommentCount;
        public TextView mTvCommendCount;
        public ImageView mIcCommend;
        public View mCollectionLayout;
        public ImageView mIcCollection;
        public TextView mTvPlayCount;
        public RelativeLayout mRightOperationLayout;

        public View mCommendLayout;
        public View mSourceLayout;
        public View mRootLayout;

        public CircleImageView mIcUserHead;

        public ImageView mIvFocus;
        public FrameLayout mIvPlay;
        public ImageView mIvSourceType;
        public TextView mTvSourceName;
        public TextView mTvIntroduction;
        public TextView mTvUserName;
        public ImageView mUserAvatarType;

        public DoubleclickLike mTouchView;
        public TextView mPostTime;
        public ImageView mBgPostCover;
        public FrameLayout mVideoItemPlayer;

        public ImageView mIvShare;
        public TextView mTvListText;

        /**
         * True after the player reports completion and reset on each bindData, so it only
         * describes the post currently bound.
         */
        public boolean post_video_play_all;
        //点赞人列表
        public ArrayList<AvatarListBean.CommendUserListBean> commendUsers = new ArrayList<>();

        /**
         * The player container id goes to the base class; ButterKnife.bind must run before the
         * seek bar listener is set, because it is what fills mVideoSeekBar.
         */
        public DetailsPlayAdapterHolder(View itemView) {
            super(itemView, R.id.fl_video_item_player);
            ButterKnife.bind(this, itemView);
            mVideoSeekBar.setOnSeekBarChangeListener(new DetailsSeekBarListener(this, DetailsPlayAdapter.this));
        }

        public void bindData(int position) {
            PostBean postBean = DetailsPlayAdapter.this.getItem(position);
            Log.e(TAG, "bindData: " + position + " " + postBean.getCommendUserList());
            // Layout runs first so the player frame is placed before video and cover are bound.
            layoutWhenReady(position);
            post_video_play_all = false;
            // A null list means the like users were never fetched, so a request goes out; an empty
            // list counts as loaded and is not fetched again.
            if (postBean.getCommendUserList() == null) {
                loadCommendUsers(position, this);
            }
            bindVideo(position, postBean.getMp4Url(), postBean.getPostCoverPath());
            Picasso.with(DetailsPlayAdapter.this.getContext()).load(postBean.getAvatar()).error(2131231861).into(mIcUserHead);
            // Position tags let onClick find the post when the avatar, name, source or other
            // tagged views are tapped.
            mIcUserHead.setTag(position);
            List<AvatarListBean.CommendUserListBean> commendUserList = postBean.getCommendUserList();
            // For a null list the avatar strip stays hidden until commendUserListCallBack shows
            // it.
            if (commendUserList != null && !postBean.getCommendUserList().isEmpty()) {
                mLLAvatar.setVisibility(View.VISIBLE);
                mTvListText.setVisibility(View.VISIBLE);
            } else {
                mLLAvatar.setVisibility(View.GONE);
                mTvListText.setVisibility(View.GONE);
            }
            // With a cover path Glide loads it center-cropped. Without one, any pending request on
            // this recycled view is cleared before the fallback image is set, so an old cover
            // cannot arrive late.
            if (!TextUtils.isEmpty(postBean.getPostCoverPath())) {
                Glide.with(DetailsPlayAdapter.getImageContext(DetailsPlayAdapter.this))
                        .load(postBean.getPostCoverPath())
                        .apply(new RequestOptions().dontAnimate().centerCrop().placeholder(2131231090).error(2131231090))
                        .into(mBgPostCover);
            } else {
                Glide.with(DetailsPlayAdapter.getImageContext(DetailsPlayAdapter.this)).clear(mBgPostCover);
                mBgPostCover.setImageResource(2131231090);
            }
            //非用户上传且来源不是本地、拍摄时显示来源
            boolean showSource = postBean.getIsUgc() == 0 && !TextUtils.isEmpty(postBean.getSource())
                    && !"本地".equals(postBean.getSource()) && !"本地视频".equals(postBean.getSource())
                    && !"拍摄".equals(postBean.getSource());
            // The existing rule hides the source row for user uploads and for the excluded source
            // values.
            mSourceLayout.setVisibility(showSource ? View.VISIBLE : View.GONE);
            mSourceLayout.setTag(position);
            ViewUtils.setText(mTvSourceName, String.valueOf(postBean.getSource()));
            ViewUtils.setText(mTvIntroduction, TextUtils.isEmpty(postBean.getIntroduction()) ? "" : postBean.getIntroduction());
            mTvIntroduction.setVisibility(TextUtils.isEmpty(postBean.getIntroduction()) ? View.GONE : View.VISIBLE);
            // A vIcon of -1 hides the badge and sets a default image; any other value is used
            // directly as a drawable resource id.
            mUserAvatarType.setImageResource(postBean.getVIcon() == -1 ? 2131558536 : postBean.getVIcon());
            mUserAvatarType.setVisibility(postBean.getVIcon() != -1 ? View.VISIBLE : View.GONE);
            ViewUtils.setText(mTvUserName, !TextUtils.isEmpty(postBean.getNickname()) ? postBean.getNickname() : "");
            // An empty nickname uses INVISIBLE rather than GONE, so the name keeps its space in
            // the layout.
            mTvUserName.setVisibility(TextUtils.isEmpty(postBean.getNickname()) ? View.INVISIBLE : View.VISIBLE);
            mTvUserName.setTag(position);
            ViewUtils.setText(mPostTime, DateUtils.format(postBean.getPushTime(), "yyyy-MM-dd HH:mm"));
            // The seek bar range is duration times 1000, rounded; a duration of 12.5 gives a
            // maximum of 12500.
            mVideoSeekBar.setMax(Math.round(postBean.getDuration() * 1000));
            bindStats(position);
            bindTouchView(position);
        }

        /**
         * Both delegate to the base player's getPlayPosition; getPlayedTime is only an alias.
         */
        public long getPlayProgress() {
            return getPlayPosition();
        }

        public long getPlayedTime() {
            return getPlayProgress();
        }

        public void onPlayComplete() {
            post_video_play_all = true;
        }

        public boolean isPlayComplete() {
            return post_video_play_all;
        }

        @Override
        public void setStateAndUi(int stateAndUi) {
            // Every state reaches the base player first; only the completion state changes the
            // flag, and no other state clears it.
            super.setStateAndUi(stateAndUi);
            // State 6 is the player's auto-complete state.
            if (stateAndUi == 6) {
                onPlayComplete();
            }
        }

        /**
         * Shows the play buttons when true and hides them when false.
         */
        public void updatePlayState(boolean playState) {
            // Covers both the full-screen and the inline play button, as listed by getHideViews.
            for (View view : getHideViews()) {
                view.setVisibility(playState ? View.VISIBLE : View.GONE);
            }
        }


        @Override
        public void onProgressChanged(int totalTime, int percent, int currentTime, int totalDuration) {
            // The update is posted to the seek bar so the views change on the UI thread, whatever
            // thread the player reports from.
            mVideoSeekBar.post(() -> {
                mVideoSeekBar.setProgress(currentTime);
                int secondaryProgress = mVideoSeekBar.getSecondaryProgress();
                // Secondary progress is percent times totalDuration and only moves forward:
                // percent 40 with totalDuration 100 gives 4000, which is applied unless the bar
                // already shows more.
                int round = percent * totalDuration;
                if (secondaryProgress <= round) {
                    mVideoSeekBar.setSecondaryProgress(round);
                }
                String currentTimeStr = DateUtils.formatDuration(currentTime);
                ViewUtils.setText(mTvCurrentTime, currentTimeStr);

                //更新全屏模式下的进度
                if (isFullScreen()) {
                    updateFullScreenProgress(totalTime, percent, currentTime, totalDuration);
                }
            });

        }

        @Override
        public ArrayList<View> getHideViews() {
            ArrayList<View> views = new ArrayList<>();
            if (getFullScreenPlayButton() != null) {
                views.add(getFullScreenPlayButton());
            }
            views.add(mIvPlay);
            return views;
        }

        @Override
        public void commendUserListCallBack(CommendUserEvent event) {
            // The shared presenter is paused on every reply, success or not.
            if (commendPresenter != null) {
                commendPresenter.onPause();
            }
            // Code 0 is success; any other code only shows a failure toast and leaves the avatars
            // unchanged.
            if (event.code == 0) {
                DetailsPlayAdapterHolder holder = event.holder;
                ArrayList<AvatarListBean.CommendUserListBean> commendUserList = event.commendUserList;
                if (commendUserList != null && !commendUserList.isEmpty()) {
                    holder.mLLAvatar.setVisibility(View.VISIBLE);
                    holder.mTvListText.setVisibility(View.VISIBLE);
                    //记录头像列表数据
                    this.commendUsers = event.commendUserList;
                } else {
                    holder.mLLAvatar.setVisibility(View.GONE);
                    holder.mTvListText.setVisibility(View.GONE);
                }
                // Old avatars are removed before repopulating, so a recycled holder never stacks
                // duplicates; a null list stops right after clearing.
                holder.mLLAvatar.removeAllViews();
                if (commendUserList == null) {
                    return;
                }
                LayoutInflater layoutInflater = LayoutInflater.from(DetailsPlayAdapter.this.getContext());
                for (AvatarListBean.CommendUserListBean userListBean : event.commendUserList) {
                    View inflate = layoutInflater.inflate(2131493198, null);
                    ImageView imageView = inflate.findViewById(R.id.detail_avatar);
                    ConstraintLayout layout = inflate.findViewById(R.id.detail_avatar_layout);
                    ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
                    // Each avatar after the first gets a start margin of -20 so the avatars
                    // overlap; the child count grows as each is added below.
                    if (holder.mLLAvatar.getChildCount() == 0) {
                        layoutParams.setMarginStart(0);
                    } else {
                        layoutParams.setMarginStart(-20);
                    }
                    layout.setLayoutParams(layoutParams);

                    Glide.with(DetailsPlayAdapter.this.getContext())
                            .load(userListBean.getAvatar())
                            .apply(new RequestOptions().dontAnimate().placeholder(2131231086).error(2131231086))
                            .into(imageView);
                    holder.mLLAvatar.addView(inflate);
                }
            } else {
                ToastUtil2.show(DetailsPlayAdapter.this.getContext(), "获取点赞列表失败");
            }
        }

        /**
         * Dispatches by view id; the tag-reading branches depend on the bind methods having stored
         * the adapter position on that view.
         */
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_user_head:
                case R.id.tv_user_name:
                    int position = (int) v.getTag();
                    PostBean postBean = getItem(position);
                    Navigator.openUserPage(DetailsPlayAdapter.getClickContext(DetailsPlayAdapter.this), postBean.getUser(), postBean.getUserType());
                    break;
                case R.id.fl_post_full_screen_layout:
                    enterFullScreen(DetailsPlayAdapter.getFullScreenContent(DetailsPlayAdapter.this));
                    // The full-screen layout's tag is written by layoutVideoItem, not by bindData.
                    bindFullScreenPanel((Integer) v.getTag());
                    break;
                case R.id.iv_focus:
                    int postion = (int) v.getTag();
                    // The adapter toggles the follow first, then the icon is redrawn from the
                    // updated follow value.
                    DetailsPlayAdapter.toggleFollowAt(DetailsPlayAdapter.this, postion);
                    bindFocusState(postion);
                    break;
                case R.id.fl_post_focus_collection_layout:
                    // collectPostAt flips isCollection before any result arrives, so
                    // bindCollectionState shows the new state at once.
                    DetailsPlayAdapter.toggleCollectionAt(DetailsPlayAdapter.this, (int) v.getTag());
                    bindCollectionState((Integer) v.getTag());
                    break;
                case R.id.ll_source_name:
                    openMatchOrStadium((Integer) v.getTag());
                    break;
                case R.id.rl_post_commend:
                    onCommendClick(v);
                    break;
                case R.id.iv_post_play:
                    play();
                    break;
                case R.id.detail_video_back_layout:
                // The back layout and the raw-id view are only forwarded to
                // itemChildClickListener, and nothing happens when it is unset.
                case 2131297970:
                    if (itemChildClickListener != null) {
                        itemChildClickListener.onItemChildViewOnClick(v);
                    }
                    break;
                case R.id.ll_avatar:
                    // The avatar strip click needs both listeners set, even though only
                    // fullScreenListener is called.
                    if (itemChildClickListener != null && fullScreenListener != null) {
                        fullScreenListener.onAvatarListClick();
                    }
                    break;
            }
        }

        /**
         * Marks the post liked and raises its count on the local item only, then redraws the like
         * views from it.
         */
        public final void onCommendClick(View v) {
            int position = (int) v.getTag();
            PostBean postBean = getItem(position);
            postBean.setIsCommend(1);
            postBean.addCommendCount();
            bindCommendState(position);
        }

        /**
         * The checks are independent: a post with both a match group and a stadium starts both
         * navigations.
         */
        public final void openMatchOrStadium(int position) {
            PostBean postBean = getItem(position);
            if (!TextUtils.isEmpty(postBean.getMatchGroup())) {
                Navigator.openGreatVideo(DetailsPlayAdapter.contextOf(DetailsPlayAdapter.this), postBean.getMatchGroup(), 0);
            }
            if (!TextUtils.isEmpty(postBean.getStadium())) {
                Navigator.openDorroLixInfo(DetailsPlayAdapter.getBindContext(DetailsPlayAdapter.this), postBean.getStadium());
            }
        }

        /**
         * Full stats bind, used by bindData and by payload updates. It sets follow state, duration
         * text, comment count (a fallback label when zero or below), like state, play count and
         * collection state.
         */
        public void bindStats(int position) {
            PostBean postBean = getItem(position);

            mIvFocus.setTag(position);
            bindFocusState(position);

            //设置视频时长
            String duration = DateUtils.formatTime((long) (postBean.getDuration() * 1000));
            ViewUtils.setText(mTvTotalTime, duration);
            ViewUtils.setText(mTvCommentCount, postBean.getCommentCount() <= 0 ? "去评论" : String.valueOf(postBean.getCommentCount()));

            bindCommendState(position);

            ViewUtils.setText(mTvPlayCount, ViewUtils.formatCount(postBean.getPlayCount()));

            bindCollectionState(position);
        }

        /**
         * A lighter refresh that rewrites only the comment and play counts and the follow icon,
         * leaving like, collection and duration as they were.
         */
        public void refreshStats(int position) {
            PostBean postBean = getItem(position);
            ViewUtils.setText(mTvCommentCount, postBean.getCommentCount() <= 0 ? "去评论" : String.valueOf(postBean.getCommentCount()));
            ViewUtils.setText(mTvPlayCount, ViewUtils.formatCount(postBean.getPlayCount()));
            bindFocusState(position);
        }

        /***
         * 显示收藏状态: 已收藏与未收藏
         */
        public final void bindCollectionState(int position) {
            PostBean postBean = getItem(position);
            // isCollection 0 picks one icon and any other value the other; the tag is what onClick
            // reads to toggle collection.
            mIcCollection.setImageResource(postBean.getIsCollection() == 0 ? 2131558521 : 2131558522);
            mCollectionLayout.setTag(position);
        }

        public final void bindCommendState(int position) {
            PostBean postBean = getItem(position);

            // A count of zero or below shows a fixed label instead of the number.
            ViewUtils.setText(mTvCommendCount, postBean.getCommendCount() <= 0 ? "点赞" : String.valueOf(postBean.getCommendCount()));

            mIcCommend.setImageResource(postBean.getIsCommend() > 0 ? 2131558454 : 2131558456);
            mCommendLayout.setTag(position);
        }

        public final void bindFocusState(int position) {
            PostBean postBean = getItem(position);
            // The alternate image shows only when follow is 2 (the value for which followPostAt
            // sends addConcern) and the poster is not the signed-in user.
            boolean isAuth = postBean.getFollow() == 2 && !UserStore.getUser().getId().equals(postBean.getUser());
            mIvFocus.setImageResource(isAuth ? 2131558442 : 2131558443);
        }

        public boolean isPostVideoPlayAll() {
            return post_video_play_all;
        }

        /**
         * A playingPosition of -1 defers layout by handing the position to a global-layout
         * listener on mIvShare; otherwise layout happens immediately.
         */
        public void layoutWhenReady(int position) {
            //位置尚未测量时，等布局完成后再排版
            if (DetailsPlayAdapter.getPlayingPosition(DetailsPlayAdapter.this) == -1) {
                mIvShare.getViewTreeObserver().addOnGlobalLayoutListener(new DetailsPlayLayoutListener(this, position));
            } else {
                layoutVideoItem(position);
            }
        }

        /**
         * Places the player frame, and on the first layout of this holder the full-screen bar and
         * play button, then shows the full-screen bar only for landscape videos.
         */
        public final void layoutVideoItem(int position) {
            PostBean data = getItem(position);
            boolean isPortrait = true;
            // Missing width or height, or a width at least equal to the height, counts as
            // landscape; 720x1280 is portrait, while 1280x720 and 1080x1080 are landscape.
            if (data.getWidth() == null || data.getHeight() == null || data.getWidth() >= data.getHeight()) {
                //横板视频
                isPortrait = false;
            }
            int marginTop;
            if (isPortrait) {
                //竖版视频
                float videoLayoutHeight = (DetailsPlayAdapter.getScreenWidth(DetailsPlayAdapter.this) - ((ScreenUtil2.getScreenWidth(DetailsPlayAdapter.this.getContext()) / 9.0f) * 16)) / 2.0f;
                marginTop = Math.round(videoLayoutHeight);
            } else {
                marginTop = Math.round(DetailsPlayAdapter.getPlayingPosition(DetailsPlayAdapter.this));
            }
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mVideoItemPlayer.getLayoutParams();
            layoutParams.setMargins(0, marginTop, 0, 0);
            TranscodeUploader.logInfo("====>", "mVideoItemPlayer.marginTop2=" + layoutParams.topMargin);
            // The tag is null only before the first layoutVideoItem call on this holder, so these
            // margins are computed once and later binds keep them.
            if (mFullScreenLayout.getTag() == null) {
                // With playingPosition 200, width 1080 and density 1.5: 200 + 607.5 - 120 - 45 =
                // 642.5, which rounds to 643.
                int fullScreenBarTop = Math.round(
                        DetailsPlayAdapter.getPlayingPosition(DetailsPlayAdapter.this) +
                                (ScreenUtil2.getScreenWidth(DetailsPlayAdapter.this.getContext()) / 16.0f) * 9.0f -
                                density * 80 -
                                density * 30);

                FrameLayout.LayoutParams fullScreenParams = (FrameLayout.LayoutParams) mFullScreenLayout.getLayoutParams();
                fullScreenParams.setMargins(0, fullScreenBarTop, 0, 0);
                //更新播放按钮位置
                int centerX = Math.round(DetailsPlayAdapter.getPlayingPosition(DetailsPlayAdapter.this) + (((ScreenUtil2.getScreenWidth(DetailsPlayAdapter.this.getContext()) / 16.0f) * 9.0f) - density * 62) / 2.0f);
                ((FrameLayout.LayoutParams) mIvPlay.getLayoutParams()).setMargins(0, centerX, 0, 0);
            }

            // The position tag both skips the one-time margin setup later and is read by onClick
            // for the full-screen panel.
            mFullScreenLayout.setTag(position);
            mFullScreenLayout.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
        }

        //自定义双击事件（含单击在内）
        public final void bindTouchView(int position) {
            // A new listener with the current position replaces the previous post's on every bind.
            mTouchView.setTag(position);
            mTouchView.setOnClickListener(new DetailsPlayClickListener(this, position));
        }

        /**
         * Returns null when there is no full-screen container, or when the container has no view
         * with that id.
         */
        public View getFullScreenPlayButton() {
            if (DetailsPlayAdapter.getFullScreenContent(DetailsPlayAdapter.this) == null)
                return null;
            return DetailsPlayAdapter.getFullScreenContent(DetailsPlayAdapter.this).findViewById(R.id.iv_post_play);
        }

        /**
         * 更新全屏模式下状态
         */
        public void updateFullScreenProgress(int totalTime, int percent, int currentTime, int totalDuration) {
            // Views are looked up in the container on every call; the secondary progress follows
            // the same forward-only rule as the inline bar, and the time text is skipped when
            // formatting gives null.
            if (DetailsPlayAdapter.getFullScreenContent(DetailsPlayAdapter.this) == null) {
                return;
            }
            SeekBar videoSeekBar = DetailsPlayAdapter.getFullScreenContent(DetailsPlayAdapter.this).findViewById(R.id.video_seekBar);
            if (videoSeekBar != null) {
                videoSeekBar.setProgress(currentTime);
                int secondaryProgress = videoSeekBar.getSecondaryProgress();
                int round = percent * totalDuration;
                if (secondaryProgress <= round) {
                    videoSeekBar.setSecondaryProgress(round);
                }
            }
            String formatTime = DateUtils.formatDuration(currentTime);
            TextView tv_current_time = DetailsPlayAdapter.getFullScreenContent(DetailsPlayAdapter.this).findViewById(R.id.tv_current_time);
            if (formatTime != null) {
                ViewUtils.setText(tv_current_time, formatTime);
            }
        }

        /**
         * Copies the inline player's state into the full-screen views: total time, current time
         * text, seek range and progress, plus a seek listener, back action and play button.
         */
        public void bindFullScreenPanel(int position) {
            if (DetailsPlayAdapter.getFullScreenContent(DetailsPlayAdapter.this) == null) {
                return;
            }
            PostBean data = getItem(position);
            String duration = DateUtils.formatTime((long) (data.getDuration() * 1000));
            TextView tv_total_time = DetailsPlayAdapter.getFullScreenContent(DetailsPlayAdapter.this).findViewById(R.id.tv_total_time);
            ViewUtils.setText(tv_total_time, duration);
            // The current time comes from the inline label's text rather than from the player, so
            // both show the same string.
            ViewUtils.setText(DetailsPlayAdapter.getFullScreenContent(DetailsPlayAdapter.this).findViewById(R.id.tv_current_time), mTvCurrentTime.getText().toString());

            SeekBar videoSeekBar = DetailsPlayAdapter.getFullScreenContent(DetailsPlayAdapter.this).findViewById(R.id.video_seekBar);
            if (videoSeekBar != null) {
                videoSeekBar.setMax(Math.round(data.getDuration() * 1000));
                videoSeekBar.setProgress(mVideoSeekBar.getProgress());
                //全屏进度条拖动监听
                videoSeekBar.setOnSeekBarChangeListener(new PlayProgressListener(this));
            }

            View backView = DetailsPlayAdapter.getFullScreenContent(DetailsPlayAdapter.this).findViewById(R.id.back_layout);
            backView.setOnClickListener(v -> backFromFull());

            //更新全屏布局状态
            getFullScreenPlayButton().setVisibility(isPlaying() ? View.GONE : View.VISIBLE);
            // The full-screen play button shows only while not playing, and tapping it starts
            // playback like the inline button.
            getFullScreenPlayButton().setOnClickListener(v -> play());
        }

        /**
         * Any earlier presenter is paused before being resumed and reused; the holder is passed
         * along, and commendUserListCallBack reads its target holder back from event.holder.
         */
        public void loadCommendUsers(int position, DetailsPlayAdapterHolder holder) {
            PostBean mPostBean = DetailsPlayAdapter.this.getItem(position);
            if (DetailsPlayAdapter.getCommendPresenter(DetailsPlayAdapter.this) == null) {
                DetailsPlayAdapter.setCommendPresenter(DetailsPlayAdapter.this, new CommendUserListPresenter(this));
            } else {
                DetailsPlayAdapter.getCommendPresenter(DetailsPlayAdapter.this).onPause();
            }
            DetailsPlayAdapter.getCommendPresenter(DetailsPlayAdapter.this).onResume();
            DetailsPlayAdapter.getCommendPresenter(DetailsPlayAdapter.this).getCommendUserList(mPostBean.getPostId(), 6, null, holder);
            Log.e(TAG, "getCommendUserList: " + mPostBean.getPostId() + " " + 6 + " " + null + " " + position);
        }
    }

    @Override
    public void onBindViewHolder(DetailsPlayAdapterHolder holder, int position, List<Object> payloads) {
        // Non-empty payloads refresh only the stats through bindStats; otherwise the base class
        // runs its full bind.
        if (payloads != null && !payloads.isEmpty()) {
            holder.bindStats(position);
        } else {
            super.onBindViewHolder(holder, position, payloads);
        }
    }

    @Override
    public void onConcernLoaded(FollowEvent2 event) {
        // The presenter is released after each result, so the next follow creates a new one; any
        // code other than 1 shows a failure toast.
        concernPresenter.onPause();
        concernPresenter = null;
        if (event.code != 1) {
            ToastUtil2.show(getContext(), "关注失败，请重试！");
        }
    }

    /**
     * Positions at or beyond the item count are ignored. A follow value of 2 sends addConcern and
     * sets the local value to 0 at once; any other value opens the poster's user page.
     */
    public final void followPostAt(int position) {
        if (position >= getItemCount()) {
            return;
        }
        PostBean postBean = getItem(position);
        if (postBean.getFollow() == 2) {
            if (null != concernPresenter) {
                concernPresenter.onPause();
            } else {
                concernPresenter = new ConcernPresenter2(this);
            }
            concernPresenter.onResume();
            concernPresenter.addConcern(postBean.getUser());
            getItem(position).setFollow(0);
        } else {
            Navigator.openUserPage(context, postBean.getUser(), postBean.getUserType());
        }
    }

    @Override
    public void onAddOrRemoveCollection(TagResultEvent event) {
        // Only failures are reported, using the server message; the local flag already changed in
        // collectPostAt stays as it is.
        if (event.code != 1) {
            ToastUtil2.show(getContext(), event.message);
        }
    }

    /**
     * Positions at or beyond the item count are ignored. isCollection 0 sends AddCollection and
     * any other value sends removeCollection. The flag then becomes 1 after 0 and 0 after anything
     * else, so 0 becomes 1 and 2 becomes 0.
     */
    public final void collectPostAt(int position) {
        if (position >= getItemCount()) {
            return;
        }
        if (null != collectionPresenter) {
            collectionPresenter.onPause();
        } else {
            collectionPresenter = new CollectionPresenter(this);
        }
        collectionPresenter.onResume();
        int isCollection = getItem(position).getIsCollection();
        if (isCollection == 0) {
            collectionPresenter.AddCollection(getItem(position).getId());
        } else {
            collectionPresenter.removeCollection(getItem(position).getId());
        }
        getItem(position).setIsCollection(isCollection == 0 ? 1 : 0);
    }

    /**
     * contextOf, getClickContext, getImageContext and getBindContext all return the same adapter
     * context.
     */
    public static Context contextOf(DetailsPlayAdapter adapter) {
        return adapter.context;
    }

    public static void toggleFollowAt(DetailsPlayAdapter adapter, int position) {
        adapter.followPostAt(position);
    }

    public static void toggleCollectionAt(DetailsPlayAdapter adapter, int position) {
        adapter.collectPostAt(position);
    }

    public static Context getClickContext(DetailsPlayAdapter adapter) {
        return adapter.context;
    }

    public static RelativeLayout getFullScreenContent(DetailsPlayAdapter adapter) {
        return adapter.mPostFullScreenContent;
    }

    public static Context getImageContext(DetailsPlayAdapter adapter) {
        return adapter.context;
    }

    public static int getPlayingPosition(DetailsPlayAdapter adapter) {
        return adapter.playingPosition;
    }

    public static int getScreenWidth(DetailsPlayAdapter adapter) {
        return adapter.screenWidth;
    }

    public static int getToolbarHeight(DetailsPlayAdapter adapter) {
        return adapter.toolbarHeight;
    }

    public static float getDensity(DetailsPlayAdapter adapter) {
        return adapter.density;
    }

    public static CommendUserListPresenter setCommendPresenter(DetailsPlayAdapter adapter, CommendUserListPresenter presenter) {
        adapter.commendPresenter = presenter;
        return presenter;
    }

    public static Context getBindContext(DetailsPlayAdapter adapter) {
        return adapter.context;
    }

    public static CommendUserListPresenter getCommendPresenter(DetailsPlayAdapter adapter) {
        return adapter.commendPresenter;
    }

    /**
     * Both setters store the value and return it unchanged; playingPosition set here decides
     * whether layoutWhenReady defers.
     */
    public static int setPlayingPosition(DetailsPlayAdapter adapter, int value) {
        adapter.playingPosition = value;
        return value;
    }

    public static int setScreenWidth(DetailsPlayAdapter adapter, int value) {
        adapter.screenWidth = value;
        return value;
    }

    /**
     * Its one callback is fired by the holder's onClick when the avatar strip is tapped.
     */
    public interface FullScreenListener {
        void onAvatarListClick();
    }

    public void setFullScreenListener(FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }
}
