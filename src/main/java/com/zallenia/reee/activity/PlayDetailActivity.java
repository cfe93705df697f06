/*
 * Shows one post or live-match video with a detail header, a pull-to-refresh comment list and a
 * comment input bar. onCreate reads the intent extras, builds the views, and starts the detail and
 * comment loads. Each request creates a fresh presenter, calls onResume, sends one request, and
 * later releases the presenter in its matching callback or in onPause. The which value ("post" or
 * "match") decides which views show and which ids go into each request; many methods call
 * which.equals directly, so which must be non-null. Listener classes reach the activity's reply,
 * animator and paging state through the static accessors at the end.
 */
package com.zallenia.reee.activity;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.base.BaseWithVideoPlayerActivity;
import com.zallenia.reee.model.Ad;
import com.zallenia.reee.model.CommentItem;
import com.zallenia.reee.model.PostDetailData;
import com.zallenia.reee.model.VideoItem;
import com.zallenia.reee.model.network.PayDownResponseData;
import com.zallenia.reee.statistic.StatProxy;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.R;
import com.umeng.analytics.MobclickAgent;

import app.ui.listener.PlayDetailCommentClickListener;
import app.ui.listener.PlayDetailDownloadListener;
import app.ui.listener.PlayDetailKeyboardLayoutListener;
import app.ui.listener.PlayDetailMatchReceiver;
import app.ui.listener.PlayDetailPullHandler;
import app.ui.listener.PlayDetailTextWatcher;
import app.ui.adapter.CommentAdapter;
import app.download.DownloadUtils;
import app.event.AdBundleEvent;
import app.event.CancelEvent2;
import app.event.CommentListEvent;
import app.event.CommendEvent;
import app.event.DetailAdEvent;
import app.event.FollowEvent2;
import app.event.PayDownDataEvent;
import app.event.PayDownEvent;
import app.event.PostDetailEvent;
import app.event.ShareEvent;
import app.event.TagResultEvent;
import app.presenter.PlayDetailPresenter;
import app.presenter.DownloadCheckPresenter;
import app.presenter.CollectionPresenter;
import app.presenter.CommendPresenter;
import app.presenter.PostPathPresenter;
import app.presenter.CommentPresenter;
import app.presenter.StatisticsPresenter;
import app.presenter.PostCommentPresenter;
import app.presenter.ConcernPresenter2;
import app.presenter.DownloadStatusPresenter;
import app.presenter.AdPresenter;
import app.presenter.AdPresenter2;
import app.presenter.view.AdView;
import app.presenter.view.CheckDownloadView;
import app.presenter.view.CollectionView;
import app.presenter.view.CommendView;
import app.presenter.view.CommentListView;
import app.presenter.view.CommentedView;
import app.presenter.view.ConcernView;
import app.presenter.view.DetailAdView;
import app.presenter.view.DownloadPathView;
import app.presenter.view.PlainPresenterView;
import app.presenter.view.PlayDetailView;
import app.presenter.view.StatisticsView;
import app.util.ScreenUtil;
import app.util.AnalyticsEvents;
import app.util.FragmentNameTranslator;
import app.util.TranscodeUploader;
import app.util.Navigator;
import app.util.ScreenUtil2;
import app.util.ViewUtils;
import app.media.video.ToastUtil2;
import app.util.GlideUtil;
import app.util.DateUtils;
import app.util.ToastResUtil;
import app.user.UserStore;
import app.binding.StatusBarUtil;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Date;

/**
 * The activity implements every presenter view interface it uses, so each presenter can be built
 * with `this` and deliver its result to the matching callback below.
 */
