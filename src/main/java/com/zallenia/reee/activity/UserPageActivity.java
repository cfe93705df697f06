/*
 * Shows one user's profile page: a header with avatar, nickname, badge, fan and post counts and a
 * follow button, above a paged timeline of that user's posts. onCreate binds the views, reads
 * user_id and position from the intent, builds the header and adapter, then calls loadUserPosts.
 * The BallParkPostPresenter answers through onPostLoadedCallBack, which fills the list and, on a
 * refresh, stores the returned User and redraws the header. Follow and like toggles each build a
 * short-lived presenter that is released in its callback or in onPause. Post deletions arriving
 * over EventBus, and edited posts returned from another screen, are patched into the adapter's
 * data in place.
 */
package com.zallenia.reee.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.zallenia.reee.adapter.TimeLineAdapter;
import com.zallenia.reee.base.BaseActivity;
import com.zallenia.reee.model.PostBean;
import com.zallenia.reee.model.User;
import com.zallenia.reee.model.VideoItem;
import com.zallenia.reee.statistic.StatProxy;
import com.squareup.picasso.Picasso;
import com.tencent.qcloud.tim.uikit.R;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import app.ui.listener.UserPageScrollListener;
import app.ui.listener.UserPageTimelineItemListener;
import app.ui.listener.UserPageLoadMoreHandler;
import app.ui.adapter.OnObjectClickListener;
import app.ui.adapter.SpaceItemDecoration;
import app.event.MessageEvent;
import app.event.CommendEvent;
import app.event.PostListEvent;
import app.event.FollowEvent2;
import app.presenter.CommendPresenter;
import app.presenter.BallParkPostPresenter;
import app.presenter.ConcernPresenter2;
import app.presenter.view.PostView;
import app.presenter.view.ConcernView;
import app.presenter.view.CommendView;
import app.user.UserStore;
import app.util.ScreenUtil;
import app.util.TranscodeUploader;
import app.util.Navigator;
import app.media.video.ToastUtil2;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;

/**
 * 他人主页
 */
