/*
 * Feed adapter built on HeaderFooterAdapter. It maps each VideoItem's type to a row kind and binds
 * video rows, user-post rows, image-and-text rows and an optional ad row. getItemViewType chooses
 * a code, createDataViewHolder builds the matching holder, and bindItemView sends each holder to
 * its bind method. A single PostListPlayer is created on first use and moved between video rows;
 * playingHolder always names the row that hosts it, and releaseMediaPlayer detaches it before it
 * is moved. The adapter is also the AdView of its AdPresenter: ad results arrive in adBack, and
 * bindCornerSign draws a corner-sign ad parsed from the presenter's JSON over the video rows.
 */
package com.zallenia.reee.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zallenia.reee.R;
import com.zallenia.reee.application.MyApplication;
import com.zallenia.reee.model.Ad;
import com.zallenia.reee.model.VideoItem;
import com.zallenia.reee.player.ijkplayer.PostListPlayer;
import com.zallenia.reee.statistic.StatProxy;
import com.umeng.analytics.MobclickAgent;

import app.ui.adapter.AdStatView;
import app.ui.adapter.CommentClickListener;
import app.ui.adapter.CoverImageRequestListener;
import app.ui.adapter.HeaderFooterAdapter;
import app.ui.adapter.OnObjectClickListener;
import app.ui.adapter.PlayListItemClickListener;
import app.ui.adapter.UserAvatarClickListener;
import app.ui.adapter.UserNameClickSpan;
import app.ui.adapter.VideoAdClickListener;
import app.ui.adapter.VideoLinkClickListener;
import app.ui.adapter.VideoStadiumClickListener;
import app.event.AdBundleEvent;
import e.u.a.y.RoundedCornersTransform;
import app.player.callback.PlaybackStateListener;
import app.presenter.AdPresenter;
import app.presenter.view.AdView;
import app.util.DateUtils;
import app.util.GsonUtil;
import app.util.ImageLoader;
import app.util.ScreenUtil;
import app.util.ScreenUtil2;
import app.util.ViewUtils;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;

public class PlayListRcvAdapter extends HeaderFooterAdapter<VideoItem> implements AdView {
    public String TAG = "MyRecyclerAdapter";
    public Context context;
    public OnObjectClickListener listener;

    public LayoutInflater inflater;

    public String fragmentName;
    public String sourcePage;
    public float itemDimension;

    public int currentIndex = -100;

    //播放器有关
    public PostListPlayer mVideoPlayer;//播放器

    //角标有关
    public AdPresenter adPresenter;
    /**
     * Parsed again from the presenter's JSON on every bindCornerSign. loadCornerSign reads its
     * image, and getCornerSignAd hands it to the click listeners.
     */
    public Ad cornerSignAD;

    /**
     * The video row that currently contains mVideoPlayer, or null. playVideo sets it and
     * releaseMediaPlayer clears it, so only one row shows the player at a time.
     */
    public NormalPlayViewHolder playingHolder;
    /**
     * bindCornerSign returns early, and adBack does nothing, while this is null.
     */
    public View cornerSignLayout;
    /**
     * Static, so every adapter instance shares them. loadAd passes the position and source ids to
     * the presenter, and adBack compares adKey with the key of each incoming event.
     */
    public static String adKey, adPosId, adSourceId;


    //广告有关
    public View extraView; //广告view
    /**
     * Data position that getItemViewType reports as the ad row 999. The value -100 matches no row,
     * because data positions are never below -1.
     */
    public int adIndex = -100;
    /**
     * Set in adBack. From then on loadAd releases the player instead of asking for another ad.
     */
    public boolean isAdPlaying = false;



    /**
     * Turns a page name into its display label, for example "MyCollection" into 我的收藏. A null name
     * or any name not listed gives an empty string. getPageLabel exposes this to the click
     * listeners.
     */
    public final String getTitleForFragment(String fragmentName) {
        if (fragmentName == null) {
            return "";
        } else if (fragmentName.equals("RecommendFragment")) {
            return "推荐";
        } else if (fragmentName.equals("NewestFragment")) {
            return "最新";
        } else if (fragmentName.equals("DynamicFragment")) {
            return "动态";
        } else if (fragmentName.equals("MyDynamic")) {
            return "我的动态";
        } else if (fragmentName.equals("MyCollection")) {
            return "我的收藏";
        } else if (fragmentName.equals("HotTagActivity")){
            return "热门标签";
        }else if (fragmentName.equals("UserPageActivity")) {
            return "用户个人主页";
        }
        return "";
    }