@Deprecated
public class PlayDetailActivity extends BaseWithVideoPlayerActivity
        implements ConcernView, View.OnLayoutChangeListener, CollectionView, StatisticsView, View.OnClickListener,
        PlayDetailView, CommendView, CommentListView, CommentedView, DetailAdView, AdView, CheckDownloadView, DownloadPathView, PlainPresenterView {

    public View backLayout;
    public View contentLayout;
    public View closedView;
    public RecyclerView mRcv;

    public PtrClassicFrameLayout mPtrFrame;
    public View topLay;
    public TextView mTitle;

    public TextView mNoDataLay;
    public ImageView shareButton;
    public ImageView collectButton;
    public View commentButton;
    public EditText editText;
    public TextView sendButton;
    //接收传递的id
    public String id;
    //接收传递的which，是post进入的还是match进入的
    public String which;
    //接收传过来的fromWhichPage参数
    public String fromWhichPage;
    public TextView headerTimeView;
    public View bottomLayout;

    public CommentAdapter mAdapter;
    /**
     * Paging mode for the comment list: 0 reloads from the first page and replaces the adapter
     * data, 1 appends the next page; onCommentListLoaded branches on both values.
     */
    public int loadType = 0;
    /**
     * Paging cursor sent with each comment request; it holds the id of the last comment received,
     * and loadComments resets it to null whenever loadType is 0.
     */
    public String lastCommentId;

    //按照头部，视频，评价的列表式排列
    public TextView introView;
    public View introLayout;

    public ImageView avatarView;
    public TextView nicknameView;
    public TextView followButton;
    public TextView timeView;
    public TextView likeCountView;
    public TextView commentCountView;
    public TextView playCountView;
    public View downloadButton;

    public VideoItem videoItem;
    public String mUrl;
    /**
     * Defaults to -100 when the intent has no "position" extra, and is sent back unchanged in the
     * result intent so the caller can find the item it opened.
     */
    public int position = -100;

    //直播需要
    public long matchPauseTime = 0;
    public long lastClickTime = 0;
    public long startTime = 0;
    public String openType;

    public View commentEntry;
    public View inputLayout;
    /**
     * Set and cleared only by onLayoutChange; onTouchEvent reads it to decide whether a tap
     * outside the input should hide the keyboard.
     */
    public boolean keyboardShown;
    /**
     * Stays null until a post detail load succeeds, which is why the like, follow and collect
     * toggles return early while it is null.
     */
    public PostDetailData postDetail;
    public CommentPresenter commentPresenter;
    public CommendPresenter commendPresenter;
    public StatisticsPresenter statPresenter;
    public CollectionPresenter collectionPresenter;
    public ConcernPresenter2 concernPresenter;
    public PostCommentPresenter publishPresenter;
    public PlayDetailPresenter playDetailPresenter;
    public AdPresenter adPresenter;
    public AdPresenter2 detailAdPresenter;
    public DownloadCheckPresenter downloadPresenter;
    public PostPathPresenter postPathPresenter;
    public DownloadStatusPresenter reportPresenter;
    /**
     * Filled by onCheckDownload and read by reportDownloadStatus, which does nothing while it is
     * empty, so status reports only follow a successful download check.
     */
    public String orderId;
    /**
     * Set by bindPostDetail when the post is not open; onCommentListLoaded reads it to keep the
     * no-data view hidden for closed posts.
     */
    public boolean isClosed;

    public View root_lay;
    /**
     * sendComment fills content and post just before publishComment reads them, so publishComment
     * depends on that call order.
     */
    public String content;
    public String post;
    /**
     * Read and written only through the static getAnimator and setAnimator accessors.
     */
    public ValueAnimator animator;

    public int screenHeight = 0;//屏幕高度
    public int keyHeight = 0;//软件盘弹起后所占高度阀值
    public View adContainer;
    public ImageView adImage;
    /**
     * The last detail ad that was loaded; the ad click handler uses its link and id, and does
     * nothing while the ad or its link is missing.
     */
    public Ad adData;
    public int loadLimit = 100;


    /**
     * A null replyUser means a top-level comment; publishComment fills it with the post author's
     * id, and both fields are cleared after a successful send or when the keyboard closes.
     */
    public String replyUser, replyComment;

    /**
     * Registered on the base context in onStart and unregistered from the same context in
     * onDestroy, so both calls act on the same registration.
     */
    public final BroadcastReceiver mReceiver = new PlayDetailMatchReceiver(this);

    /**
     * Depends on which and root_lay already being set, which onCreate does before calling it.
     */
    private void initDetailView() {
        commentEntry = findViewById(R.id.detail_comments_lay);
        commentEntry.setOnClickListener(this);
        findViewById(R.id.detail_comments_bg).setOnClickListener(this);
        inputLayout = findViewById(R.id.detail_comment_lay);
        bottomLayout = findViewById(R.id.detail_bottom_lay);
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(this);
        //判断是否上移了，上移就加上状态栏高度
        boolean isShrunk = ScreenUtil2.isViewShrunk(this, root_lay);
        // The tag on bottomLayout holds the status-bar height when the root view is shrunk and 0
        // otherwise, so the keyboard layout listener created below receives the offset along with
        // the view.
        bottomLayout.setTag(isShrunk ? statusBarHeight : 0);
        collectButton = findViewById(R.id.collectButton);
        collectButton.setOnClickListener(this);
        commentButton = findViewById(R.id.commentButton);
        commentButton.setOnClickListener(this);
        topLay = findViewById(R.id.detail_top_lay);
        mTitle = findViewById(R.id.title);
        mNoDataLay = findViewById(R.id.nodata);
        mNoDataLay.setVisibility(View.GONE);
        shareButton = findViewById(R.id.shareButton);
        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(this);
        // Only "match" changes this header: it gets the live title and hides collect and comment;
        // "post" and any other value keep the layout defaults.
        if (!which.equals("post")) {
            if (which.equals("match")) {
                mTitle.setText("直播");
                collectButton.setVisibility(View.GONE);
                commentButton.setVisibility(View.GONE);
            }
        }
        backLayout = findViewById(R.id.back_layout);
        backLayout.setOnClickListener(this);
        editText = findViewById(R.id.et_input);
        sendButton = findViewById(R.id.tv_send);
        sendButton.setOnClickListener(this);
        // Send stays disabled until the text watcher calls enableSubmit, so an empty input cannot
        // be submitted from the button.
        sendButton.setEnabled(false);
        editText.addTextChangedListener(new PlayDetailTextWatcher(this));
        /**注册布局变化监听*/
        View decorView = getWindow().getDecorView();
        // The listener is added once per onCreate to the decor view's tree and receives the bottom
        // bar it works on.
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(createGlobalLayoutListener(decorView, bottomLayout));
    }
    /**
     * Same pattern as the other release methods: pause, then null the field, so a second call does
     * nothing and the next request always builds a new presenter.
     */
    public final void releasePostPath() {
        if (postPathPresenter != null) {
            postPathPresenter.onPause();
            postPathPresenter = null;
        }

    }

    public final void releaseReport() {
        if (reportPresenter != null) {
            reportPresenter.onPause();
            reportPresenter = null;
        }

    }

    /**
     * Maps the server follow code to the button: -1 hides it, 0 and 1 show followed labels, and 2
     * shows the follow prompt. Any other value shows the button but leaves its old text, e.g. 5
     * keeps whatever label was set last.
     */
    public final void updateFollowState(int followState) {
        if (followState == -1) {
            followButton.setVisibility(View.GONE);
        }
        else {
            followButton.setVisibility(View.VISIBLE);
            if (followState == 0) {
                followButton.setText("已关注");
            }
            else if (followState == 1) {
                followButton.setText("互相关注");
            }
            else if (followState == 2) {
                followButton.setText("+关注");
            }

        }
    }

    /**
     * The pull handler receives this activity, which is how a pull reaches the comment reload
     * through the static accessors.
     */
    public final void initPtrFrame() {
        mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.ptr_frame);
        mPtrFrame.setLastUpdateTimeRelateObject(this);//此句放在setPtrHandler前
        mPtrFrame.setPtrHandler(new PlayDetailPullHandler(this));
    }

    /**
     * The download is keyed by the post id, and the listener receives this activity so it can
     * report through the static helpers.
     */
    public final void downloadVideo(String mUrl) {
        DownloadUtils.startDownload(this, mUrl, id, new PlayDetailDownloadListener(this));

    }

    /**
     * The presenter is released in onConcernLoaded, which pauses it without a null check, so this
     * method must run before that callback.
     */
    public final void toggleConcern() {
        if (postDetail == null) {
            return;
        }
        concernPresenter = new ConcernPresenter2(this);
        concernPresenter.onResume();
            // Only code 2 (not followed) sends a follow; 0 and 1 both unfollow. videoItem must
            // already hold its user object here.
            if (postDetail.getFollow() == 2) {
                concernPresenter.addConcern(videoItem.getUserObj().getId());

            }
            else {
                concernPresenter.removeConcern(videoItem.getUserObj().getId());
            }

    }

    /**
     * The post id is copied into post so publishComment sends the same id that was checked here;
     * an empty id returns silently, while empty text shows a toast.
     */
    public final void sendComment() {
        post = id;
        if (TextUtils.isEmpty(post)) {
            return;
        }
        content = editText.getText().toString();
        if (TextUtils.isEmpty(content)) {
            ToastUtil2.show(PlayDetailActivity.this,"评论不能为空");
            return;
        }
        hideKeyboard();
        PlayDetailActivity.this.publishComment();
    }


    /**
     * Shows the bar and focuses the field before asking for the soft keyboard, because the input
     * method attaches to the focused view.
     */
    public final void showCommentInputView() {
        bottomLayout.setVisibility(View.VISIBLE);
        editText.setFocusable(true);
        editText.requestFocus();
        ScreenUtil.showSoftInput(this, editText);
    }

    /**
     * Needs which to be set, because match mode hides the content part of the header.
     */
    public final void initRecycler() {
        mRcv = findViewById(R.id.rcv);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        mRcv.setLayoutManager(llm);
        mAdapter = new CommentAdapter();
        // Inflating with mRcv as parent but without attaching gives the header RecyclerView layout
        // params; the adapter then places it as its header row.
        View header = LayoutInflater.from(this).inflate(R.layout.item_play_detail_header, mRcv, false);
        contentLayout = header.findViewById(R.id.detail_content_lay);
        closedView = header.findViewById(R.id.detail_closed_lay);
        headerTimeView = header.findViewById(R.id.header_time);
        if (which.equals("match")) {
            contentLayout.setVisibility(View.GONE);
        }
        introLayout = header.findViewById(R.id.detail_intro_lay);
        introView = header.findViewById(R.id.detail_text);
        avatarView = header.findViewById(R.id.avatar);
        avatarView.setOnClickListener(this);
        nicknameView = header.findViewById(R.id.nickname);
        followButton = header.findViewById(R.id.followButton);
        followButton.setOnClickListener(this);
        timeView = header.findViewById(R.id.time);
        likeCountView = header.findViewById(R.id.commendCount);
        commentCountView = header.findViewById(R.id.commentCount);
        playCountView = header.findViewById(R.id.playCount);
        likeCountView.setOnClickListener(this);
        downloadButton = header.findViewById(R.id.download_lay);
        downloadButton.setOnClickListener(this);
        // The header must be set on the adapter before the adapter is attached, so the first
        // layout already includes it.
        mAdapter.setHeaderView(header);
        mRcv.setAdapter(mAdapter);
        mAdapter.setListener(new PlayDetailCommentClickListener(this));
        adContainer = header.findViewById(R.id.ad_lay);
        adImage = header.findViewById(R.id.ad_image);
        adContainer.setOnClickListener(this);
    }

    /**
     * adPresenter is only created in loadDetailAd, so this callback relies on that call having
     * run; the field is paused here but not cleared.
     */
    @Override
    public void adBack(AdBundleEvent event) {
        adPresenter.onPause();
    }


    /**
     * Start of the download flow: checkCanDownload answers in onCheckDownload, which either opens
     * the order page or asks for the file path; the path answer in onDownloadPathGot starts
     * downloadVideo.
     */
    public final void checkDownload() {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        downloadPresenter = new DownloadCheckPresenter(this);
        downloadPresenter.onResume();
        downloadPresenter.checkCanDownload(id);
    }

    public final void hideKeyboard() {
        ScreenUtil.hideSoftInput(this, editText);
    }

    /**
     * Runs only for posts, from onPlayDetailDataLoaded. Two presenters are started: AdPresenter
     * answers through adBack, and AdPresenter2 answers through onDetailAdLoaded with the header
     * ad.
     */
    public final void loadDetailAd() {
        if (videoItem == null) {
            return;
        }
        adPresenter = new AdPresenter(this);
        adPresenter.onResume();
        adPresenter.getAd(videoItem == null ? null : videoItem.getStadium(),
                videoItem == null ? null : videoItem.getMatchGroup());
        detailAdPresenter = new AdPresenter2(this);
        detailAdPresenter.onResume();
        detailAdPresenter.loadDetailAD(videoItem.getStadium(), videoItem.getMatchGroup());
    }

    public final void loadComments() {
        // A full reload always starts from the first page; with loadType 1 the cursor from the
        // last result is kept so the next page follows it.
        if (loadType == 0) {
            lastCommentId = null;
        }
        // Drops any presenter still waiting for an earlier list request, so only the newest
        // request keeps a live presenter.
        releaseCommentList();
        commentPresenter = new CommentPresenter(this);
        commentPresenter.onResume();
        // The id goes in the second argument for posts and the third for matches; for any other
        // which value a presenter is created but no request is sent.
        if (which.equals("post")) {
            commentPresenter.loadCommentListData(lastCommentId, id, null);
        }
        else {
            if (which.equals("match")) {
                commentPresenter.loadCommentListData(lastCommentId, null, id);
            }
        }

    }

    /**
     * Any earlier detail presenter is released first; the request is sent only for "post" or
     * "match", and the result arrives in onPlayDetailDataLoaded.
     */
    public final void loadPlayDetail() {
        releasePlayDetail();
        playDetailPresenter = new PlayDetailPresenter(this);
        playDetailPresenter.onResume();
        if (which.equals("post") || which.equals("match")) {
            playDetailPresenter.loadPlayDetailData(id);
        }

    }

    public final void toggleCollection() {
        if (postDetail == null) {
            return;
        }
        // -1 means the post cannot be collected, so no presenter is created.
        if (postDetail.getIsCollection() == -1) {
            return;
        }
        collectionPresenter = new CollectionPresenter(this);
        collectionPresenter.onResume();
            // The star icon is not changed here; it switches only when onAddOrRemoveCollection
            // reports success, and code 0 also records the favorite analytics event with the
            // video's id, owner and duration.
            if (postDetail.getIsCollection() == 0) {
                collectionPresenter.AddCollection(id);
                MobclickAgent.onEvent(this, "favoriteCount");
                ArrayList<String> args = new ArrayList<String>();
                args.add("userPostByActing");
                args.add("favorite");
                args.add(videoItem.getId());
                args.add(videoItem.getUserObj().getId());
                args.add(videoItem.getDuration() + "");
                StatProxy.onRecordEvent(args);
            }
            else if (postDetail.getIsCollection() == 1) {
                collectionPresenter.removeCollection(id);
            }

    }

    /**
     * Post-only binding: for any other which value the block is skipped and playback uses mUrl as
     * it already stands. For a post with no detail or video item, the method returns before
     * playback starts.
     */
    public final void bindPostDetail() {
        if (which.equals("post")) {
            if (postDetail == null) {
                return;
            }
            if (videoItem == null) {
                return;
            }
            // The intro is hidden only when the introduction is empty and there are no tags.
            // A null tag array counts as no tags.
            if ((videoItem.getIntroduction() == null || (videoItem.getIntroduction() != null && TextUtils.isEmpty(videoItem.getIntroduction()))) && (videoItem.getTags() == null || videoItem.getTags().length <= 0)) {
                // Hidden only when the text is empty and there are no tags; otherwise ViewUtils
                // formats the introduction.
                introView.setVisibility(View.GONE);
            }
            else {
                introView.setText(videoItem.getIntroduction());
                ViewUtils.setIntroduction(this, introView, videoItem.getIntroduction(), null, null, null);
            }

            if (videoItem.getIsOpen() == 0) {
                isClosed = true;
                contentLayout.setVisibility(View.GONE);
                introLayout.setVisibility(View.GONE);
                mNoDataLay.setVisibility(View.GONE);
                closedView.setVisibility(View.VISIBLE);
            }
            else {
                isClosed = false;
                contentLayout.setVisibility(View.VISIBLE);
                introLayout.setVisibility(View.VISIBLE);
                // Setting the view to its own visibility keeps whatever the comment load last
                // decided, instead of forcing it on or off here.
                mNoDataLay.setVisibility(mNoDataLay.getVisibility());
                closedView.setVisibility(View.GONE);
                Picasso.with(this).load(videoItem.getUserObj().getAvatar()).config(Bitmap.Config.RGB_565).into(avatarView);
                nicknameView.setText(videoItem.getUserObj().getNickname());
                // The download entry shows only when the post owner's id equals the signed-in
                // user's id from UserStore.
                downloadButton.setVisibility(videoItem.getUserObj().getId().equals(UserStore.getUser().getId()) ? View.VISIBLE : View.GONE);
                commentCountView.setText("" + videoItem.getCommentCount());
                playCountView.setText(videoItem.getPlayCount() + "次");
                bindCommendCount(likeCountView, videoItem, postDetail);
            }

            if (postDetail.getIsCollection() == 0) {
                collectButton.setImageResource(R.drawable.cell_unfavorite_grey);
            } else if (postDetail.getIsCollection() == 1) {
                collectButton.setImageResource(R.drawable.cell_favorite);
            }
            updateFollowState(postDetail.getFollow());
            // The concatenation turns the type into a string that is never null; codes 1 and 3 get
            // the plain style, 2 gets the accent style and hides follow, 4 and 5 get the highlight
            // style, and other codes leave the nickname as it was.
            String userType = videoItem.getUserObj().getType() + "";
            if (userType != null && userType.equals("1")) {
                nicknameView.setTextColor(getResources().getColor(R.color.common_text_color_3));
                nicknameView.setCompoundDrawables(null, null, null, null);
            }
            else {
                if (userType != null && userType.equals("2")) {
                    setAccentStyle(nicknameView);
                    followButton.setVisibility(View.GONE);
                }
                else {
                    if (userType != null && userType.equals("3")) {
                        nicknameView.setTextColor(getResources().getColor(R.color.common_text_color_3));
                        nicknameView.setCompoundDrawables(null, null, null, null);
                    }
                    else {
                        if (userType != null && userType.equals("4")) {
                            setHighlightStyle(nicknameView);
                        }
                        else {
                            if (userType != null && userType.equals("5")) {
                                setHighlightStyle(nicknameView);
                            }
                        }
                    }
                }
            }
            // The push time is preferred and the creation time is the fallback; the same formatted
            // text fills both the header time and the author time.
            Date pastTime = videoItem.getPushTime() != null ? videoItem.getPushTime() : videoItem.getCreateTime();
            if (pastTime != null) {
                String format = DateUtils.formatDate(pastTime);
                if (format != null && !TextUtils.isEmpty(format)) {
                    timeView.setText(format);
                    headerTimeView.setText(format);
                }
            }
            // The HLS (m3u8) address is preferred; the mp4 address is used only when no m3u8
            // address exists.
            mUrl = videoItem.getM3u8Url() != null ? videoItem.getM3u8Url() : videoItem.getMp4Url();
        }
        // Playback is loaded and started after all views are bound, on every successful detail
        // load.
        playVideo(mUrl);
        getVideoPlayer().start();
    }

    /**
     * Needs the orderId saved by onCheckDownload; without it, no report is sent.
     */
    public final void reportDownloadStatus(int downloadStatus) {
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        reportPresenter = new DownloadStatusPresenter(this);
        reportPresenter.onResume();
        reportPresenter.reportDownloadStatus(orderId, downloadStatus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        /**
         * 根据请求码接收相应的Intent数据
         */
        if (requestCode == 1000) {
            // The two result codes are checked on their own: 997 closes this screen, and 999
            // reloads the detail and the comments.
            if (resultCode == 997) {
                finish();
            }
            if (resultCode == 999) {
                loadPlayDetail();
                loadComments();
            }

        }
    }

    @Override
    public void onAddOrRemoveCollection(TagResultEvent collectionEvent) {
        // Code 1 is success, and the tag tells which request finished: 1 for add, 2 for remove.
        // The icon and postDetail change only here; any other code shows the server message.
        if (collectionEvent.code == 1) {
            if (collectionEvent.getTag() == 1) {
                collectButton.setImageResource(R.drawable.cell_favorite);
                postDetail.setIsCollection(1);
            }
            else {
                if (collectionEvent.getTag() == 2) {
                    collectButton.setImageResource(R.drawable.cell_unfavorite_grey);
                    postDetail.setIsCollection(0);
                    // Removing a favorite while opened from the collection page closes the screen,
                    // since that entry no longer belongs on the page that opened it.
                    if (fromWhichPage != null && fromWhichPage.equals("MyCollection")) {
                        finish();
                    }
                }
            }

        }
        else {
            ToastUtil2.show(PlayDetailActivity.this,collectionEvent.message);
        }
        releaseCollection();
    }

    /**
     * The count and style were already changed in toggleCommend before the request, so this
     * callback only logs the message and releases the presenter.
     */
    @Override
    public void onAddOrRemoveCommend(CommendEvent commendEvent) {
        TranscodeUploader.logInfo("===", "点赞回调信息----" + commendEvent.message);
        releaseCommend();
    }

    /**
     * Result code 1101 returns the possibly changed video item and its list position so the caller
     * can refresh that row; with no video item, no result is set.
     */
    @Override
    public void onBackPressed() {
        if (videoItem != null) {
            Intent intent = new Intent();
            intent.putExtra("videoitem", videoItem);
            intent.putExtra("position", position);
            intent.putExtra("from_which_page", fromWhichPage);
            setResult(1101, intent);
        }
        super.onBackPressed();
    }

    @Override
    public void onCheckDownload(PayDownDataEvent downDataEvent) {
        if (downDataEvent.code == 1) {
            PayDownResponseData downloadCheckResponseData = downDataEvent.data;
            // The order id is saved on the activity so later download status reports can refer to
            // it.
            String orderId = (this.orderId = downloadCheckResponseData.orderId);
            // Type 0 sends the user to the order detail page; any other type goes straight on to
            // fetching the download path.
            if (downloadCheckResponseData.type == 0) {
                Navigator.openOrderDetail(this, orderId, 1);
            }
            else {
                requestPostPath();
            }

        }
        else {
            ToastUtil2.show(PlayDetailActivity.this,downDataEvent.message);
        }
        releaseDownloadCheck();

    }

    /**
     * Dispatches on view id; every id here is registered as a click target in initDetailView or
     * initRecycler.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shareButton:
                if (videoItem != null) {
                    Navigator.openPlayDetailMenu(PlayDetailActivity.this, id, which, fromWhichPage, videoItem);
                    overridePendingTransition(R.anim.slide_bottom_in, 0);
                }
                break;
            case R.id.collectButton:
                toggleCollection();
                break;
            case R.id.commentButton:
                // The comment button starts sharing, and needs a video item, a cover image and a
                // post id, since shareVideo reads all of them.
                if (videoItem == null || TextUtils.isEmpty(videoItem.getImage()) || TextUtils.isEmpty(id)) {
                    return;
                }
                shareVideo(videoItem.getImage(), id);
                break;
            case R.id.avatar:
                if (videoItem != null) {
                    Navigator.openUserPage(PlayDetailActivity.this, videoItem.getUserObj().getId(), videoItem.getUserType());
                }
                break;
            case R.id.followButton:
                toggleConcern();
                break;
            case R.id.commendCount:
                toggleCommend(likeCountView);
                break;
            case R.id.back_layout:
                // Sets the same 1101 result as onBackPressed, which runs next and sets it again
                // with the same extras.
                if (videoItem != null) {
                    Intent intent = new Intent();
                    intent.putExtra("videoitem", videoItem);
                    intent.putExtra("position", position);
                    intent.putExtra("from_which_page", fromWhichPage);
                    setResult(1101, intent);
                }
                onBackPressed();
                break;
            case R.id.download_lay:
                if (videoItem != null) {
                    ArrayList<String> downloadCount = new ArrayList<>();
                    downloadCount.add("downloadPost");
                    downloadCount.add(videoItem.get_id());
                    downloadCount.add(videoItem.getUser());
                    downloadCount.add(videoItem.getDuration() + "");
                    StatProxy.onRecordEvent(downloadCount);
                }
                checkDownload();
                break;
            case R.id.detail_comments_lay:
                // Opening the input from the comments bar clears the target comment but keeps
                // replyUser, so publishComment uses the author id only when replyUser is already
                // null.
                replyComment = null;
                showCommentInputView();
                break;
            case R.id.tv_send:
                sendComment();
                break;
            case R.id.detail_comments_bg:
                if (getCurrentFocus() != null) {
                    // Uses the window-token overload inherited from the base activity with
                    // whatever view has focus, rather than the edit text.
                    hideKeyboard(getCurrentFocus().getWindowToken());
                }
                break;
            case R.id.ad_lay:
                // An ad impression is recorded when the ad loads; this records the click with the
                // ad id and link and opens the link in a detail page.
                if (adData != null && !TextUtils.isEmpty(adData.getLink())) {
                    ArrayList<String> list = new ArrayList<String>();
                    list.add("ada");
                    list.add("postDetail");
                    list.add(adData.get_id());
                    list.add(adData.getLink());
                    StatProxy.onRecordEvent(list);
                    Navigator.openDetail(PlayDetailActivity.this, null, adData.getLink()
                            , null, null, 0);
                }
                break;
        }
    }

    /**
     * Always ends the pull-to-refresh animation first, whether the load succeeded or failed.
     */
    @Override
    public void onCommentListLoaded(CommentListEvent commentListEvent) {
        mPtrFrame.refreshComplete();
        TranscodeUploader.logInfo("===", "onCommentListLoaded=" + commentListEvent.getCommentList());
        if (commentListEvent.code == 1) {
            // The server total replaces the shown count and is copied into the video item, so
            // onBackPressed returns the new count to the caller.
            commentCountView.setText("" + commentListEvent.getTotal());
            // videoItem may not be set yet if the comment result arrives before the detail.
            if (videoItem != null) {
                videoItem.setCommentCount(commentListEvent.getTotal());
            }
            ArrayList<CommentItem> comments = commentListEvent.getCommentList();
            // An empty first page shows the no-data view, except for closed posts, where the
            // closed view takes its place.
            if (loadType != 1 && (comments == null || comments.size() <= 0)) {
                if (isClosed) {
                    mNoDataLay.setVisibility(View.GONE);
                }
                else {
                    mNoDataLay.setVisibility(View.VISIBLE);
                }

            }
            else {
                // An empty later page keeps the current state: 0 is View.VISIBLE, so a visible
                // no-data view stays visible and any other state becomes GONE.
                if (loadType == 1 && (comments == null || comments.size() <= 0)) {
                    if (mNoDataLay.getVisibility() == 0) {
                        mNoDataLay.setVisibility(View.VISIBLE);
                    }
                    else {
                        mNoDataLay.setVisibility(View.GONE);
                    }
                }
                else {
                    // The last comment's id becomes the next cursor, e.g. a page ending in comment
                    // "c9" makes the next loadType 1 request start after "c9".
                    if (comments.size() > 0) {
                        lastCommentId = comments.get(comments.size() - 1).get_id();
                    }
                    if (loadType == 0) {
                        mAdapter.setData(comments);
                    }
                    else {
                        if (loadType == 1) {
                            mAdapter.appendData(comments);
                        }
                    }
                    mNoDataLay.setVisibility(View.GONE);
                }
            }

        }
        else {
            ToastUtil2.show(PlayDetailActivity.this,commentListEvent.message);
        }
        releaseCommentList();
    }

    @Override
    public void onCommented(CancelEvent2 commentedEvent) {
        TranscodeUploader.logInfo("===", "onCommented=" + commentedEvent.message);
        if (commentedEvent.code == 1) {
            AnalyticsEvents.onEvent(PlayDetailActivity.this, AnalyticsEvents.COMMENTS);
            ToastResUtil.show(PlayDetailActivity.this, 2131231067);
            // A successful send resets the reply target, clears the input and restores the default
            // hint, then reloads from the first page so the new comment appears.
            replyUser = null;
            replyComment = null;
            editText.setText("");
            editText.setHint("发表评论");
            loadType = 0;
            this.loadComments();
        }
        else {
            ToastResUtil.show(PlayDetailActivity.this, 2131231065);
        }
        releasePublish();
    }

    @Override
    public void onConcernLoaded(FollowEvent2 concernLoadedEvent) {
        TranscodeUploader.logInfo("===", concernLoadedEvent.message);
        if (concernLoadedEvent.code == 1) {
            postDetail.setFollow(concernLoadedEvent.follow);
            updateFollowState(concernLoadedEvent.follow);
        }
        else {
            ToastUtil2.show(PlayDetailActivity.this,concernLoadedEvent.message);
        }
        // Paused without a null check because only toggleConcern starts this request, and it
        // always sets the field first.
        concernPresenter.onPause();
        concernPresenter = null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_detail);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ButterKnife.bind(this);
        StatusBarUtil.fitStatusBar(this, findViewById(R.id.detail_top_lay));
        //键盘监听
        root_lay = findViewById(R.id.root_lay);
        root_lay.addOnLayoutChangeListener(this);
        screenHeight = ScreenUtil.getScreenHeight(this);
        // The keyboard threshold is a third of the screen height, e.g. 1920 px gives 640 px.
        keyHeight = screenHeight / 3;
        Intent intent = getIntent();
        id = intent.getStringExtra("PlayDetailActivityParam");
        which = intent.getStringExtra("which");
        openType = intent.getStringExtra("openType");
        fromWhichPage = intent.getStringExtra("fromwhichpage");
        videoItem = (VideoItem) intent.getSerializableExtra("videoitem");
        // Reads the same -100 default as the field, so a missing extra leaves the position
        // unchanged.
        position = intent.getIntExtra("position", -100);
        // Posts start a statistics request right away; matches only create the presenter.
        if (!TextUtils.isEmpty(which) && which.equals("post")) {
            initPostStat();
        }
        else {
            if (!TextUtils.isEmpty(which) && which.equals("match")) {
                initMatchStat();
            }
        }
        // Views are built before the loads start, because the callbacks write into these views.
        initDetailView();
        initRecycler();
        initPtrFrame();
        loadPlayDetail();
        loadComments();

        // The video player is set up last, after the detail request is already sent.
        initVideoPlayer(R.id.polyv_srt_tip);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mReceiver != null) {
            // Unregistering a receiver that is not registered throws IllegalArgumentException, so
            // that case is only logged.
            try {
                getBaseContext().unregisterReceiver(mReceiver);
            }
            catch (IllegalArgumentException ex) {
                TranscodeUploader.logInfo("===", "广播未注册");
            }

        }
    }

    @Override
    public void onDetailAdLoaded(DetailAdEvent adEvent) {
        if (adEvent.code == 1) {
            adData = adEvent.getDetailAD();
            // The ad shows only when it has an image; showing it records an impression with the ad
            // id, and an ad with no image hides the container.
            if (adData != null && !TextUtils.isEmpty(adData.getImage())) {
                adContainer.setVisibility(View.VISIBLE);
                GlideUtil.loadImage(this, adData.getImage(), adImage, null);
                ArrayList<String> list = new ArrayList<String>();
                list.add("adv");
                list.add("postDetail");
                list.add(adData.get_id());
                StatProxy.onRecordEvent(list);
            }
            else {
                adContainer.setVisibility(View.GONE);
            }

        }
        else {
            ToastUtil2.show(PlayDetailActivity.this,adEvent.message);
        }
        releaseDetailAd();
    }

    @Override
    public void onDownloadPathGot(PayDownEvent downloadPathEvent) {
        if (downloadPathEvent.code == 1) {
            downloadVideo(downloadPathEvent.data.url);
        }
        else {
            ToastUtil2.show(PlayDetailActivity.this,downloadPathEvent.message);
        }
        releasePostPath();
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Both bottoms must be non-zero so the first layout pass is ignored; with a 640 px
        // threshold, a bottom that moves from 1800 to 1000 counts as the keyboard opening.
        if (oldBottom != 0 && bottom != 0 && oldBottom - bottom > keyHeight) {
            keyboardShown = true;
        }
        else {
            // A growth past the threshold counts as the keyboard closing, which also ends any
            // reply so the next comment is top-level again.
            if (oldBottom != 0 && bottom != 0 && bottom - oldBottom > keyHeight) {
                keyboardShown = false;
                replyUser = null;
                replyComment = null;
                editText.setHint("发表评论");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟事件 退出页面
        MobclickAgent.onPageEnd(AnalyticsEvents.postDetailsPage);
        if (which.equals("post")) {
            if ((TextUtils.isEmpty(fromWhichPage) || !fromWhichPage.endsWith("MyCollection")) && !TextUtils.isEmpty(fromWhichPage) && fromWhichPage.endsWith("MyDynamic") && videoItem != null && videoItem.getIsOpen() != 0 && videoItem != null && videoItem.getIsOpen() == 0) {
                //私密
            }
        }
        else {
            if (which.equals("match")) {
                // Records when a match screen was paused.
                matchPauseTime = System.currentTimeMillis();
            }
        }
        // Releases the stat, like, comment-list, publish, detail, detail-ad, download-check,
        // post-path and report presenters; the collection and follow presenters are released in
        // their own callbacks, and AdPresenter is paused in adBack.
        releaseStat();
        releaseCommend();
        releaseCommentList();
        releasePublish();
        releasePlayDetail();
        releaseDetailAd();
        releaseDownloadCheck();
        releasePostPath();
        releaseReport();
    }

    @Override
    public void onPlayDetailDataLoaded(PostDetailEvent playDetailEvent) {
        if (playDetailEvent.code == 1) {
            if (which.equals("post")) {
                postDetail = playDetailEvent.getPostDetail();
                if (postDetail != null) {
                    // Rebuilds the video item from the post, passing in the current one, so later
                    // reads see the server data.
                    videoItem = postDetail.getPost().parseVideoItem(videoItem);
                }
                // Only posts load ads, and this happens before binding, while videoItem holds the
                // fresh stadium and group values.
                loadDetailAd();
            }
            else {
                if (which.equals("match")) {
                    videoItem = playDetailEvent.getVideoItem();
                }
            }

            // Binding runs for both modes, and it is the only place that starts playback.
            bindPostDetail();
        }
        else {
            ToastUtil2.show(PlayDetailActivity.this,playDetailEvent.message);
        }
        releasePlayDetail();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so the analytics page time covers only the time the
        // screen is in front.
        MobclickAgent.onPageStart(AnalyticsEvents.postDetailsPage);
        if (which.equals("post")) {
            if ((TextUtils.isEmpty(fromWhichPage) || !fromWhichPage.endsWith("MyCollection")) && !TextUtils.isEmpty(fromWhichPage) && fromWhichPage.endsWith("MyDynamic") && videoItem != null && videoItem.getIsOpen() != 0 && videoItem != null && videoItem.getIsOpen() == 0) {
                //私密
            }
        }
        else {
            if (which.equals("match")) {
            }
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        //注册广播接收器
        IntentFilter intentFilter = new IntentFilter();
        // Listens only for this app-defined live action; PlayDetailMatchReceiver handles the
        // broadcasts.
        intentFilter.addAction("cn.zallenia.reee.Live");
        getBaseContext().registerReceiver(mReceiver, intentFilter);
    }

    @Override
    public void onStatistics(ShareEvent shareEvent) {
        releaseStat();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only touches that no child view consumes reach this method; a touch down hides the
        // keyboard while it is shown and a focused view has a window.
        if (keyboardShown && event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v != null && v.getWindowToken() != null) {
                hideKeyboard();
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Match mode only creates and resumes the presenter; no statistics request is sent here.
     */
    public final void initMatchStat() {
        statPresenter = new StatisticsPresenter(this);
        statPresenter.onResume();
    }

    public final void initPostStat() {
        statPresenter = new StatisticsPresenter(this);
        statPresenter.onResume();
        // Sends the post view statistic with the post id; the reply comes to onStatistics, which
        // releases the presenter.
        statPresenter.toStatistics(id, 1, 2043);
    }

    public final void releaseDownloadCheck() {
        if (downloadPresenter != null) {
            downloadPresenter.onPause();
            downloadPresenter = null;
        }
    }

    public final void releaseCollection() {
        if (collectionPresenter != null) {
            collectionPresenter.onPause();
            collectionPresenter = null;
        }
    }

    public final void releaseCommend() {
        if (commendPresenter != null) {
            commendPresenter.onPause();
            commendPresenter = null;
        }
    }

    public final void releaseCommentList() {
        if (commentPresenter != null) {
            commentPresenter.onPause();
            commentPresenter = null;
        }
    }

    /**
     * Creates and resumes the publish presenter first; onCommented or onPause releases it.
     */
    public final void publishComment() {
        publishPresenter = new PostCommentPresenter(this);
        publishPresenter.onResume();

        if (which.equals("post")) {

            // A reply already set by a comment click keeps its target; otherwise the comment goes
            // to the post author, and an author with no id fails with a toast.
            if (replyUser == null) {
                //若是首次评论，回复给主贴作者
                if(TextUtils.isEmpty(videoItem.getUserObj().getId())){
                    ToastUtil2.show(PlayDetailActivity.this,"发表失败");
                    return;
                }
                replyUser = videoItem.getUserObj().getId();
            }
            // The post id, text, reply user and reply comment are sent, then the comment event is
            // recorded with post, owner, duration and reply user.
            publishPresenter.publishComment(post, null, content, replyUser, replyComment);
            ArrayList<String> args = new ArrayList<>();
            args.add("userPostComment");
            args.add(post);
            args.add(videoItem.getUserObj().getId());
            args.add(videoItem.getDuration()+ "");
            args.add("");
            args.add(replyUser);
            StatProxy.onRecordEvent(args);
        }
        else {
            if (which.equals("match")) {
                // Match comments send the match id in the second slot and never carry a reply
                // target.
                publishPresenter.publishComment(null, id, content, null, null);
            }
        }

    }

    public final void releasePublish() {
        if (publishPresenter != null) {
            publishPresenter.onPause();
            publishPresenter = null;
        }
    }

    /**
     * Colors change with the enabled state so a disabled send looks greyed out.
     */
    public final void enableSendButton() {
        sendButton.setEnabled(true);
        sendButton.setTextColor(getResources().getColor(R.color.common_color_1));
    }

    /**
     * The path answer comes to onDownloadPathGot, which starts the download.
     */
    public final void requestPostPath() {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        postPathPresenter = new PostPathPresenter(this);
        postPathPresenter.onResume();
        postPathPresenter.getPostPath(id);

    }

    public final void releaseDetailAd() {
        if (detailAdPresenter != null) {
            detailAdPresenter.onPause();
            detailAdPresenter = null;
        }
    }

    public final void disableSendButton() {
        sendButton.setEnabled(false);
        sendButton.setTextColor(getResources().getColor(R.color.common_text_color_24));
    }

    public final void releasePlayDetail() {
        if (playDetailPresenter != null) {
            playDetailPresenter.onPause();
            playDetailPresenter = null;
        }
    }

    /**
     * Type is 2 for posts, 3 for "match" and 4 for "Record". Match and record titles join the
     * group and sort names, skipping null parts.
     */
    public void shareVideo(String image, String videoId) {
        int type = 2;
        String desc = "球记让您随时随地观看、编辑制作、分享自己打球的精彩时刻。";
        String title = "";
        String nickNmae = "";
        if (which.equals("match")) {
            type = 3;
            nickNmae += (videoItem.getMgName() == null ? "" : videoItem.getMgName())
                    + (videoItem.getSortName() == null ? "" : videoItem.getSortName());
            title = nickNmae;

        }
        else if (which.equals("Record")) {
            type = 4;
            nickNmae += (videoItem.getMgName() == null ? "" : videoItem.getMgName())
                    + (videoItem.getSortName() == null ? "" : videoItem.getSortName());
            title = nickNmae;
        }
        else {
            // Tags are wrapped as #tag# and joined, e.g. ["a","b"] gives "#a##b# " before the
            // default text; with no tags the text only gains a leading space.
            String tagText = "";
            String[] tags = videoItem.getTags();
            if (tags != null) {
                for (int i = 0; i < tags.length; i++) {
                    tagText += "#" + tags[i] + "#";
                }
            }
            // The post title is the introduction when it is non-empty, otherwise a fixed default
            // line.
            desc = tagText + " " + desc;
            if (TextUtils.isEmpty(videoItem.getIntroduction())) {
                title = "这里有一段精彩的篮球视频，快来围观吧!";
            }
            else {
                title = videoItem.getIntroduction();
            }
        }

        Navigator.openShare(PlayDetailActivity.this, image, "",
                title, FragmentNameTranslator.getDisplayName(fromWhichPage), desc,
                "", videoId, type, videoItem, which);
    }

    public final void releaseStat() {
        if (statPresenter != null) {
            statPresenter.onPause();
            statPresenter = null;
        }
    }

    // 昵称右侧标识样式
    public final void setHighlightStyle(TextView view) {
        int color = getResources().getColor(R.color.common_color_243);
        view.setTextColor(color);
        Drawable drawable = getResources().getDrawable(2131231614);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; otherwise the badge would have empty bounds.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
        view.setCompoundDrawablePadding(ScreenUtil.dpToPx(this, 5));
    }

    // 昵称右侧标识样式
    public final void setAccentStyle(TextView view) {
        view.setTextColor(getResources().getColor(R.color.common_color_1));
        Drawable drawable = getResources().getDrawable(2131231613);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        view.setCompoundDrawables(null, null, drawable, null);
        view.setCompoundDrawablePadding(ScreenUtil.dpToPx(this, 5));
    }

    //设置灰色样式 点赞的文本
    public final void setGrayStyle(TextView textView) {
        // The same bounds step applies here, with the drawable placed on the left of the count.
        Drawable drawable = getResources().getDrawable(2131231911);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setTextColor(getResources().getColor(R.color.text_color_gray));
    }

    //设置高亮样式 点赞的文本
    public final void setActiveStyle(TextView textView) {
        Drawable like_yes = getResources().getDrawable(R.drawable.like_yes);
        like_yes.setBounds(0, 0, like_yes.getMinimumWidth(), like_yes.getMinimumHeight());
        textView.setCompoundDrawables(like_yes, null, null, null);
        textView.setTextColor(getResources().getColor(R.color.common_color_1));
    }

    //绑定点赞数据
    public final void bindCommendCount(TextView count, VideoItem videoItem, PostDetailData postDetail) {
        // Counts of 10000 and up show as "1万+", e.g. 12345 shows "1万+" and 9999 shows "9999"; an
        // isCommend value other than 0 or 1 keeps the current style.
        if (videoItem.getCommendCount() >= 10000) {
            count.setText("1万+");
        }
        else {
            count.setText(videoItem.getCommendCount() + "");
        }
        //显示灰色文字
        if (postDetail.getIsCommend() == 0) {
            setGrayStyle(count);
        }
        //显示高亮文字
        else {
            if (postDetail.getIsCommend() == 1) {
                setActiveStyle(count);
            }
        }
    }

    //切换点赞
    public final void toggleCommend(TextView count) {
        // The count, flags and style change right away, before the server answers, so the tap
        // shows at once; onAddOrRemoveCommend only releases the presenter.
        if (postDetail == null || videoItem == null) {
            return;
        }
        commendPresenter = new CommendPresenter(this);
        commendPresenter.onResume();
        // Not liked: the count goes up by one, both objects are marked liked, the request is sent,
        // and the like analytics event is recorded.
        if (postDetail.getIsCommend() == 0) {
            videoItem.setCommendCount(videoItem.getCommendCount() + 1);
            count.setText(videoItem.getCommendCount() + "");
            videoItem.setIsCommend(1);
            postDetail.setIsCommend(1);
            setActiveStyle(count);
            commendPresenter.addCommend(id);
            MobclickAgent.onEvent(this, "likeCount");
            ArrayList<String> args = new ArrayList<String>();
            args.add("userPostByActing");
            args.add("like");
            args.add(videoItem.getId());
            args.add(videoItem.getUserObj().getId());
            args.add(videoItem.getDuration()+"");
            StatProxy.onRecordEvent(args);
        }
        else {
            // Liked: the count goes down by one, both flags are cleared and the unlike request is
            // sent, with no analytics event.
            if (postDetail.getIsCommend() == 1) {
                videoItem.setCommendCount(videoItem.getCommendCount() - 1);
                count.setText(videoItem.getCommendCount() + "");
                videoItem.setIsCommend(0);
                postDetail.setIsCommend(0);
                setGrayStyle(count);
                commendPresenter.removeCommend(id);
            }
        }
    }

    /**
     * The listener gets this activity, the decor view it measures and the bottom bar whose tag
     * holds the status-bar offset.
     */
    public final ViewTreeObserver.OnGlobalLayoutListener createGlobalLayoutListener(View decorView, View bottomView) {
        return new PlayDetailKeyboardLayoutListener(this, decorView, bottomView);
    }

    /**
     * These static accessors are for the listener and callback classes, which receive this
     * activity.
     */
    public static ValueAnimator getAnimator(PlayDetailActivity activity) {
        return activity.animator;
    }

    public static EditText getEditText(PlayDetailActivity activity) {
        return activity.editText;
    }

    public static String getReplyUser(PlayDetailActivity activity) {
        return activity.replyUser;
    }

    public static String getWhich(PlayDetailActivity activity) {
        return activity.which;
    }

    public static void setAnimator(PlayDetailActivity activity, ValueAnimator animator) {
        activity.animator = animator;
    }

    public static void setLoadType(PlayDetailActivity activity, int loadType) {
        // Setting 1 before reloadComments fetches the next page after lastCommentId; setting 0
        // restarts from the first page.
        activity.loadType = loadType;
    }

    public static void setReplyComment(PlayDetailActivity activity, String replyComment) {
        activity.replyComment = replyComment;
    }

    public static void setReplyUser(PlayDetailActivity activity, String replyUser) {
        activity.replyUser = replyUser;
    }

    /**
     * The longest comment that can be sent; loadLimit is read by nothing else.
     */
    public static int getMaxLength(PlayDetailActivity activity) {
        return activity.loadLimit;
    }

    public static void enableSubmit(PlayDetailActivity activity) {
        activity.enableSendButton();
    }

    public static void disableSubmit(PlayDetailActivity activity) {
        activity.disableSendButton();
    }

    public static RecyclerView getRecyclerView(PlayDetailActivity activity) {
        return activity.mRcv;
    }

    public static View getRootLayout(PlayDetailActivity activity) {
        return activity.root_lay;
    }

    public static void reloadComments(PlayDetailActivity activity) {
        activity.loadComments();
    }

    public static void showCommentInput(PlayDetailActivity activity) {
        activity.showCommentInputView();
    }

    public static void triggerReportDownload(PlayDetailActivity activity, int downloadStatus) {
        // Reports only after a download check has stored an orderId; otherwise
        // reportDownloadStatus returns without a request.
        activity.reportDownloadStatus(downloadStatus);
    }
}