public class UserPageActivity extends BaseActivity implements CommendView, OnObjectClickListener,
        View.OnClickListener, PostView, ConcernView {

    /**
     * 当前用户基本信息 UI
     */
    public View mTitle_lay;
    public TextView mTitle_Tv;
    public View headerLayout;
    public View headerContent;
    public ImageView mUserHead;
    public ImageView mIvV;
    public TextView nicknameText;
    public View followButton;
    public TextView followStateText;
    public TextView fansCountText;
    public TextView postCountText;
    public TextView mSignature;
    public TextView mutualFollowTag;

    public float scrollOffset = 0;
    /**
     * 内容View的高度
     */
    public int contentHeight;
    public int titleHeight;
    public int height;
    /**
     * 屏幕宽度
     */
    public int screenWidth;

    public RecyclerView mRcv;

    public TextView mNodata_Tv;

    public PtrClassicFrameLayout mPtrFrame;
    public View mTitleLayUserPageBg;

    public Boolean pendingLoad = false;
    public boolean isRefreshing = false;
    /**
     * 0 asks for the newest page and replaces the list and header, while 1 appends an older page
     * after the last loaded post; loadUserPosts and onPostLoadedCallBack both read it.
     */
    public int loadType = 0;
    /**
     * Set to false when a successful response carries no posts and to true when it carries any.
     */
    public boolean hasMorePages = true;

    public TimeLineAdapter mAdapter;

    public float headerWidth;
    public float headerHeight;


    /**
     * 请求用
     */
    public String user_id;
    /**
     * Push time of the last loaded post, sent as the paging cursor; null requests the newest
     * posts.
     */
    public Long pushTimeCursor;
    public Handler uiHandler = new Handler();

    public boolean isSelf;
    /**
     * Index the caller passed under "position", or -100 when it is absent; finish returns a result
     * only when it differs from -100.
     */
    public int position;

    /**
     * Null until the first refresh response arrives, so following, header binding and the avatar
     * preview all check it first.
     */
    public User user;

    /**
     * presenter
     */
    public BallParkPostPresenter homepagePresenter;
    public CommendPresenter likePresenter;
    public ConcernPresenter2 concernPresenter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492993);
        processViewByIdAlt(R.id.mTitle_lay);
        // Binding must run before anything touches mRcv, mPtrFrame or mTitleLayUserPageBg, which
        // the binding assigns.
        ButterKnife.bind(UserPageActivity.this);
        // Registration lets onEventMainThread receive post deletions; onDestroy unregisters.
        EventBus.getDefault().register(UserPageActivity.this);
        mTitleLayUserPageBg.setAlpha(0f);
        // initData must come before the header setup because the adapter is given user_id, and
        // followButton exists only after initHeaderAndAdapter, so its visibility is set
        // afterwards.
        initData();
        initHeaderAndAdapter();
        findViewById(R.id.back_layout).setOnClickListener(this);
        followButton.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        initPtrFrame();
        // loadType starts at 0, so the first request fetches the newest page together with the
        // user's profile.
        loadUserPosts();
    }

    public final void initPtrFrame() {
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        final UserPageLoadMoreHandler loadMoreHandler = new UserPageLoadMoreHandler(this);
        mPtrFrame.setPtrHandler(loadMoreHandler);
    }

    public final void loadUserPosts() {
        // Any earlier presenter is paused and dropped before a new one is built, so at most one
        // homepage presenter is held at a time.
        cancelHomepageRequest();
        if (!mAdapter.getDatas().isEmpty()) {
            // For paging, the cursor is the push time of the last post in the list: with three
            // posts loaded it takes the third post's push time. With an empty list the previous
            // cursor value is kept.
            pushTimeCursor = mAdapter.getDatas().get(mAdapter.getDatas().size() - 1).getPushTime();
        }
        // a refresh starts again from the newest posts
        if (loadType == 0) {
            pushTimeCursor = null;
        }
        // A new presenter is made for each request and resumed before use; onPostLoadedCallBack
        // and onPause release it.
        homepagePresenter = new BallParkPostPresenter(this, UserPageActivity.class.getSimpleName());
        homepagePresenter.onResume();
        homepagePresenter.getUserHomepage(user_id, pushTimeCursor);
    }


    /**
     * 初始化headerView内部UI
     */
    public final void initHeaderAndAdapter() {

        // The header is inflated with no parent because the adapter places it as its own first
        // row, and that extra row shifts every post's adapter position by one.
        headerLayout = LayoutInflater.from(this).inflate(2131493182, null, false);
        headerContent = headerLayout.findViewById(R.id.headerContent);
        //初始化用户View
        this.mUserHead = headerLayout.findViewById(R.id.mUserHead);

        this.mIvV = headerLayout.findViewById(R.id.mIvV);
        this.nicknameText = headerLayout.findViewById(R.id.mNickname);
        this.fansCountText = headerLayout.findViewById(R.id.mFansCount_Tv);
        this.postCountText = headerLayout.findViewById(R.id.mPostCount_Tv);
        this.mSignature = headerLayout.findViewById(R.id.mSignature);
        this.mutualFollowTag = headerLayout.findViewById(R.id.mutualFollowTag);
        this.followStateText = headerLayout.findViewById(R.id.mFollowText);
        this.followButton = headerLayout.findViewById(R.id.mFollowButton);
        this.followButton.setOnClickListener(this);
        this.mUserHead.setOnClickListener(this);
        headerLayout.findViewById(R.id.mFansContent).setOnClickListener(this);
        //BaseRecyclerAdapter初始化
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mRcv.setLayoutManager(linearLayoutManager);
        // getDimension returns pixels as a float, and the cast drops any fraction.
        mRcv.addItemDecoration(new SpaceItemDecoration((int) getResources().getDimension(2131165387)));
        mAdapter = new TimeLineAdapter(this, UserPageActivity.class.getSimpleName());
        mAdapter.setCurrentUserId(user_id);
        mAdapter.setHeaderView(headerLayout);
        mAdapter.setDarkMode(true);

        mRcv.setAdapter(mAdapter);
        mRcv.addOnScrollListener(new UserPageScrollListener(this));
        mAdapter.setItemClickListener(new UserPageTimelineItemListener(this));

    }

    public final void toggleFollow() {
        // Before the first profile response user is null, and the tap is ignored.
        if (user == null) {
            return;
        }

        // The result comes back in onConcernLoaded, which releases this presenter.
        concernPresenter = new ConcernPresenter2(this);
        concernPresenter.onResume();
        // Only state 2 counts as not followed; every other state, including 0, 1 and -1, sends an
        // unfollow.
        if (user.getFollow() == 2) { //未关注
            concernPresenter.addConcern(user_id);

            //统计
            ArrayList<String> params = new ArrayList<>();
            // Each action records a four-entry statistics event: the action group, follow or
            // unfollow, the target id and the target kind.
            params.add("userRelationshipAction");
            params.add("follow");
            params.add(user_id);
            params.add("user");
            StatProxy.onRecordEvent(params);
        } else {
            concernPresenter.removeConcern(user_id);

            //统计
            ArrayList<String> params = new ArrayList<>();
            params.add("userRelationshipAction");
            params.add("unfollow");
            params.add(user_id);
            params.add("user");
            StatProxy.onRecordEvent(params);
        }
    }

    /**
     * 显示用户的信息
     */
    public final void bindUserInfo() {
        if (user == null) {
            return;
        }
        //关注状态
        updateFollowState();
        //头像
        Picasso.with(this)
                .load(user.getAvatar())
                .into(mUserHead);
        // Button visibility is worked out again here: hidden on one's own page, and also hidden
        // for userType 2.
        int userType = user.getUserType();
        this.followButton.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        if (userType == 2) {//隐藏关注
            this.followButton.setVisibility(View.GONE);
        }

        //v认证icon
        mIvV.setVisibility(user.getVIcon() == -1 ? View.INVISIBLE : View.VISIBLE);
        // A VIcon of -1 means no badge; any other value is used directly as a drawable resource
        // id.
        if (user.getVIcon() != -1) {
            mIvV.setImageResource(user.getVIcon());
        }
        //昵称
        this.nicknameText.setText(user.getNickname());
        // Color.parseColor throws IllegalArgumentException when the user's name color string is
        // not a valid color.
        this.nicknameText.setTextColor(Color.parseColor(user.getUserNameColor()));
        //粉丝
        TranscodeUploader.logInfo("===", "--------" + user.getFansCount());
        this.fansCountText.setText(String.valueOf(user.getFansCount()));
        //帖子条数
        postCountText.setText(String.valueOf(user.getPostCount()));
        //简介
        mSignature.setText(user.getSign());

    }

    public final void updateFollowState() {
        // Follow codes are 0 following, 1 mutual, 2 not followed, and -1, which hides the button;
        // other values leave the text and visibility unchanged. Callers must make sure user is
        // non-null, and the tag is shown only in state 2.
        boolean needFollow = user.getFollow() == 2; //need-follow
        this.mutualFollowTag.setVisibility(needFollow ? View.VISIBLE : View.GONE);
        if (user.getFollow() == 0) { //关注
            this.followStateText.setText("已关注");
        } else if (user.getFollow() == 1) {
            this.followStateText.setText("互相关注");
        } else if (user.getFollow() == 2) {
            this.followStateText.setText("加关注");
        } else if (user.getFollow() == -1) {
            this.followButton.setVisibility(View.GONE);
        }
        // The background switches between two drawables: the first for state 2, the second for
        // every other state.
        int btnRes = needFollow ? 2131230983 : 2131230982;
        this.followButton.setBackgroundResource(btnRes);

    }

    /**
     * Null-safe: pauses and clears the homepage presenter so the next load builds a fresh one.
     */
    public final void cancelHomepageRequest() {
        if (homepagePresenter != null) {
            homepagePresenter.onPause();
            homepagePresenter = null;
        }
    }

    /**
     * Null-safe: pauses and clears the like presenter once a like request is answered or the
     * screen pauses.
     */
    public final void cancelLikeRequest() {
        if (likePresenter != null) {
            likePresenter.onPause();
            likePresenter = null;
        }
    }


    @Override
    public void finish() {
        Intent intent = new Intent();
        // Result 1 carries the updated user and the caller's position, and is set only when the
        // profile loaded and a position was supplied; otherwise any earlier setResult stands.
        if (user != null && position != -100) {
            intent.putExtra("user", user);
            intent.putExtra("position", position);
            TranscodeUploader.logInfo("debug", "finish--position=" + position);
            setResult(1, intent);
        }
        super.finish();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Result 300 carries user, which may still be null. If the default back handling ends in
        // finish, a loaded user plus a supplied position make finish replace this with result 1.
        intent.putExtra("user", user);
        setResult(300, intent);
        super.onBackPressed();
    }

    /**
     * init data
     */
    public final void initData() {
        screenWidth = ScreenUtil.getScreenWidth(this);
        Intent intent = getIntent();
        user_id = intent.getStringExtra("user_id");
        // -100 marks "no position" and is compared against in finish.
        position = intent.getIntExtra("position", -100);
        // True only when user_id is non-empty and equals the stored logged-in user's id; a missing
        // stored user gives false.
        isSelf = !TextUtils.isEmpty(user_id) && UserStore.getUser() != null && user_id.equals(
                UserStore.getUser().getId());

    }

    /**
     * 显示其他主页帖子
     *
     * @param event
     */
    @Override
    public void onPostLoadedCallBack(final PostListEvent event) {
        cancelHomepageRequest();
        mPtrFrame.refreshComplete();
        // Code 0 is success here, while the follow callback uses 1.
        if (event.code == 0) {
            // An empty page ends paging; on a refresh the header is still filled, but the adapter
            // keeps its current items.
            if (event.getPostList().isEmpty()) {
                hasMorePages = false;
                if (loadType == 0) {
                    applyUserData(event);
                }
            } else {
                hasMorePages = true;
                if (loadType == 0) {
                    mAdapter.setData(event.getPostList());
                    applyUserData(event);
                } else if (loadType == 1) {
                    mAdapter.appendData(event.getPostList());
                }
            }
        } else {
            ToastUtil2.show(this, event.message);
        }
        // Whatever the outcome, the empty-text view and the list are swapped according to the
        // adapter's current item count.
        mNodata_Tv.setVisibility(mAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        mRcv.setVisibility(mAdapter.getItemCount() == 0 ? View.GONE : View.VISIBLE);
    }

    public final void applyUserData(PostListEvent event) {
        user = event.getUser();
        bindUserInfo();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end are reported as a pair under the same page name, from onResume
        // and onPause.
        MobclickAgent.onPageStart("用户主页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("用户主页");
        // Leaving the screen pauses and clears the follow, like and homepage presenters, so the
        // next action or load builds new ones.
        if (concernPresenter != null) {
            concernPresenter.onPause();
            concernPresenter = null;
        }
        cancelLikeRequest();
        cancelHomepageRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                onBackPressed();
                break;
            case R.id.mFansContent:
                // Opens the fans list for the viewed user id, even before the profile has loaded.
                Navigator.openFans(this, user_id);
                break;
            case R.id.mFollowButton:
                toggleFollow();
                break;
            case R.id.mUserHead: {
                // The avatar preview needs a loaded user with a non-empty avatar path.
                if (user == null || TextUtils.isEmpty(user.getAvatar())) {
                    return;
                }
                Intent intent = new Intent(this, ImagePreViewActivity.class);
                intent.putExtra("key_image_path", user.getAvatar());
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * 关注回调
     *
     * @param event
     */
    @Override
    public void onConcernLoaded(FollowEvent2 event) {
        TranscodeUploader.logInfo("===", event.message);
        // Code 1 is success: the event's follow state is stored and the header redrawn on the UI
        // thread.
        if (event.code == 1) {
            user.setFollow(event.follow);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateFollowState();
                }
            });
        } else {
            ToastUtil2.show(this, event.message);
        }
        // The presenter is released on success and on failure alike.
        concernPresenter.onPause();
        concernPresenter = null;

    }

    @Override
    public void onItemClick(View v, int positionIgnore, Object objectPost) {
        // The clicked object must be a VideoItem; the cast throws ClassCastException otherwise.
        VideoItem postBean = (VideoItem) objectPost;
        switch (v.getId()) {
            case R.id.layout_comment:
                likePresenter = new CommendPresenter(this);
                likePresenter.onResume();
                // 0 means not liked and sends a like, 1 means liked and removes it; other values
                // create the presenter but send nothing.
                int isCommend = postBean.getIsCommend();
                if (isCommend == 0) { //未点赞  ---点赞
                    likePresenter.addCommend(postBean.get_id());
                } else if (isCommend == 1) {      //已点赞  ///----取消点赞
                    likePresenter.removeCommend(postBean.get_id());
                }
                break;
        }

    }

    /**
     * 点赞回调
     *
     * @param event
     */
    @Override
    public void onAddOrRemoveCommend(CommendEvent event) {
        TranscodeUploader.logInfo("===", "点赞回调msg = " + event.message);
        // The callback only logs the message and releases the presenter.
        cancelLikeRequest();
    }


    /**
     * EventBus calls this on the main thread by its method-name convention. Only DELETE_POST is
     * handled, and only the first post with the matching id is removed.
     */
    public void onEventMainThread(MessageEvent event) {
        if (event.getMessageType() == MessageEvent.DELETE_POST) {
            //删除帖子更新
            if (TextUtils.isEmpty(event.deletePostId)) {
                return;
            }
            int position = -1;
            for (int i = 0; i < mAdapter.getDatas().size(); i++) {
                if (mAdapter.getDatas().get(i).getId().equals(event.deletePostId)) {
                    position = i;
                    break;
                }
            }
            if (position == -1) {
                return;
            }
            // The index refers to the data list; the header row is counted when notifying.
            mAdapter.getDatas().remove(position);
            // Adapter row equals data index plus one: removing data index 2 notifies row 3.
            mAdapter.notifyItemRemoved(position + 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1100 with result 1101 returns edited posts under "PostList"; each loaded post
        // with a matching id copies its fields from the returned one.
        if (requestCode == 1100 && resultCode == 1101) {
            ArrayList<PostBean> postBeanList = (ArrayList<PostBean>) data.getSerializableExtra("PostList");
            if (postBeanList == null || postBeanList.isEmpty()) {
                return;
            }

            if (mAdapter == null || mAdapter.getDatas() == null) {
                return;
            }

            // Every pair is compared, so the work is the number of loaded posts times the number
            // of returned posts.
            for (PostBean post : mAdapter.getDatas()) {
                for (PostBean postBean : postBeanList) {
                    if (post.getId().equals(postBean.getId())) {
                        post.copyData(postBean);
                    }
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Views have sizes only after layout, so they are read when window focus changes rather
        // than in onCreate: a 600 px header under a 150 px title gives height 450.
        contentHeight = headerLayout.getMeasuredHeight();
        titleHeight = mTitle_lay.getMeasuredHeight();
        height = contentHeight - titleHeight;
        headerWidth = headerContent.getWidth();
        headerHeight = headerContent.getHeight();
    }
}