    /**
     * The AdPresenter receives this adapter as its AdView, so ad results come back through adBack.
     */
    public PlayListRcvAdapter(Context context, String fragmentName) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.fragmentName = fragmentName;
        this.itemDimension = context.getResources().getDimension(2131165387);
        if (adPresenter == null) {
            adPresenter = new AdPresenter(this);
        }
    }

    /**
     * Same as the two-argument form, but also keeps sourcePage, which bindNormalPlayViewHolder
     * passes on to setTextWithTags.
     */
    public PlayListRcvAdapter(Context context, String fragmentName, String sourcePage) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.fragmentName = fragmentName;
        this.sourcePage = sourcePage;
        this.itemDimension = context.getResources().getDimension(2131165387);
        if (adPresenter == null) {
            adPresenter = new AdPresenter(this);
        }
    }


    @Override
    public int getItemCount() {

        return super.getItemCount();
    }

    //条目类型：999 广告，998 用户运动，997 图文，996 普通播放
    @Override
    public int getItemViewType(int position) {

        // With a header, adapter position 0 is the header, so every data position is one less. For
        // example, adapter position 3 becomes data position 2, and the header itself becomes -1.
        int dataPosition = position;
        if (mHeaderView != null) {

            dataPosition = position - 1;
        }


        // The ad slot is checked first and takes priority over the item's own type.
        if (adIndex == dataPosition) {
            return 999;
        }


        // A negative data position (the header) skips the lookup. Item type 1 and type -1 give
        // 996, the video row; 2 gives 998, the user row; 3 gives 997, the image row. Any other
        // type falls through to the base class.
        if (dataPosition >= 0) {

            int type = mDatas.get(dataPosition).getType();

            if (type == 1) {
                return 996;
            } else if (type == 2) {
                return 998;
            } else if (type == 3) {
                return 997;
            } else if (type == -1) {
                if (fragmentName.equals("MyCollection")){
                }

                return 996;
            }
        }
        return super.getItemViewType(position);
    }

    //把播放器添加到条目中并开始播放
    public final boolean playVideo(String videoUrl, NormalPlayViewHolder holder) {
        // Returns false without touching the player when there is no URL or no holder. onClick
        // then keeps the row's play controls visible.
        if (TextUtils.isEmpty(videoUrl) || holder == null)
            return false;

        // The player is created the first time it is needed and then reused for every row; its
        // layout params make it fill the row's player area.
        if (mVideoPlayer == null) {
            mVideoPlayer = new PostListPlayer(context);
            mVideoPlayer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
        }

        // Detaches the player from the previous row and restores that row's controls before it is
        // attached here. A View can have only one parent, so this step must come first.
        releaseMediaPlayer();

        // The holder's duration is cast to int and handed to seekToProgress before the video path
        // is set.
        mVideoPlayer.seekToProgress((int) getDuration(holder));

        // Index 0 places the player first in drawing order, beneath the thumbnail, duration and
        // button that the layout already contains.
        holder.play_father_layout.addView(mVideoPlayer,0);

        // While this row hosts the player, it receives the player's playing and full-screen
        // callbacks.
        mVideoPlayer.setPostListPlayerListener(holder);

        mVideoPlayer.setVideoPath(videoUrl);

        mVideoPlayer.start();

        // Recorded last, so that the next releaseMediaPlayer call can find this row.
        playingHolder = holder;
        return true;
    }

    //把播放器从条目中移除并释放
    public void releaseMediaPlayer(){

        // The row losing the player gets its thumbnail, duration and play button shown again.
        if(playingHolder!=null){

            playingHolder.play_father_layout.removeView(mVideoPlayer);
            playingHolder.updatePlayControls(true);
        }
        playingHolder = null;
        // The player is released even when no row was hosting it, provided it has been created.
        if (mVideoPlayer != null) {
            mVideoPlayer.release();
        }
    }

    public final void setPlayCount(TextView playCount_tv, int count) {

        // Counts from 10000 up are shown in units of 万 with one decimal, rounded down. For
        // example, 123456 gives 12.3456, shown as 播放12.3万次, and 10000 gives 播放1万次. Smaller counts
        // are shown whole, such as 播放9999次.
        if (count >= 10000) {
            DecimalFormat countFormat = new DecimalFormat("#.#");
            countFormat.setRoundingMode(RoundingMode.DOWN);
            playCount_tv.setText("播放" + countFormat.format(count * 1.0 / 10000) +"万次");
        } else {
            playCount_tv.setText("播放" + count +"次");
        }

    }

    /**
     * Holder for a playable video row. It receives playback callbacks from the shared player while
     * it hosts it.
     */
    // Accessors for the view holders (static members cannot live in inner classes).
    public static float getDuration(NormalPlayViewHolder holder) {
        return holder.duration;
    }

    /**
     * Static accessors that read holder fields for the bind methods below.
     */
    public static ImageView getImg(ImageTitleViewHolder holder) {
        return holder.img;
    }

    public static TextView getTitle(ImageTitleViewHolder holder) {
        return holder.title;
    }

    public static ImageView getAvatar(UserViewHolder holder) {
        return holder.avatar;
    }

    public static ImageView getImg(UserViewHolder holder) {
        return holder.img;
    }

    public static TextView getUsername(UserViewHolder holder) {
        return holder.username;
    }

    public static TextView getLocation(UserViewHolder holder) {
        return holder.location;
    }

    public static TextView getTime(UserViewHolder holder) {
        return holder.time;
    }

    // Accessors for the item click listeners.
    public static Context getContext(PlayListRcvAdapter adapter) {
        return adapter.context;
    }

    /**
     * Returns the same context as getContext.
     */
    public static Context extractContext(PlayListRcvAdapter adapter) {
        return adapter.context;
    }

    public static String getFromTag(PlayListRcvAdapter adapter) {
        return adapter.fragmentName;
    }

    /**
     * Works for any page name passed in, not only for this adapter's own fragmentName.
     */
    public static String getPageLabel(PlayListRcvAdapter adapter, String fragmentName) {
        return adapter.getTitleForFragment(fragmentName);
    }

    /**
     * The listener set through setOnObjectClickListener, or null if none has been set.
     */
    public static OnObjectClickListener getOnViewClickListener(PlayListRcvAdapter adapter) {
        return adapter.listener;
    }

    public static Ad getCornerSignAd(PlayListRcvAdapter adapter) {
        return adapter.cornerSignAD;
    }

    /**
     * Lets an outside click listener trigger the like toggle. onLikeClick only acts when the
     * clicked view is zan_lay.
     */
    public static void handleViewClick(PlayListRcvAdapter adapter, NormalPlayViewHolder holder, VideoItem item, View v) {
        adapter.onLikeClick(holder, item, v);
    }

    public static TextView getTitle(UserViewHolder holder) {
        return holder.title;
    }

    /**
     * Inner, not static, so it can call the adapter's playVideo and releaseMediaPlayer and compare
     * itself with playingHolder. Its views are filled by ButterKnife through
     * PlayListRcvAdapter$NormalPlayViewHolder_ViewBinding.
     */
    public class NormalPlayViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, PlaybackStateListener {
        public View zan_lay, comment_lay, share_lay;
        public TextView playCount_tv, total_time, username, update_time, location, introduce, zan, comment;
        public ImageView user_head, mIvZanPlayList, play_img, play_btn;
        /**
         * Multiplied by 1000 before it is formatted in updateTotalTime, so 12.5 becomes 12500.
         */
        public float duration = 0;
        public String videoUrl, thumbUrl;
        public RelativeLayout play_father_layout, angle_ad_layout;

        public NormalPlayViewHolder(View itemView, Context context) {
            super(itemView);
            // play_father_layout is not among the fields that the binding fills, so it is looked
            // up by hand next.
            ButterKnife.bind(this, itemView);
            play_father_layout = itemView.findViewById(R.id.play_father_layout);

            //动态设置播放区域的宽高（16:9）
            LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) play_father_layout.getLayoutParams();

            // The player area's width is the screen width minus 80 scaled units, divided by the
            // width scale. For example, a 1080-wide screen with scale 1.5 gives (1080 - 120) / 1.5
            // = 640.
            layout.width = (int) ((ScreenUtil.getScreenWidth(context) - 80 * ScreenUtil2.getInstance(context).getWidthScale()) / ScreenUtil2.getInstance(context).getWidthScale());

            // 16:9 area: a width of 640 gives a height of 640 * 9 / 16 = 360.
            layout.height = layout.width * 9 / 16;
            // Needed so the changed layout params take effect.
            play_father_layout.requestLayout();

            // Only the play button starts playback here. The other click targets are wired in
            // bindNormalPlayViewHolder.
            play_btn.setOnClickListener(this);
        }

        /**
         * Runs on every rebind. If this holder was hosting the player, the player is released,
         * because the row may now show a different item.
         */
        public void bind(float duration, String videoUrl, String thumbUrl) {
            this.videoUrl = videoUrl;
            this.thumbUrl = thumbUrl;
            this.duration = duration;
            loadThumbnail();
            updateTotalTime();

            if (playingHolder != null && playingHolder == this) {
                releaseMediaPlayer();
            }
        }

        @Override
        public void onClick(View v) {
            // The controls hide when playback starts and stay visible when playVideo refuses.
            boolean btnClickSuccess = playVideo(videoUrl, this);
            updatePlayControls(!btnClickSuccess);
        }

        public void loadThumbnail() {
            // Nothing is loaded when there is no thumbnail URL.
            if (TextUtils.isEmpty(thumbUrl))
                return;

            // The image is center-cropped with rounded corners and skips the memory cache. The
            // same resource serves as both placeholder and error image.
            RequestOptions options = new RequestOptions().centerCrop().placeholder(2131231088).dontAnimate().error(2131231088).centerCrop().transform(new RoundedCornersTransform(context, 9)).skipMemoryCache(true);
            Glide.with(context).load(thumbUrl).apply(options).into(play_img);
        }

        public void updateTotalTime() {
            // formatTime receives milliseconds, so a duration of 65 seconds is passed as 65000.
            String totalTime = DateUtils.formatTime((long) (duration * 1000));
            ViewUtils.setText(total_time, totalTime);
        }

        /**
         * true shows the duration, thumbnail and play button over the player area; false hides
         * them so that the player can be seen.
         */
        public void updatePlayControls(boolean showToCenter) {
            total_time.setVisibility(showToCenter ? View.VISIBLE : View.GONE);
            play_img.setVisibility(showToCenter ? View.VISIBLE : View.GONE);
            play_btn.setVisibility(showToCenter ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onFullScreenChanged(boolean full) {
            // Only entering full screen hides the controls; leaving full screen changes nothing
            // here.
            if (full) {
                updatePlayControls(!full);
            }
        }

        @Override
        public void onPlayingChanged(boolean playing) {
            // Only the duration label follows the playing state. The thumbnail and button keep
            // whatever updatePlayControls last set.
            if (total_time != null) {
                total_time.setVisibility(playing ? View.GONE : View.VISIBLE);
            }
        }
    }

    /**
     * Row for an image-and-text item. A zero-size AdStatView is appended to the root, so it
     * belongs to the row without taking up any space.
     */
    public class ImageTitleViewHolder extends HeaderFooterAdapter<VideoItem>.HeaderFooterViewHolder {
        public View top_divider, adStatView;
        public ImageView img;
        public TextView title;
        public LinearLayout root_lay;

        public ImageTitleViewHolder(View itemView) {
            super(itemView);
            root_lay = (LinearLayout) itemView.findViewById(R.id.root_lay);
            img = (ImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
            top_divider = itemView.findViewById(R.id.top_divider);

            // The stat view receives this holder, the context and the adapter.
            // bindImageTitleViewHolder then tags it with the row's VideoItem.
            adStatView = new AdStatView(this, context, PlayListRcvAdapter.this);
            adStatView.setLayoutParams(new LinearLayout.LayoutParams(0, 0));

            root_lay.addView(adStatView);
        }

    }

    /**
     * Row for a user post with image, avatar, name, location, time and title. Every view is looked
     * up by id once, when the holder is created.
     */
    public class UserViewHolder extends HeaderFooterAdapter<VideoItem>.HeaderFooterViewHolder {
        public ImageView img, avatar;
        public TextView username, location, time, title;
        public View top_divider;

        public UserViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(2131297078);
            avatar = (ImageView) itemView.findViewById(R.id.avatar);
            username = (TextView) itemView.findViewById(2131298753);
            location = (TextView) itemView.findViewById(2131297407);
            time = (TextView) itemView.findViewById(R.id.time);
            title = (TextView) itemView.findViewById(2131298195);
            top_divider = itemView.findViewById(R.id.top_divider);
        }

    }

    /**
     * Ad row holder: a bare LinearLayout, built in createDataViewHolder, that bindItemView fills
     * with extraView.
     */
    public class HeaderViewHolder extends HeaderFooterAdapter<VideoItem>.HeaderFooterViewHolder {
        public LinearLayout container;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView;
        }
    }

    @Override
    public RecyclerView.ViewHolder createDataViewHolder(ViewGroup parent, int viewType) {

        // The ad row is built only while extraView is set. Type 999 without extraView, and any
        // type not listed here, reach the final branch, which returns null.
        if (viewType == 999 && extraView != null) {

            LinearLayout container = new LinearLayout(context);

            return new HeaderViewHolder(container);


        } else if (viewType == 998) {
            View view = inflater.inflate(2131493272, parent, false);
            return new UserViewHolder(view);
        } else if (viewType == 997) {
            View view = inflater.inflate(2131493271, parent, false);
            return new ImageTitleViewHolder(view);
        } else if (viewType == 996) {
            View view = inflater.inflate(2131493283, parent, false);
            return new NormalPlayViewHolder(view, context);
        } else {
            return null;
        }
    }

    @Override
    public void bindItemView(RecyclerView.ViewHolder viewHolder, int position, VideoItem videoItem) {

        // Dispatch is by holder class rather than by view type.
        if (viewHolder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) viewHolder;
            if (extraView != null) {
                // The container is emptied before extraView is added, so it never holds more than
                // that one view.
                headerHolder.container.removeAllViews();
                headerHolder.container.addView(extraView);
            }
        } else if (viewHolder instanceof NormalPlayViewHolder) {
            // The video row takes its item from mDatas at this position, not from the videoItem
            // argument.
            bindNormalPlayViewHolder(viewHolder, position);
        } else if (viewHolder instanceof UserViewHolder) {
            bindUserViewHolder(viewHolder, videoItem, position);
        } else if (viewHolder instanceof ImageTitleViewHolder) {
            bindImageTitleViewHolder(viewHolder, videoItem, position);
        }
    }

    public final void bindUserViewHolder(RecyclerView.ViewHolder viewHolder, VideoItem videoItem, int position) {
        final UserViewHolder userViewHolder = (UserViewHolder) viewHolder;
        // The top divider is shown only on the first row of a list that has no header.
        if (mHeaderView != null || position != 0) {
            userViewHolder.top_divider.setVisibility(View.GONE);
        } else {
            userViewHolder.top_divider.setVisibility(View.VISIBLE);
        }

        ImageLoader.loadWithPlaceholder(getAvatar(userViewHolder), videoItem.getAvatar(), 2131231861);
        ImageLoader.loadWithScaleType(getImg(userViewHolder), videoItem.getImage(), ImageView.ScaleType.FIT_XY);
        getUsername(userViewHolder).setText(videoItem.getNickname());

        //来源地区
        if (fragmentName.equals("BallParkDynamicFragment") || fragmentName.equals("MatchDynamicFragment")) {
            // On these two pages the source text is blanked.
            getLocation(userViewHolder).setText("");
        } else {
            getLocation(userViewHolder).setText(videoItem.getSource());
        }

        //关联主场馆
        if (!TextUtils.isEmpty(videoItem.getStadium()) || !TextUtils.isEmpty(videoItem.getMatchGroup())) {
            // The location text gets one color when the item names a stadium or a match group, and
            // the other color otherwise.
            getLocation(userViewHolder).setTextColor(context.getResources().getColor(2131099689));
        } else {
            getLocation(userViewHolder).setTextColor(context.getResources().getColor(2131099690));
        }

        //按用户类型设置用户名颜色和认证图标
        String isIdentification = ""+videoItem.getUserType();
        // The user type is turned into a string and compared. Types 1 and 3 get a plain color with
        // no badge, 2 gets the verified style, and 4 and 5 get the official style; any other value
        // changes neither color nor badge.
        if (isIdentification != null && isIdentification.equals("1")) {
            getUsername(userViewHolder).setTextColor(context.getResources().getColor(2131099687));
            getUsername(userViewHolder).setCompoundDrawables(null,null,null,null);

        } else if (isIdentification != null && isIdentification.equals("2")) {
            applyVerifiedStyle(getUsername(userViewHolder));

        } else if (isIdentification != null && isIdentification.equals("3")) {

            getUsername(userViewHolder).setTextColor(context.getResources().getColor(2131099687));
            getUsername(userViewHolder).setCompoundDrawables(null,null,null,null);

        } else if (isIdentification != null && isIdentification.equals("4")) {
            applyOfficialStyle(getUsername(userViewHolder));
        } else if (isIdentification != null && isIdentification.equals("5")) {
            applyOfficialStyle(getUsername(userViewHolder));
        }


        // The time text is set only when a push time exists.
        if (videoItem.getPushTime() != null) {
            getTime(userViewHolder).setText(DateUtils.formatDate(videoItem.getPushTime()));
        }
        // The title is hidden only when both the introduction and the link are empty.
        if (TextUtils.isEmpty(videoItem.getIntroduction()) && TextUtils.isEmpty(videoItem.getLink())) {
            getTitle(userViewHolder).setText("");
            getTitle(userViewHolder).setVisibility(View.GONE);
        } else {
            getTitle(userViewHolder).setVisibility(View.VISIBLE);
            getTitle(userViewHolder).setText(videoItem.getIntroduction());

            if (!TextUtils.isEmpty(videoItem.getLink())) {

                // appendLinkSpan turns the first character into an icon, so only 原文链接 shows as
                // text after it.
                String linkText = "图"+ " "+"原文链接";
                appendLinkSpan(linkText,getTitle(userViewHolder),videoItem.getLink());
            }
        }

        //关联场馆
        getLocation(userViewHolder).setOnClickListener(new VideoStadiumClickListener(PlayListRcvAdapter.this, videoItem));
        // Three separate listeners: one for the location, one for the whole row, and one for the
        // avatar.
        userViewHolder.itemView.setOnClickListener(new VideoLinkClickListener(PlayListRcvAdapter.this, videoItem));
        getAvatar(userViewHolder).setOnClickListener(new UserAvatarClickListener(PlayListRcvAdapter.this, videoItem));
    }

    public final void bindNormalPlayViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        final NormalPlayViewHolder normalPlayViewHolder = (NormalPlayViewHolder) viewHolder;

        final VideoItem videoItem = mDatas.get(position);
        //用户名：按用户类型设置颜色和认证图标
        String isIdentification = ""+videoItem.getUserType();
        // Same mapping as for user rows, except that type 3 gets the verified style here.
        if (isIdentification != null && isIdentification.equals("1")) {
            normalPlayViewHolder.username.setTextColor(context.getResources().getColor(2131099687));
            normalPlayViewHolder.username.setCompoundDrawables(null,null,null,null);

        } else if (isIdentification != null && isIdentification.equals("2")) {
            applyVerifiedStyle(normalPlayViewHolder.username);
        } else if (isIdentification != null && isIdentification.equals("3")) {
            applyVerifiedStyle(normalPlayViewHolder.username);
        } else if (isIdentification != null && isIdentification.equals("4")) {
            applyOfficialStyle(normalPlayViewHolder.username);
        } else if (isIdentification != null && isIdentification.equals("5")) {
            applyOfficialStyle(normalPlayViewHolder.username);
        }
        normalPlayViewHolder.username.setText(videoItem.getNickname());


        //来源地区
        if (fragmentName.equals("BallParkDynamicFragment") || fragmentName.equals("MatchDynamicFragment")) {
            // On these two pages the location is also hidden. Elsewhere it is hidden whenever the
            // source is empty.
            normalPlayViewHolder.location.setText("");
            normalPlayViewHolder.location.setVisibility(View.GONE);
        } else {

            normalPlayViewHolder.location.setText(videoItem.getSource());
            normalPlayViewHolder.location.setVisibility(TextUtils.isEmpty(videoItem.getSource()) ? View.GONE : View.VISIBLE);
        }

        //关联主场馆
        if (!TextUtils.isEmpty(videoItem.getStadium()) || !TextUtils.isEmpty(videoItem.getMatchGroup())) {
            normalPlayViewHolder.location.setTextColor(context.getResources().getColor(2131099689));
        } else {
            normalPlayViewHolder.location.setTextColor(context.getResources().getColor(2131099690));
        }

        // The introduction view is hidden only when the introduction is empty and the item has no
        // tags. A null tag array is turned into an empty list before setTextWithTags is called.
        boolean isEmptyIntro = false;//初始化没内容
        boolean isEmptyHot = false;//初始化没标签
        //如果简介和热门标签都为空则隐藏这个view
        if (videoItem.getIntroduction() == null || TextUtils.isEmpty(videoItem.getIntroduction())) {
            isEmptyIntro = true;//简介无内容
        }
        String[] hotTagName = videoItem.getTags();//热门标签
        if (videoItem.getTags() == null || hotTagName.length <= 0) {//热门标签无内容
            isEmptyHot = true;
        }
        if (isEmptyIntro && isEmptyHot) {
            normalPlayViewHolder.introduce.setVisibility(View.GONE);
        } else {
            normalPlayViewHolder.introduce.setVisibility(View.VISIBLE);

            //把简介和热门标签拼装在一起
            ViewUtils.setTextWithTags(context, normalPlayViewHolder.introduce, videoItem.getIntroduction(), hotTagName == null ? new ArrayList<String>() : Arrays.asList(hotTagName), fragmentName,sourcePage);
        }
        updateLikeState(normalPlayViewHolder, videoItem);

        // Shows the comment count when it is positive, and the word 评论 otherwise.
        if (videoItem.getCommentCount() > 0) {
            normalPlayViewHolder.comment.setText("" + videoItem.getCommentCount());
        } else {
            normalPlayViewHolder.comment.setText("评论");
        }

        ImageLoader.loadWithPlaceholder(normalPlayViewHolder.user_head, videoItem.getAvatar(), 2131231861);
        // The play count is written only when it is not -1 and getIsOpen is nonzero.
        if (videoItem.getPlayCount() != -1 && videoItem.getIsOpen() != 0) {
            setPlayCount(normalPlayViewHolder.playCount_tv, videoItem.getPlayCount());
        }

        // MyDynamic pages use the creation time; other pages use the push time when one exists.
        // With neither, the value stays 0 and a single space is shown. formatPostTime receives
        // seconds, so 90000 ms is passed as 90.
        long updateTime = 0;
        if (fragmentName != null && fragmentName.equals("MyDynamic")) {
            updateTime = videoItem.getCreateTime().getTime();
        } else if (videoItem.getPushTime() != null) {
            updateTime = videoItem.getPushTime().getTime();
        }
        String updateTimeDisplay = updateTime == 0 ? " " : DateUtils.formatPostTime(updateTime / 1000);
        ViewUtils.setText(normalPlayViewHolder.update_time, updateTimeDisplay);

        // One listener instance, given the item, the holder and the position, is shared by the six
        // views below.
        PlayListItemClickListener playListItemClickListener = new PlayListItemClickListener(this, videoItem, normalPlayViewHolder, position);
        normalPlayViewHolder.user_head.setOnClickListener(playListItemClickListener);
        normalPlayViewHolder.username.setOnClickListener(playListItemClickListener);
        normalPlayViewHolder.location.setOnClickListener(playListItemClickListener);
        normalPlayViewHolder.zan_lay.setOnClickListener(playListItemClickListener);
        normalPlayViewHolder.comment_lay.setOnClickListener(playListItemClickListener);
        normalPlayViewHolder.share_lay.setOnClickListener(playListItemClickListener);

        // The row itself is made non-focusable and gets a white background on every bind.
        normalPlayViewHolder.itemView.setFocusableInTouchMode(false);
        normalPlayViewHolder.itemView.setFocusable(false);
        ColorDrawable drawable = new ColorDrawable(Color.WHITE);
        normalPlayViewHolder.itemView.setBackground(drawable);

        // The m3u8 URL is preferred; the mp4 URL is used only when the m3u8 URL is null.
        String videoUrl = (videoItem.getM3u8Url() == null) ? videoItem.getMp4Url() : videoItem.getM3u8Url();
        normalPlayViewHolder.itemView.setOnClickListener(new CommentClickListener(PlayListRcvAdapter.this, videoItem, position));
        // bind runs last and may release the player if this holder was hosting it.
        normalPlayViewHolder.bind(videoItem.getDuration(), videoUrl, videoItem.getImage());

        // The corner sign is refreshed on every video-row bind.
        bindCornerSign();
    }

    //############################################角标广告有关#####################################
    public final void bindCornerSign() {
        // A corner sign is shown only when the presenter returns non-empty JSON that parses to an
        // ad with an image and a position of 1, 2 or 3.
        if (cornerSignLayout == null)
            return;

        String adJson = adPresenter.getCornerSignAD();
        boolean hasCornerSign = !TextUtils.isEmpty(adJson);
        cornerSignAD = GsonUtil.parseJson(adJson, Ad.class);

        if (cornerSignAD != null && !TextUtils.isEmpty(cornerSignAD.getImage())) {
            hasCornerSign = hasCornerSign && true;
        } else {
            hasCornerSign = false;
        }

        if (hasCornerSign) {

            // All three image views are hidden first, so that at most the one chosen by position
            // becomes visible again.
            ImageView circleCornerImg = cornerSignLayout.findViewById(R.id.circle_corner_img);
            circleCornerImg.setVisibility(View.GONE);
            ImageView squareCornerImg = cornerSignLayout.findViewById(R.id.square_corner_img);
            squareCornerImg.setVisibility(View.GONE);
            ImageView recCornerImg = cornerSignLayout.findViewById(R.id.rec_corner_img);
            recCornerImg.setVisibility(View.GONE);

            // Position 1 uses the circle view, 2 the square view and 3 the rectangular view. Any
            // other value cancels the sign, so no ad stat is recorded.
            int position = cornerSignAD.getPosition();
            switch (position) {
                case 1:
                    loadCornerSign(circleCornerImg);
                    break;
                case 2:
                    loadCornerSign(squareCornerImg);
                    break;
                case 3:
                    loadCornerSign(recCornerImg);
                    break;
                default:
                    hasCornerSign = false;
                    break;
            }
        }

        // The ad is recorded only when an image was actually loaded for a valid position.
        if (hasCornerSign) {
            StatProxy.statisticAd("adv", "playerMark", cornerSignAD);
        }
    }

    /**
     * Loads the ad image as a bitmap through the application context, cached on disk but not in
     * memory. CoverImageRequestListener receives the result for the target view.
     */
    public final void loadCornerSign(ImageView imageView) {
        if (imageView != null) {
            imageView.setVisibility(View.VISIBLE);
        }
        RequestOptions imageOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).skipMemoryCache(true);
        RequestBuilder<Bitmap> requestBuilder = Glide.with(MyApplication.getAppContext()).asBitmap().apply(imageOptions);
        requestBuilder.load(cornerSignAD.getImage())
                .listener(new CoverImageRequestListener(this, imageView))
                .into(imageView);
    }


    @Override
    public void adBack(AdBundleEvent event) {


        // Acts only when cornerSignLayout exists and carries a tag. A matching event redraws the
        // sign, marks the ad as playing and pauses the presenter; loadAd runs afterwards either
        // way.
        if (cornerSignLayout != null && cornerSignLayout.getTag() != null) {
            if (event != null) {
                if (adKey.equals(event.mKey)) {
                    bindCornerSign();
                    isAdPlaying = true;
                    adPresenter.onPause();
                }
            }
            loadAd(adKey);
        }
    }

    /**
     * While no ad is playing, this resumes the presenter and asks for an ad with the shared static
     * ids. Once an ad is playing, it releases the video player instead of asking again.
     */
    public final void loadAd(String adKey) {
        if (!isAdPlaying) {
            adPresenter.onResume();
            adPresenter.getAd(PlayListRcvAdapter.adPosId, adSourceId, adKey);
        }else {

            releaseMediaPlayer();
        }
    }

    public final void bindImageTitleViewHolder(RecyclerView.ViewHolder viewHolder, VideoItem videoItem, int position) {
        final ImageTitleViewHolder imgViewHolder = (ImageTitleViewHolder) viewHolder;

        // The tag lets the row's AdStatView reach this item.
        imgViewHolder.adStatView.setTag(videoItem);
        if (mHeaderView != null || position != 0) {
            imgViewHolder.top_divider.setVisibility(View.GONE);
        } else {
            imgViewHolder.top_divider.setVisibility(View.VISIBLE);
        }
        ImageLoader.loadWithScaleType(getImg(imgViewHolder), videoItem.getImage(), ImageView.ScaleType.FIT_XY);
        // Same title rule as for user rows, but the link text reads 查看详情.
        if (TextUtils.isEmpty(videoItem.getIntroduction()) && TextUtils.isEmpty(videoItem.getLink())) {
            getTitle(imgViewHolder).setText("");
            getTitle(imgViewHolder).setVisibility(View.GONE);
        } else {
            getTitle(imgViewHolder).setVisibility(View.VISIBLE);
            getTitle(imgViewHolder).setText(videoItem.getIntroduction());

            if (!TextUtils.isEmpty(videoItem.getLink())) {

                String linkText = "图"+ " "+"查看详情";
                appendLinkSpan(linkText,getTitle(imgViewHolder),videoItem.getLink());
            }
        }


        // The whole row opens the item through VideoAdClickListener.
        imgViewHolder.itemView.setOnClickListener(new VideoAdClickListener(PlayListRcvAdapter.this, videoItem));

    }

    public final void updateLikeState(NormalPlayViewHolder normalPlayViewHolder, VideoItem videoItem) {
        int img_res = 0, color_res = 0;
        String likeCount;

        // From 10000 up the label shows 1万+; from 1 to 9999 it shows the number; at 0 or below it
        // shows the word 点赞. For example, 12345 shows 1万+.
        if (videoItem.getCommendCount() >= 10000) {
            likeCount = "1万+";
        } else if (videoItem.getCommendCount() > 0) {
            likeCount = String.valueOf(videoItem.getCommendCount());
        } else {
            likeCount = "点赞";
        }
        ViewUtils.setText(normalPlayViewHolder.zan, likeCount);

        // Only a value of exactly 1 counts as liked; any other value shows the not-liked icon and
        // color.
        boolean isLiked = videoItem.getIsCommend() == 1;
        img_res = isLiked ? 2131231910 : 2131231911;
        color_res = isLiked ? 2131099689 : 2131099690;
        normalPlayViewHolder.mIvZanPlayList.setImageResource(img_res);
        normalPlayViewHolder.zan.setTextColor(context.getResources().getColor(color_res));
    }

    /**
     * Sets the official color and places a badge to the right of the name. setBounds is required
     * because setCompoundDrawables uses the drawable's bounds as given. The badge sits 5 dp from
     * the text.
     */
    public final void applyOfficialStyle(TextView tv){

        tv.setTextColor(context.getResources().getColor(2131099901));
        Drawable drawableRight = context.getResources().getDrawable(2131231614);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawableRight, null);
        tv.setCompoundDrawablePadding(ScreenUtil.dpToPx(context,5));

    }

    /**
     * Same as applyOfficialStyle, but with the verified color and badge.
     */
    public final void applyVerifiedStyle(TextView tv) {

        tv.setTextColor(context.getResources().getColor(2131099689));
        Drawable drawableRight = context.getResources().getDrawable(2131231613);
        drawableRight.setBounds(0, 0, drawableRight.getMinimumWidth(), drawableRight.getMinimumHeight());
        tv.setCompoundDrawables(null, null, drawableRight, null);
        tv.setCompoundDrawablePadding(ScreenUtil.dpToPx(context,5));

    }

    public final void appendLinkSpan(String content, TextView textView, String link) {

        SpannableString linkSpanStr = new SpannableString(content);//默认后面加入文字
        // The ImageSpan covers only the first character and draws the icon in its place. The click
        // and color spans cover the whole string.
        linkSpanStr.setSpan(new ImageSpan(context, 2131230834, ImageSpan.ALIGN_BASELINE), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//addImg
        linkSpanStr.setSpan(new UserNameClickSpan(PlayListRcvAdapter.this,link),0,linkSpanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        linkSpanStr.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131099860)), 0, linkSpanStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//addTxt

        // Two spaces separate the existing text from the icon.
        textView.append("  ");//与图片之间加间距

        textView.append(linkSpanStr);
        // LinkMovementMethod lets clickable spans in the text respond to taps.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setOnObjectClickListener(OnObjectClickListener listener) {
        this.listener = listener;
    }

    /**
     * currentIndex is reset to -100 before the base class replaces the item at index.
     */
    public void updateItem(int index, VideoItem newVideoItem) {
        currentIndex = -100;
        super.setItem(index, newVideoItem);
    }

    /**
     * Adds the items through the base class's appendData.
     */
    public void addData(ArrayList<VideoItem> data) {
        appendData(data);
    }

    /**
     * Toggles the like state on the VideoItem in place and then redraws the row. For example, an
     * item with 5 likes that is not yet liked becomes liked with 6.
     */
    public final void onLikeClick(NormalPlayViewHolder normalPlayViewHolder, VideoItem videoItem, View v) {
        int i = v.getId();
        // Only a click on zan_lay changes anything; clicks on other views are ignored.
        if (i == R.id.zan_lay) {//点赞、动态点赞
            if (videoItem.getIsCommend() == 0) {//未点赞

                //统计
                MobclickAgent.onEvent(context, "likeCount");
                // A new like also sends an analytics event and a stat record holding the action,
                // post id, user and duration.
                videoItem.setCommendCount(videoItem.getCommendCount() + 1);
                videoItem.setIsCommend(1);

                ArrayList<String> userData = new ArrayList<>();
                userData.add("userPostByActing");
                userData.add("like");
                userData.add(videoItem.get_id());
                userData.add(videoItem.getUser());
                String duration = videoItem.getDuration() + "";

                userData.add(duration);

                StatProxy.onRecordEvent(userData);

            } else if (videoItem.getIsCommend() == 1) {//已点赞 则点击后状态为未点赞
                // Unliking subtracts one. A like value other than 0 or 1 changes nothing, but the
                // row is still redrawn.
                videoItem.setCommendCount(videoItem.getCommendCount() - 1);
                videoItem.setIsCommend(0);
            }

            updateLikeState(normalPlayViewHolder, videoItem);
        }
    }
}
